/*
 * Record holding a handle, pen width, style and colour in a 20-byte body laid out as handle,
 * width, style, a four-byte zero field and colour. It can be built from a Pen by serializing the
 * pen to its long form and reading the fields back. Rendering turns width and style into a Stroke
 * through DashPattern.create and emits a DashPattern with the colour under the handle.
 */
package com.aspose.omr.records;

import com.aspose.omr.bitmap2.DashPattern;
import com.aspose.omr.emf.records.Record;
import com.aspose.omr.header.Pen;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Color;
import java.awt.Stroke;
import java.io.IOException;

public final class PenRecord extends Record
{
//
// ========== Defines
//
    int		handle;

    int		penWidth;
    int		penStyle;

    Color	penColor;

    public PenRecord() { super(); }

    /**
     * Creates the record from a pen and a record handle.
     */
    public PenRecord(Pen pen, int recordHandle)
    {
        // A scratch buffer of exactly the pen's long-form size receives the pen, so its fields can
        // be read at fixed offsets.
        byte[] logPen = new byte[pen.getLongSize()];
        pen.writeToLong(logPen, 0);

        handle		= recordHandle;
        // the order Pen.writeToLong writes: the style, the colour, then the width
        penStyle	= ByteUtils.readInt(logPen, 0);
        penColor	= ByteUtils.readColor(logPen, 4);
        penWidth	= ByteUtils.readInt(logPen, 8);
    }

//
// ========== Methods
//
    @Override
    public void setValues(int[] updateDictionary)
    {
        handle		= mapIndex(updateDictionary, handle);
    }

    @Override
    public void write(byte[] buf, int offset, int recordSize)
        throws WmfException, IOException
    {
        handle		= ByteUtils.readInt(buf, offset);	offset += 4;

        penWidth	= ByteUtils.readInt(buf, offset);	offset += 4;
        // Advancing by eight skips the four-byte field between style and colour, which serialize
        // writes as zero.
        penStyle	= ByteUtils.readInt(buf, offset);	offset += 8;
        penColor	= ByteUtils.readColor(buf, offset);	offset += 4;
    }

//
// ========== Implementation
//
    @Override
    public int getType()	{ return CREATEPEN; }

    /**
     * Five four-byte fields, matching what serialize writes.
     */
    @Override
    public int getFlags()	{ return 4 + 4 + 4 + 4 + 4; }

    @Override
    public int serialize(byte[] buf, int offset)
    {
        ByteUtils.writeInt(buf, offset, handle);	offset += 4;
        ByteUtils.writeInt(buf, offset, penWidth);	offset += 4;
        ByteUtils.writeInt(buf, offset, penStyle);	offset += 4;
        ByteUtils.writeInt(buf, offset, 0);	offset += 4;
        ByteUtils.writeColor(buf, offset, penColor);	offset += 4;

        return offset;
    }

//
// ========== Render
//
    @Override
    public void renderRecord(RecordSink out, Metafile2 meta, int recordIndex)
        throws WmfException
    {
        final Stroke	wide	= DashPattern.create(penWidth, penStyle);
        final DashPattern	shape	= new DashPattern(wide, penColor);
        out.	emit(handle, shape);
    }
}

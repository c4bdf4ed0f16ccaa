/*
 * Record pairing a handle with a Pen that is read and written in its long form; rendering converts
 * the pen with toRecord and emits the result under the handle.
 */
package com.aspose.omr.records;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.header.Pen;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;

import java.io.IOException;

public final class FillRecord extends Record
{
//
// ========== Defines
//
    int		handle;
    Pen		fill;

//
// ========== Constructors
//
	public FillRecord() { super(); }
    public FillRecord(Pen newFill, int recordHandle)
    {
        super();
        handle	= recordHandle;
        fill	= newFill;
    }

//
// ========== Methods
//
    @Override
    public void setValues(int[] ph)
    {
        handle		= mapIndex(ph, handle);
    }

    /**
     * Reads the four-byte handle, then has Pen.readFromLong parse the bytes that follow it.
     */
    @Override
    public void write(byte[] buf, int offset, int size)
        throws WmfException, IOException
    {
        handle		= ByteUtils.readInt(buf, offset);			offset += 4;
        fill		= new Pen();
        fill.readFromLong(buf, offset);
    }

//
// ========== Implementation
//
    @Override
    public int getType()	{ return CREATEBRUSHINDIRECT; }

    @Override
    public int getFlags()
    {
        // Matches serialize: four bytes for the handle, followed by the pen's long form.
        return 4 + fill.getLongSize();	// handle + fill
    }

    @Override
    public int serialize(byte[] buf, int offset)
    {
        ByteUtils.writeInt(buf, offset, handle);	offset += 4;
        // The offset returned by writeToLong, just past the pen, is returned as the end of the
        // record.
        return fill.writeToLong(buf, offset);
    }

//
// ========== Render
//
    @Override
    public void renderRecord(RecordSink out, Metafile2 meta, int recordIndex)
        throws WmfException
    {
        out.	emit(
            handle,
            fill.toRecord() );
    }
}

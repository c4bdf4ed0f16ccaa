/*
 * Record holding a handle, a FileInfo font description and trailing bytes; rendering wraps the
 * description in a TextFont and emits it under the handle. write and serialize use the same layout
 * (handle, then FileInfo, then the trailing bytes), and getFlags reports the byte count that
 * serialize produces.
 */
package com.aspose.omr.records;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.header.FileInfo;
import com.aspose.omr.header.FontInfo;
import com.aspose.omr.header.TextFont;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;

import java.io.IOException;

public final class BitmapRecord extends Record
{
//
// ========== Defines
//
    int			handle;
    FileInfo	imageSource;
    byte[]		data;

//
// ========== Constructors
//
	public BitmapRecord() { super(); }
    /**
     * Builds a record from a font with an empty trailing array, so getFlags and serialize count
     * and copy nothing after the FileInfo.
     */
    public BitmapRecord(FontInfo textFont, int recordHandle)
    {
        super();

        handle		= recordHandle;
        imageSource	= new FileInfo(textFont);

        data		= new byte[0];
    }

//
// ========== Methods
//
    @Override
    public void setValues(int[] handles)
    {
        handle		= mapIndex(handles, handle);
    }

    /**
     * Reads the four-byte handle, then lets FileInfo.read consume its own length; the bytes from
     * the resulting offset up to recordSize become the trailing data.
     */
    @Override
    public void write(byte[] buf, int offset, int recordSize)
        throws WmfException, IOException
    {
        handle			= ByteUtils.readInt(buf, offset);			offset += 4;
        imageSource		= new FileInfo();
        offset += imageSource.read(buf, offset);
        data			= new byte[recordSize - offset];
        System.		arraycopy(buf, offset, data, 0, recordSize -offset);
    }

//
// ========== Implementation
//
    @Override
    public int getType()	{ return EXTCREATEFONTINDIRECTW; }

    @Override
    public int getFlags()
    {
        // info + handle + trailing data
        return      imageSource.size()
                +	4	// handle
                +	data.	  length;
    }

    @Override
    public int serialize(byte[] buf, int offset)
    {
        ByteUtils.writeInt(buf, offset, handle);	offset += 4;
        offset = imageSource.write(buf, offset);
        System.	arraycopy(data, 0, buf, offset, data.length);
        return offset + data.length;
    }

//
// ========== Render
//
    @Override
    public void renderRecord(RecordSink out, Metafile2 meta, int recordIndex)
        throws WmfException
    {
        final TextFont	font	= new TextFont(out, imageSource);
        out.	emit(handle, font);
    }
}

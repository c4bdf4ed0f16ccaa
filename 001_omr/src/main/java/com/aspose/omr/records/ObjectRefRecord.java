/*
 * Record pairing a handle with a ColorTable; write reads the handle and then the table, and
 * serialize writes them back in the same order.
 */
package com.aspose.omr.records;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.header.ColorTable;
import com.aspose.omr.util2.ByteUtils;

import java.io.IOException;

public final class ObjectRefRecord extends Record
{
    int			handle;
    ColorTable	data;

//
// ========== Methods
//
    @Override
    public void setValues(int[] ph)
    {
        handle		= mapIndex(ph, handle);
    }

    @Override
    public void write(byte[] buf, int offset, int recordSize)
        throws WmfException, IOException
    {
        handle		= ByteUtils.readInt(buf, offset);			offset += 4;
        data		= new ColorTable();
        data.read(buf, offset);
    }

//
// ========== Implementation
//
    @Override
    public int getType()	{ return CREATEPALETTE; }

    /**
     * A record with no table yet counts only the four handle bytes.
     */
    @Override
    public int getFlags()
    {
        // handle + data
        return	4 + ( data != null ? data.getSize() : 0 );
    }

    @Override
    public int serialize(byte[] buf, int offset)
    {
        // The table is written directly after the handle, and its returned offset ends the record.
        ByteUtils.writeInt(buf, offset, handle);	offset += 4;
        return data.write(buf, offset);
    }
}

/*
 * Record reported as type 16 that holds one four-byte integer. write reads the integer and
 * serialize writes it back, and the class defines no rendering of its own.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;

import java.io.IOException;

/** Integer record */
public final class IntValueItem extends Record
{
    /**
     * Zero until write runs, because no constructor sets it.
     */
    int value;

    @Override
    public void write(byte[] data, int offset, int length) throws WmfException, IOException
    {
        this.value = ByteUtils.readInt(data, offset);
    }

    @Override
    public int getType()
    {
        return 16;
    }

    @Override
    public int getFlags()
    {
        return 4;
    }

    @Override
    public int serialize(byte[] dest, int offset)
    {
        ByteUtils.writeInt(dest, offset, value);
        // Advances by four bytes, the count that getFlags reports.
        return offset + 4;
    }
}

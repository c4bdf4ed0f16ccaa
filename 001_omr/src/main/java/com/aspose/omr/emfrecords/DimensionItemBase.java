/*
 * Shared handling for records that hold one width/height pair in eight bytes. write decodes the
 * pair, serialize writes it back and returns the offset past it, and getFlags reports those eight
 * bytes.
 */
package com.aspose.omr.emfrecords;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Dimension;
import java.io.IOException;

/** Base class for dimension records */
public abstract class DimensionItemBase extends Record
{
    /**
     * Null until write, setSize or a subclass constructor assigns it.
     */
    protected Dimension size;

    @Override
    public void write(byte[] data, int offset, int length) throws WmfException, IOException
    {
        size = ByteUtils.readDimension(data, offset);
    }

    @Override
    public int getFlags()
    {
        return 8;
    }

    @Override
    public int serialize(byte[] dest, int offset)
    {
        ByteUtils.writeDimension(dest, offset, size);
        // Advances by eight bytes; for example, an offset of 12 returns 20.
        return offset + 8;
    }

    public void setSize(Dimension size)
    {
        this.size = size;
    }
}

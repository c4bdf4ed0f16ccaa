/*
 * Base for records carrying one 16-bit value: write loads it from the buffer, serialize stores it
 * back, and subclasses decide how play uses it.
 */
package com.aspose.omr.wmf2;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.WmfRecord;

import java.io.IOException;

/**
 * One 16-bit integer.
 */
abstract class ShortRecord extends WmfRecord
{
    // One short
    short value;

    /**
     * {@inheritDoc}
     */
    @Override
    public void write(byte[] buffer, int offset, int length) throws WmfException, IOException
    {
        value = ByteUtils.readShort(buffer, offset);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getFlags()
    {
        return 2;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int serialize(byte[] buffer, int offset)
    {
        ByteUtils.writeShort(buffer, offset, value);

        // Returns the offset just past the value, so offset 6 gives 8; getFlags reports the same 2
        // bytes.
        return offset + 2;
    }
}

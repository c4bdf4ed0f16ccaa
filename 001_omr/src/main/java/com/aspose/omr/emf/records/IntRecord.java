/*
 * Base for records whose data is a single 4-byte integer. write reads it at the given offset,
 * getFlags reports 4, and serialize writes it back and returns the offset 4 bytes later. setValue
 * replaces it before serialization.
 */
package com.aspose.omr.emf.records;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;

import java.io.IOException;

/**
 * Ancestor for records carrying only integer value
 * 
 */
public abstract class IntRecord extends Record {
    protected int value;

    @Override
    public void write(final byte[] buffer, final int offset, final int size)
        throws WmfException, IOException {

        value = ByteUtils.readInt(buffer, offset);
    }

    @Override
    public int getFlags() {
        return 4;
    }

    @Override
    public int serialize(final byte[] dest, int offset) {
        ByteUtils.writeInt(dest, offset, value);
        return offset + 4;
    }

    /**
     * Sets the stored value
     * 
     * @param newValue new value
     */
    public void setValue(final int newValue) {
        value = newValue;
    }
}

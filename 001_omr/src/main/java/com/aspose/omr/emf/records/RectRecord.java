/*
 * Base for records whose data is one rectangle in 16 bytes. write reads it, getFlags reports 16,
 * and serialize writes it back, returning offset plus 16.
 */
package com.aspose.omr.emf.records;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * Ancestor for records carrying only rectangle value
 * 
 */
public abstract class RectRecord extends Record {
    /**
     * Null until write runs or a subclass assigns it, and serialize writes whatever it holds.
     */
    protected Rectangle bounds;

    @Override
    public void write(byte[] buffer, int offset, int recSize)
        throws WmfException, IOException {

        bounds = ByteUtils.readRectangle(buffer, offset);
        offset += 16;
    }

    @Override
    public int getFlags() {
        return 16;
    }

    @Override
    public int serialize(byte[] dest, int offset) {
        ByteUtils.writeRectangle(dest, offset, bounds);
        return offset + 16;
    }
}

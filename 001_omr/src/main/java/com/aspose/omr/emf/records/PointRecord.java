/*
 * Base for records whose data is a single point in 8 bytes. write reads it at the given offset,
 * getFlags reports 8, and serialize writes it back, returning offset plus 8.
 */
package com.aspose.omr.emf.records;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Point;
import java.io.IOException;

/**
 * Ancestor for records carrying only point value
 * 
 */
public abstract class PointRecord extends Record {
    protected Point point;

    @Override
    public void write(final byte[] buffer, final int offset, final int size)
        throws WmfException, IOException {

        point = ByteUtils.readPoint(buffer, offset);
    }

    @Override
    public int getFlags() {
        return 8;
    }

    @Override
    public int serialize(final byte[] dest, final int offset) {
        ByteUtils.writePoint(dest, offset, point);
        return offset + 8;
    }
}

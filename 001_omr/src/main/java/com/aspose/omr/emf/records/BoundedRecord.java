/*
 * Base for records whose data is a bounds rectangle, a 4-byte payload size and a Region payload.
 * write reads them in that order, and getFlags and serialize take their sizes and bytes from the
 * current payload.
 */
package com.aspose.omr.emf.records;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.header.Region;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * Record carrying bounds rectangle and additional payload
 * 
 */
public abstract class BoundedRecord extends Record {
    Rectangle bounds;
    public Region payload;

    @Override
    public void write(final byte[] buffer, int offset, final int size)
        throws WmfException, IOException {

        bounds = ByteUtils.readRectangle(buffer, offset);
        offset += 16;

        // skip the 4-byte payload size field
        offset += 4;

        payload = new Region();

        // The size field stepped over above is not used; the payload is read from the bytes right
        // after it.
        payload.read(buffer, offset);
    }

    @Override
    public int getFlags() {
        return 20 + payload.getSize();
    }

    @Override
    public int serialize(final byte[] dest, int offset) {
        ByteUtils.writeRectangle(dest, offset, bounds);
        offset += 16;

        // The size written comes from the current payload, so it agrees with getFlags even if the
        // payload changed after reading.
        ByteUtils.writeInt(dest, offset, payload.getSize());
        offset += 4;

        return payload.write(dest, offset);
    }
}

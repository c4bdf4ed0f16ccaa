/*
 * Reads and writes records that paint a region with a brush object: bounds, the region data size,
 * the brush index, a fixed number of extra ints and then the region. The region reads and writes
 * its own data and reports its size, which getFlags and serialize both use.
 */
package com.aspose.omr.emf.records;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.header.Region;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * Ancestor for region records painted with a given brush: bounds, the brush's object index,
 * extraSize further ints, the region data size and the region.
 */
public abstract class RegionBrushRecord extends Record {
    protected Rectangle bounds;
    protected int brushIndex;
    protected int[] extra;
    protected Region region;

    /**
     * extraSize fixes how many ints sit between the brush index and the region; it cannot change
     * afterwards.
     */
    protected RegionBrushRecord(int extraSize) {
        extra = new int[extraSize];
    }

    @Override
    public void write(final byte[] buffer, int offset, final int size)
        throws WmfException, IOException {

        bounds = ByteUtils.readRectangle(buffer, offset);
        offset += 16;
        // the region data size comes first, then the brush
        offset += 4;
        brushIndex = ByteUtils.readInt(buffer, offset);
        offset += 4;
        for (int i = 0; i < extra.length; i++, offset += 4) {
            extra[i] = ByteUtils.readInt(buffer, offset);
        }
        region = new Region();
        region.read(buffer, offset);
    }

    @Override
    public void setValues(final int[] newValues) {
        // Renumbers the brush reference with mapIndex and the new values.
        brushIndex = mapIndex(newValues, brushIndex);
    }

    @Override
    public int getFlags() {
        // 24 bytes for bounds, data size and brush index, 4 per extra int, then the region's own
        // size.
        return 24 + extra.length * 4 + region.getSize();
    }

    @Override
    public int serialize(final byte[] dest, int offset) {
        // Without bounds, the region's own bounds are written instead.
        ByteUtils.writeRectangle(dest, offset, bounds != null ? bounds : region.getBounds());
        offset += 16;
        // The size written is region.getSize(), the same value getFlags counts.
        ByteUtils.writeInt(dest, offset, region.getSize());
        offset += 4;
        ByteUtils.writeInt(dest, offset, brushIndex);
        offset += 4;
        for (int i = 0; i < extra.length; i++, offset += 4) {
            ByteUtils.writeInt(dest, offset, extra[i]);
        }
        // region.write returns the end offset, which becomes serialize's result.
        return region.write(dest, offset);
    }
}

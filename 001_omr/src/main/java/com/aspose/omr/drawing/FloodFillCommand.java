/*
 * Reads and writes a flood-fill record with a 16-byte body: the point at offset 0, the colour at 8
 * and the mode at 12. It has no renderRecord of its own, so it adds no drawing code for playback.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Color;
import java.awt.Point;
import java.io.IOException;

/**
 * EMR_EXTFLOODFILL: the start point, the colour and the fill mode (1 fills up to a border of that
 * colour, 2 fills the area of that colour). The sink draws through a Graphics2D and cannot read
 * back the pixels a flood fill needs, so playback leaves the record out.
 */
public final class FloodFillCommand extends Record {
    Point point;
    Color color;
    int mode;

    @Override
    public int getType() {
        return EXTFLOODFILL;
    }

    @Override
    public void write(byte[] data, int offset, int size) throws WmfException, IOException {
        point = ByteUtils.readPoint(data, offset);
        color = ByteUtils.readColor(data, offset + 8);
        mode = ByteUtils.readInt(data, offset + 12);
    }

    @Override
    public int getFlags() {
        // Matches the 16 bytes serialize writes.
        return 16;
    }

    @Override
    public int serialize(byte[] dest, int offset) {
        ByteUtils.writePoint(dest, offset, point);
        ByteUtils.writeColor(dest, offset + 8, color);
        ByteUtils.writeInt(dest, offset + 12, mode);
        // Returns the offset just past the body; write and serialize must keep the same offsets.
        return offset + 16;
    }
}

/*
 * Reads, writes and plays back an angle-arc record whose 20-byte body holds the centre, the radius
 * and the two angles. write fills the fields from the record bytes and serialize puts them back at
 * the same offsets, so the two must stay in step. Playback builds an open Arc2D, strokes a line to
 * its rounded start point and then traces the arc.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.emf.records.Record;
import com.aspose.omr.metafile2.Metafile2;
import com.aspose.omr.render.RecordSink;
import com.aspose.omr.util2.ByteUtils;
import com.aspose.omr.wmf.error.WmfException;

import java.awt.Point;
import java.awt.geom.Arc2D;
import java.awt.geom.Point2D;
import java.io.IOException;

/**
 * EMR_ANGLEARC: a line from the current point to the start of a circular arc, then the arc; the
 * angles are in degrees, counter-clockwise. The current point moves to the arc end.
 */
public final class AngleArcCommand extends Record {
    /**
     * The centre takes the first 8 bytes of the body, ahead of the radius at offset 8.
     */
    Point center;
    int radius;
    /**
     * Stored as the raw bits of a 32-bit float at offset 12; the sweep follows at offset 16.
     */
    float startAngle;
    float sweepAngle;

    @Override
    public int getType() {
        return ANGLEARC;
    }

    @Override
    public void write(byte[] data, int offset, int size) throws WmfException, IOException {
        center = ByteUtils.readPoint(data, offset);
        radius = ByteUtils.readInt(data, offset + 8);
        startAngle = Float.intBitsToFloat(ByteUtils.readInt(data, offset + 12));
        sweepAngle = Float.intBitsToFloat(ByteUtils.readInt(data, offset + 16));
    }

    @Override
    public int getFlags() {
        // The same 20 as the number of bytes serialize writes.
        return 20;
    }

    @Override
    public int serialize(byte[] dest, int offset) {
        ByteUtils.writePoint(dest, offset, center);
        ByteUtils.writeInt(dest, offset + 8, radius);
        ByteUtils.writeInt(dest, offset + 12, Float.floatToIntBits(startAngle));
        ByteUtils.writeInt(dest, offset + 16, Float.floatToIntBits(sweepAngle));
        // The offset just past the body, 20 bytes on.
        return offset + 20;
    }

    @Override
    protected void renderRecord(RecordSink sink, Metafile2 file, int index) throws WmfException {
        // the radius is unsigned
        double r = radius & 0xFFFFFFFFL;
        // Masking turns a stored radius of -1 into 4294967295 rather than a negative size; the
        // frame is the square of side 2r around the centre.
        Arc2D arc = new Arc2D.Double(center.x - r, center.y - r, 2 * r, 2 * r, startAngle, sweepAngle, Arc2D.OPEN);
        Point2D from = arc.getStartPoint();
        // Rounded because strokeLine takes whole coordinates; with centre (100, 100), radius 50
        // and start angle 0 the line ends at (150, 100).
        sink.strokeLine((int) Math.round(from.getX()), (int) Math.round(from.getY()));
        sink.traceShape(arc);
    }
}

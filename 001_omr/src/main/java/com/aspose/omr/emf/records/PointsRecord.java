/*
 * Reads, sizes and writes the common body of records holding one point list: a 16-byte bounds
 * rectangle, a 4-byte count and the points. The shortPoints flag, fixed at construction, picks 4
 * or 8 bytes per point and is used the same way by write, getFlags and serialize. readPoints and
 * writePoints are shared with the poly-draw and multi-list records.
 */
package com.aspose.omr.emf.records;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * Ancestor for records carrying a bounds rectangle and one list of points, stored as 32-bit
 * pairs or, in the 16-bit records, as 16-bit pairs.
 */
public abstract class PointsRecord extends Record {
    protected Rectangle bounds;
    protected Point[] points;
    /**
     * Set once by the constructor; no method changes it.
     */
    private final boolean shortPoints;

    protected PointsRecord(boolean shortPoints) {
        this.shortPoints = shortPoints;
    }

    protected PointsRecord(boolean shortPoints, Point[] points, Rectangle bounds) {
        this.shortPoints = shortPoints;
        this.points = points;
        this.bounds = bounds;
    }

    @Override
    public void write(final byte[] buffer, int offset, final int size)
        throws WmfException, IOException {

        bounds = ByteUtils.readRectangle(buffer, offset);
        offset += 16;
        int count = ByteUtils.readInt(buffer, offset);
        offset += 4;
        points = readPoints(buffer, offset, count, shortPoints);
    }

    /**
     * Example: three 16-bit points take 20 + 3 × 4 = 32 bytes.
     */
    @Override
    public int getFlags() {
        // Bounds and count, then the points.
        return 20 + points.length * (shortPoints ? 4 : 8);
    }

    @Override
    public int serialize(final byte[] dest, int offset) {
        ByteUtils.writeRectangle(dest, offset, bounds);
        offset += 16;
        ByteUtils.writeInt(dest, offset, points.length);
        offset += 4;
        // The end offset from writePoints is serialize's result.
        return writePoints(dest, offset, points, shortPoints);
    }

    /**
     * Reads count points, 4 bytes each when shortPoints, else 8.
     */
    static Point[] readPoints(byte[] buffer, int offset, int count, boolean shortPoints) throws WmfException {
        int step = shortPoints ? 4 : 8;
        // The count is checked against the bytes left before the array is allocated, so a negative
        // or oversized count throws WmfException instead of allocating a huge array or reading
        // past the end. Dividing the bytes left by step, rather than multiplying count by step,
        // keeps the test free of int overflow. Example: 100 bytes left at 8 bytes per point allow
        // at most 12 points.
        if (count < 0 || count > (buffer.length - offset) / step) {
            throw new WmfException("Invalid point count: " + count);
        }
        Point[] result = new Point[count];
        // offset moves by step together with i, so point i is read at the starting offset + i ×
        // step.
        for (int i = 0; i < count; i++, offset += step) {
            result[i] = shortPoints ? ByteUtils.readShortPoint(buffer, offset) : ByteUtils.readPoint(buffer, offset);
        }
        return result;
    }

    static int writePoints(byte[] dest, int offset, Point[] points, boolean shortPoints) {
        // Returns the offset just past the last point.
        for (int i = 0; i < points.length; i++) {
            if (shortPoints) {
                ByteUtils.writeShortPoint(dest, offset, points[i]);
                offset += 4;
            } else {
                ByteUtils.writePoint(dest, offset, points[i]);
                offset += 8;
            }
        }
        return offset;
    }
}

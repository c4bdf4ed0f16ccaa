/*
 * Reads, sizes and writes records made of several point lists: bounds, the list count, the total
 * point count, one count per list, then all points of all lists back to back. write skips the
 * stored total and builds each list from its own count, while serialize recomputes the total from
 * the lists, so the written total always matches the lists.
 */
package com.aspose.omr.emf.records;

import com.aspose.omr.wmf.error.WmfException;
import com.aspose.omr.util2.ByteUtils;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * Ancestor for records carrying a bounds rectangle and several point lists: the number of lists,
 * the total number of points, the count of each list, then all points.
 */
public abstract class PolyPointsRecord extends Record {
    protected Rectangle bounds;
    protected Point[][] points;
    private final boolean shortPoints;

    protected PolyPointsRecord(boolean shortPoints) {
        this.shortPoints = shortPoints;
    }

    protected PolyPointsRecord(boolean shortPoints, Point[][] points, Rectangle bounds) {
        this.shortPoints = shortPoints;
        this.points = points;
        this.bounds = bounds;
    }

    @Override
    public void write(final byte[] buffer, int offset, final int size)
        throws WmfException, IOException {

        bounds = ByteUtils.readRectangle(buffer, offset);
        offset += 16;
        int lists = ByteUtils.readInt(buffer, offset);
        offset += 4;
        // the total point count is implied by the counts that follow
        offset += 4;
        // Checking the list count against the remaining bytes, four per count, bounds the counts
        // array before it is allocated; the division keeps the test free of overflow.
        if (lists < 0 || lists > (buffer.length - offset) / 4) {
            throw new WmfException("Invalid polygon count: " + lists);
        }
        int[] counts = new int[lists];
        for (int i = 0; i < lists; i++, offset += 4) {
            counts[i] = ByteUtils.readInt(buffer, offset);
        }
        points = new Point[lists][];
        for (int i = 0; i < lists; i++) {
            // readPoints checks each list's count against the bytes left from here, so a bad count
            // throws WmfException.
            points[i] = PointsRecord.readPoints(buffer, offset, counts[i], shortPoints);
            // counts[i] passed that check, so this product cannot overflow.
            offset += counts[i] * (shortPoints ? 4 : 8);
        }
    }

    /**
     * Sum of all list lengths, written as the total point count and used for sizing.
     */
    private int getPointCount() {
        int total = 0;
        for (int i = 0; i < points.length; i++) {
            total += points[i].length;
        }
        return total;
    }

    @Override
    public int getFlags() {
        // 24 fixed bytes for bounds, list count and total, 4 per list count, then the points.
        // Example: two lists of 3 and 2 points at 8 bytes each give 24 + 8 + 40 = 72.
        return 24 + points.length * 4 + getPointCount() * (shortPoints ? 4 : 8);
    }

    @Override
    public int serialize(final byte[] dest, int offset) {
        ByteUtils.writeRectangle(dest, offset, bounds);
        offset += 16;
        ByteUtils.writeInt(dest, offset, points.length);
        offset += 4;
        ByteUtils.writeInt(dest, offset, getPointCount());
        offset += 4;
        for (int i = 0; i < points.length; i++, offset += 4) {
            ByteUtils.writeInt(dest, offset, points[i].length);
        }
        for (int i = 0; i < points.length; i++) {
            offset = PointsRecord.writePoints(dest, offset, points[i], shortPoints);
        }
        return offset;
    }
}

/*
 * Keeps a point as two floats so integer and float points convert into each other, with integer
 * output either truncated or rounded.
 */
package com.aspose.omr.drawing2d;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;

/**
 * A point given either with integer or with float coordinates, readable both ways.
 */
public final class TransformedPoint {
    /**
     * Int coordinates above 2^24 in magnitude lose precision when stored as floats.
     */
    private final float x;
    private final float y;

    private TransformedPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public static TransformedPoint fromIntPoint(Point2 point) {
        return new TransformedPoint(point.getX(), point.getY());
    }

    public static TransformedPoint fromPoint(PointF point) {
        return new TransformedPoint(point.getX(), point.getY());
    }

    /**
     * The coordinates truncated toward zero.
     */
    public static Point2 getIntPoint(TransformedPoint point) {
        // Example: (2.7, -2.7) becomes (2, -2).
        return new Point2((int) point.x, (int) point.y);
    }

    /**
     * The coordinates rounded to the nearest pixel.
     */
    public static Point2 getTransformedIntPoint(TransformedPoint point) {
        // Halves round up: (2.5, -2.5) becomes (3, -2), and (2.7, -2.7) becomes (3, -3).
        return new Point2(Math.round(point.x), Math.round(point.y));
    }

    public static PointF getPointF(TransformedPoint point) {
        return new PointF(point.x, point.y);
    }
}

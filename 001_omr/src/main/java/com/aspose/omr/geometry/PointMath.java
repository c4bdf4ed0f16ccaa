/*
 * Static Euclidean distance; the differences are squared in double before the result is narrowed
 * to float.
 */
package com.aspose.omr.geometry;

import com.aspose.omr.bitmap.PointF;

/**
 * Distances between points.
 */
public final class PointMath {
    private PointMath() {
    }

    public static float distance(PointF a, PointF b) {
        double dx = a.getX() - b.getX();
        double dy = a.getY() - b.getY();
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}

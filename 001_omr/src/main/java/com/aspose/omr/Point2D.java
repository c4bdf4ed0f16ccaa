/*
 * Immutable coordinate pair with value equality.
 */
package com.aspose.omr;

/**
 * A point with double precision coordinates.
 */
public final class Point2D {
    private final double x;
    private final double y;

    public Point2D(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    @Override
    public boolean equals(Object obj) {
        // Coordinates compare exactly, with no tolerance, so points one rounding step apart are
        // not equal.
        return obj instanceof Point2D && ((Point2D) obj).x == x && ((Point2D) obj).y == y;
    }

    @Override
    public int hashCode() {
        // The x hash is weighted by 31 before y is added, so swapping coordinates usually changes
        // the hash.
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    @Override
    public String toString() {
        // For example "(1.0, 2.0)".
        return "(" + x + ", " + y + ")";
    }
}

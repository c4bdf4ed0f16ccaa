/*
 * Turns two points into the coefficients a, b, c of their infinite line, then answers vertical,
 * y-at-x, parallel and crossing queries from them; the end points are not kept, so no result is
 * limited to the segment.
 */
package com.aspose.omr.geometry;

import com.aspose.omr.bitmap.PointF;

/**
 * The line through two points, as the equation a * x + b * y + c = 0.
 */
public class LineSegment {
    public final double a;
    public final double b;
    public final double c;

    public LineSegment(PointF p, PointF q) {
        a = q.getY() - p.getY();
        b = p.getX() - q.getX();
        // c makes p satisfy the equation: p (0,0) and q (2,2) give a 2, b -2, c 0, that is y = x.
        c = -(a * p.getX() + b * p.getY());
    }

    public boolean isVertical() {
        return b == 0;
    }

    /**
     * The y of the line at x; infinite or NaN for a vertical line.
     */
    public float yAt(float x) {
        return (float) (-(a * x + c) / b);
    }

    public boolean isParallel(LineSegment other) {
        return a * other.b - b * other.a == 0;
    }

    /**
     * The crossing point of the two lines, or null for parallel lines.
     */
    public PointF intersect(LineSegment other) {
        double det = a * other.b - b * other.a;
        if (det == 0) {
            return null;
        }
        // Cramer's rule: against the line through (0,2) and (2,0), with a' -2, b' -2 and c' 4, det
        // is -8 and the crossing is (1,1).
        return new PointF((float) ((b * other.c - c * other.b) / det), (float) ((c * other.a - a * other.c) / det));
    }
}

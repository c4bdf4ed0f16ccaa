/*
 * Holds a segment as two PointF ends and answers three questions: how far a point is from the
 * segment, where the lines through two segments cross, and which way a path turns. isNear projects
 * the point onto the segment. intersect turns both segments into LineSegment equations and lets
 * that class solve them. orientation and createCurve read the sign of one cross product.
 */
package com.aspose.omr.geometry;

import com.aspose.omr.bitmap.PointF;

/**
 * A straight segment from a start to an end point, with helpers for the side a point lies on.
 */
public class Geometry {
    /**
     * The side of a directed line a point lies on, in y-down coordinates; NONE on the line.
     */
    public enum Orientation {
        LEFT, RIGHT, NONE
    }

    private final PointF start;
    private final PointF end;

    public Geometry(PointF start, PointF end) {
        this.start = start;
        this.end = end;
    }

    public Geometry(float x0, float y0, float x1, float y1) {
        this(new PointF(x0, y0), new PointF(x1, y1));
    }

    public PointF getStart() {
        return start;
    }

    public PointF getEnd() {
        return end;
    }

    /**
     * True when p lies within tolerance of the segment.
     */
    public boolean isNear(PointF p, float tolerance) {
        double dx = end.getX() - start.getX(), dy = end.getY() - start.getY();
        double length2 = dx * dx + dy * dy;
        // t is the projection of p onto the segment as a share of its length; a zero-length
        // segment takes t = 0, so distance is measured to start.
        double t = length2 == 0 ? 0 : ((p.getX() - start.getX()) * dx + (p.getY() - start.getY()) * dy) / length2;
        // Clamping to 0..1 measures to the nearest end when p lies past either end: start (0,0),
        // end (10,0) and p (15,3) give t 1.5, clamped to 1, so the distance is 5.83 to (10,0).
        t = Math.max(0, Math.min(1, t));
        double ex = start.getX() + t * dx - p.getX(), ey = start.getY() + t * dy - p.getY();
        return Math.sqrt(ex * ex + ey * ey) <= tolerance;
    }

    /**
     * The crossing point of the lines through the two segments, or null when they are parallel.
     */
    public PointF intersect(Geometry other) {
        // A zero-length segment makes both equation coefficients zero, so it also yields null.
        return new LineSegment(start, end).intersect(new LineSegment(other.start, other.end));
    }

    /**
     * The side of the line from a through b that c lies on.
     */
    public static Orientation orientation(PointF a, PointF b, PointF c) {
        // a (0,0), b (1,0), c (0,1) give cross 1, so RIGHT; swapping b and c gives -1, so LEFT;
        // collinear points give 0.
        double cross = (b.getX() - a.getX()) * (c.getY() - a.getY()) - (b.getY() - a.getY()) * (c.getX() - a.getX());
        return cross > 0 ? Orientation.RIGHT : cross < 0 ? Orientation.LEFT : Orientation.NONE;
    }

    /**
     * The way the path turns from a through b towards c, as orientation.
     */
    public static Orientation createCurve(PointF a, PointF b, PointF c) {
        return orientation(a, b, c);
    }

    public static boolean arraysEqual(float[] a1, float[] a2) {
        return com.aspose.omr.util2.Geometry.arraysEqual(a1, a2);
    }
}

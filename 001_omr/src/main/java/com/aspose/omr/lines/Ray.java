/*
 * Wraps one LineSegment through two points and intersects it with other segments. The static
 * factory builds a line through a point that keeps the direction of a given segment.
 */
package com.aspose.omr.lines;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry.LineSegment;

/**
 * The straight line from a point through another, used to project points onto edges.
 */
public class Ray {
    private final LineSegment line;

    public Ray(PointF origin, PointF through) {
        line = new LineSegment(origin, through);
    }

    private Ray(LineSegment line) {
        this.line = line;
    }

    /**
     * The line through point parallel to the given one.
     */
    public static Ray through(LineSegment parallel, PointF point) {
        // The second point sits at offset (-b, a) from point, which is perpendicular to the vector
        // (a, b) taken from the given segment.
        PointF other = new PointF((float) (point.getX() - parallel.b), (float) (point.getY() + parallel.a));
        return new Ray(new LineSegment(point, other));
    }

    /**
     * Where this line crosses the other, or null when they are parallel.
     */
    public PointF intersect(LineSegment other) {
        return line.intersect(other);
    }
}

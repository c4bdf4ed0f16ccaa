/*
 * Stateless geometry helpers on PointF and raw coordinates: distances and angles, triangle tests
 * and areas, Bezier points, quadratic roots, line and circle crossings, and points along a
 * segment. Many methods are thin aliases of each other, so changing one shared implementation such
 * as distance or nearlyEqual changes all of its aliases.
 */
package com.aspose.omr.lines;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.geometry.LineSegment;
import com.aspose.omr.geometry2.ImageTransform;

/**
 * Point, line and curve arithmetic for path stroking and hit testing.
 */
public final class LineUtil {
    private LineUtil() {
    }

    public static float distance(float x0, float y0, float x1, float y1) {
        // The differences are squared in double, then the root is cast back to float.
        double dx = x1 - x0, dy = y1 - y0;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    public static float distance(PointF a, PointF b) {
        return distance(a.getX(), a.getY(), b.getX(), b.getY());
    }

    public static float lengthBetween(PointF a, PointF b) {
        return distance(a, b);
    }

    /**
     * The direction from (x0, y0) to (x1, y1) in radians.
     */
    public static double angle(float x0, float y0, float x1, float y1) {
        return Math.atan2(y1 - y0, x1 - x0);
    }

    /**
     * The angle in radians between the vectors (x0, y0) and (x1, y1), 0 to pi.
     */
    public static float angleBetween(float x0, float y0, float x1, float y1) {
        // atan2 of the cross and dot products gives the signed angle, and its absolute value folds
        // it into 0 to pi; example: (1,0) and (0,1) give cross 1 and dot 0, so pi/2.
        double dot = x0 * x1 + y0 * y1;
        double cross = x0 * y1 - y0 * x1;
        return (float) Math.abs(Math.atan2(cross, dot));
    }

    /**
     * The signed angle in radians from the vector (x1, y1) to the vector (x0, y0), -pi to pi.
     */
    public static double vector(float x0, float y0, float x1, float y1) {
        // Positive when (x0, y0) lies counter-clockwise of (x1, y1) in a y-up frame; from (1,0) to
        // (0,1) gives +pi/2.
        return Math.atan2(x1 * y0 - y1 * x0, x1 * x0 + y1 * y0);
    }

    /**
     * True when (x, y) lies in the triangle abc or on its edges.
     */
    public static boolean inTriangle(PointF a, PointF b, PointF c, double x, double y) {
        double d1 = (x - b.getX()) * (a.getY() - b.getY()) - (a.getX() - b.getX()) * (y - b.getY());
        double d2 = (x - c.getX()) * (b.getY() - c.getY()) - (b.getX() - c.getX()) * (y - c.getY());
        double d3 = (x - a.getX()) * (c.getY() - a.getY()) - (c.getX() - a.getX()) * (y - a.getY());
        // Each d gives the side of (x, y) relative to one edge; the point is inside when no two of
        // them have opposite signs, so a zero, a point on an edge, fits either orientation of the
        // triangle.
        boolean negative = d1 < 0 || d2 < 0 || d3 < 0;
        boolean positive = d1 > 0 || d2 > 0 || d3 > 0;
        return !(negative && positive);
    }

    public static PointF difference(PointF a, PointF b) {
        return new PointF(a.getX() - b.getX(), a.getY() - b.getY());
    }

    public static float cross(PointF a, PointF b) {
        return a.getX() * b.getY() - a.getY() * b.getX();
    }

    /**
     * The area of the triangle abc.
     */
    public static float triangleArea(PointF a, PointF b, PointF c) {
        // Example: (0,0), (4,0), (0,3) give cross 12 and area 6.
        return Math.abs(cross(difference(b, a), difference(c, a))) / 2f;
    }

    public static RectangleF boundsOf(PointF a, PointF b, PointF c) {
        float left = Math.min(a.getX(), Math.min(b.getX(), c.getX()));
        float top = Math.min(a.getY(), Math.min(b.getY(), c.getY()));
        float right = Math.max(a.getX(), Math.max(b.getX(), c.getX()));
        float bottom = Math.max(a.getY(), Math.max(b.getY(), c.getY()));
        return RectangleF.fromLTRB(left, top, right, bottom);
    }

    public static PointF transformPoint(PointF point, ImageTransform transform) {
        // transformPoints is given a fresh array around a copy of the point, and the result is
        // read back from that array.
        PointF[] points = new PointF[] { point.copy() };
        transform.transformPoints(points);
        return points[0];
    }

    public static PointF apply(PointF point, ImageTransform transform) {
        return transformPoint(point, transform);
    }

    public static boolean isFinite(PointF p) {
        return !Float.isNaN(p.getX()) && !Float.isInfinite(p.getX()) && !Float.isNaN(p.getY())
                && !Float.isInfinite(p.getY());
    }

    public static boolean isValid(PointF p) {
        return p != null && isFinite(p);
    }

    public static boolean nearlyEqual(float x0, float y0, float x1, float y1, float tolerance) {
        // A square test per axis, not a Euclidean distance: (0,0) and (1,1) are equal within
        // tolerance 1 though 1.41 apart; pointsWithin is the round alternative.
        return Math.abs(x0 - x1) <= tolerance && Math.abs(y0 - y1) <= tolerance;
    }

    /**
     * True when the points differ by at most tolerance on each axis.
     */
    public static boolean nearlyEqual(PointF a, PointF b, float tolerance) {
        return nearlyEqual(a.getX(), a.getY(), b.getX(), b.getY(), tolerance);
    }

    public static boolean pointsClose(PointF a, PointF b, float tolerance) {
        return nearlyEqual(a, b, tolerance);
    }

    public static boolean coordsClose(PointF a, PointF b, float tolerance) {
        return nearlyEqual(a, b, tolerance);
    }

    public static boolean equalsWithin(float x0, float y0, float x1, float y1, float tolerance) {
        return nearlyEqual(x0, y0, x1, y1, tolerance);
    }

    /**
     * True when the points are at most tolerance apart.
     */
    public static boolean pointsWithin(PointF a, PointF b, float tolerance) {
        return distance(a, b) <= tolerance;
    }

    /**
     * True when the directions (x0, y0) and (x1, y1) are parallel.
     */
    public static boolean isParallel(float x0, float y0, float x1, float y1) {
        // The threshold is absolute and not scaled by the lengths of the vectors, so long nearly
        // parallel vectors may fail it and very short ones pass.
        return Math.abs(x0 * y1 - y0 * x1) < 1e-6f;
    }

    /**
     * The real roots of a * t^2 + b * t + c = 0 (one for a linear equation, none when there is
     * no real solution).
     */
    public static double[] solveQuadratic(double a, double b, double c) {
        if (a == 0) {
            // With a and b both zero no root is returned, even when c is also zero.
            return b == 0 ? new double[0] : new double[] { -c / b };
        }
        double d = b * b - 4 * a * c;
        if (d < 0) {
            return new double[0];
        }
        if (d == 0) {
            return new double[] { -b / (2 * a) };
        }
        double s = Math.sqrt(d);
        // Example: a 1, b -3, c 2 gives d 1 and the roots 1 and 2, the smaller first while a is
        // positive.
        return new double[] { (-b - s) / (2 * a), (-b + s) / (2 * a) };
    }

    /**
     * The point at parameter t of the quadratic Bezier curve from (x0, y0) through the control
     * point (x1, y1) to (x2, y2).
     */
    public static PointF quadPoint(float t, float x0, float y0, float x1, float y1, float x2, float y2) {
        float u = 1 - t;
        return new PointF(u * u * x0 + 2 * u * t * x1 + t * t * x2, u * u * y0 + 2 * u * t * y1 + t * t * y2);
    }

    public static PointF cubicPoint(float t, float x0, float y0, float x1, float y1, float x2, float y2) {
        return quadPoint(t, x0, y0, x1, y1, x2, y2);
    }

    /**
     * The point at parameter t of the cubic Bezier curve with the given four points.
     */
    public static PointF cubicPoint(float t, float x0, float y0, float x1, float y1, float x2, float y2, float x3,
            float y3) {
        float u = 1 - t;
        float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
        return new PointF(a * x0 + b * x1 + c * x2 + d * x3, a * y0 + b * y1 + c * y2 + d * y3);
    }

    public static PointF curvePoint(float t, float x0, float y0, float x1, float y1, float x2, float y2, float x3,
            float y3) {
        return cubicPoint(t, x0, y0, x1, y1, x2, y2, x3, y3);
    }

    /**
     * The crossings of the line through (x, y) in direction (dx, dy) with the circle of the
     * given radius around (cx, cy): none, one or two points.
     */
    public static PointF[] intersectLine(float x, float y, float cx, float cy, float radius, float dx, float dy) {
        double fx = x - cx, fy = y - cy;
        // Substituting the point (x + t dx, y + t dy) into the circle equation gives this
        // quadratic in t, and each root becomes one crossing; example: from (-2,0) along (1,0)
        // against the unit circle at the origin, t is 1 and 3, the points (-1,0) and (1,0).
        double[] roots = solveQuadratic(dx * dx + dy * dy, 2 * (fx * dx + fy * dy), fx * fx + fy * fy - radius * radius);
        PointF[] result = new PointF[roots.length];
        for (int i = 0; i < roots.length; i++) {
            result[i] = new PointF((float) (x + roots[i] * dx), (float) (y + roots[i] * dy));
        }
        return result;
    }

    /**
     * The point of the segment from start to end nearest to the line, moved by at most
     * tolerance from start towards end.
     */
    public static PointF pointAlong(LineSegment line, PointF start, PointF end, float tolerance) {
        float length = distance(start, end);
        // A zero-length segment yields a copy of start, which avoids a division by zero.
        if (length == 0) {
            return start.copy();
        }
        // The fraction is capped at 1, so the result never passes end: length 10 and tolerance 3
        // give t 0.3, while tolerance 15 gives end itself.
        float t = Math.min(1f, tolerance / length);
        return new PointF(start.getX() + t * (end.getX() - start.getX()), start.getY() + t * (end.getY() - start.getY()));
    }

    /**
     * The point offset along the segment from start towards end by offset units.
     */
    public static PointF offsetPoint(LineSegment line, PointF start, PointF end, float offset) {
        float length = distance(start, end);
        if (length == 0) {
            return start.copy();
        }
        // No cap here: an offset beyond the length lands past end, and a negative one lands before
        // start.
        float t = offset / length;
        return new PointF(start.getX() + t * (end.getX() - start.getX()), start.getY() + t * (end.getY() - start.getY()));
    }

    /**
     * Whether (x, y) lies in the triangle with the corner c and edge coefficients given as in a
     * barycentric test: both weights and their sum within [minDet, maxDet].
     */
    public static boolean insideQuad(double dx1, double dy1, double dx2, double dy2, double det, double minDet,
            double maxDet, PointF c, double x, double y) {
        double px = x - c.getX(), py = y - c.getY();
        double l1 = dx1 * px + dy1 * py;
        double l2 = dx2 * px + dy2 * py;
        double sum = l1 + l2;
        // l1 and l2 are the dot products of (x, y) minus c with the two coefficient vectors; l1,
        // l2 and their sum must all lie in the closed range from minDet to maxDet.
        return l1 >= minDet && l1 <= maxDet && l2 >= minDet && l2 <= maxDet && sum >= minDet && sum <= maxDet;
    }
}

/*
 * Static 2D geometry helpers over integer Point2 and float PointF points, LineFit lines, segments
 * and quads; many Point2 overloads convert to PointF and delegate. Lines are handled in
 * slope-intercept form, with slope ±1E09 standing in for a vertical line. lineIntersection returns
 * null for a crossing outside a fixed coordinate window, and intersectionOrDefault turns that null
 * into a fallback point supplied by the caller. Projection, point-to-segment and
 * segment-to-segment distances intersect a segment's line with a perpendicular from
 * lineThroughPoint. Quad helpers split a quad into two triangles on the topLeft–bottomRight
 * diagonal. No state is shared between calls.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/// Math utilities.
/// <summary>
public class GeometryUtils {


    /**
     * Writes the slope into m[0] and the intercept into b[0]; both arrays need at least one
     * element, and nothing is returned.
     */
    public static void slopeIntercept(Point2 p1, Point2 p2, double[] m, double[] b) {

        if (p1.getX() == p2.getX()) {
            if (p1.getY() <= p2.getY())
                m[0] = 1E09;
            else
                m[0] = -1E09;
        } else {
            // Casting to double before subtracting keeps the division fractional; for p1 (1,2) and
            // p2 (3,8) the slope is 6/2 = 3.
            m[0] = ((double) p2.getY() - p1.getY()) / ((double) p2.getX() - p1.getX());
        }
        b[0] = p2.getY() - m[0] * p2.getX();
    }

    public static void slopeIntercept(PointF p1, PointF p2, double[] m, double[] b) {
        if (p1.getX() == p2.getX()) {
            if (p1.getY() <= p2.getY())
                m[0] = 1E09;
            else
                m[0] = -1E09;
        } else {
            m[0] = (p2.getY() - p1.getY()) / (p2.getX() - p1.getX());
        }
        b[0] = p2.getY() - m[0] * p2.getX();
    }

    public static double distance(Point2 p1, Point2 p2) {
        int dX = p2.getX() - p1.getX();
        int dY = p2.getY() - p1.getY();
        // Integer squared differences are summed before the square root, so (0,0) and (3,4) give
        // 5.
        return MathHelper.sqrt(dX * dX + dY * dY);
    }

    public static double distance(PointF p1, PointF p2) {
        float dX = p2.getX() - p1.getX();
        float dY = p2.getY() - p1.getY();
        return MathHelper.sqrt(dX * dX + dY * dY);
    }

    public static double manhattanDistance(PointF p1, PointF p2) {
        // Sum of absolute coordinate differences; (0,0) and (3,4) give 7, against a Euclidean
        // distance of 5.
        return MathHelper.abs(p1.getX() - p2.getX()) + MathHelper.abs(p1.getY() - p2.getY());
    }

    /**
     * Signed distance along the line's normal. With phi = angle + π/2 the expression equals (y −
     * tan(angle)·x − intercept)·cos(angle). Its sign gives the side of the line that p lies on,
     * and its size is the perpendicular distance when the slope is tan(angle).
     */
    public static double signedDistanceToLine(Point2 p, LineFit l) {
        double phi = l.getAngle() + Math.PI / 2.0;
        double d = l.getIntercept() * Math.cos(l.getAngle());
        // Example: angle 0 and intercept 5 give phi = π/2 and d = 5, so the point (3,8) yields 0·3
        // + 1·8 − 5 = 3.
        return p.getX() * Math.cos(phi) + p.getY() * Math.sin(phi) - d;
    }

    /**
     * Same formula as signedDistanceToLine, with sine and cosine computed once for the whole list;
     * output order matches input order, and an empty input gives an empty list.
     */
    public static List<Double> signedDistancesToLine(List<Point2> points, LineFit l) {
        List<Double> list = new ArrayList<>(points.size());
        if (points.size() < 1)
            return list;

        double phi = l.getAngle() + Math.PI / 2.0;
        double d = l.getIntercept() * Math.cos(l.getAngle());
        double c = Math.cos(phi);
        double s = Math.sin(phi);
        for (Point2 p : points) {
            list.add(p.getX() * c - d + p.getY() * s);
        }
        return list;
    }

    /**
     * Takes the signed list and replaces each value in place by its absolute value, so input order
     * is kept.
     */
    public static List<Double> absoluteDistancesToLine2(List<Point2> points, LineFit l) {
        List<Double> list = signedDistancesToLine(points, l);
        for (int j = 0; j < list.size(); j++) {
            list.set(j, MathHelper.abs(list.get(j)));
        }
        return list;
    }

    /**
     * Mean of the absolute normal distances; an empty list returns 0, which also avoids dividing
     * by zero.
     */
    public static double averageDistanceToLine(List<Point2> points, LineFit l) {
        double avg = 0;
        if (points.size() < 1)
            return avg;

        double phi = l.getAngle() + Math.PI / 2;
        double d = l.getIntercept() * Math.cos(l.getAngle());
        double c = Math.cos(phi);
        double s = Math.sin(phi);
        for (int i = 0; i < points.size(); i++) {
            Point2 p = points.get(i);
            // Same expression as signedDistanceToLine, taken as an absolute value; points at
            // signed distances 1, −3 and 2 average (1+3+2)/3 = 2.
            double value = MathHelper.abs(p.getX() * c - d + p.getY() * s);
            avg += value;
        }
        avg = avg / points.size();
        return avg;
    }

    /**
     * Largest absolute normal distance; because max starts at 0, an empty list gives 0 and the
     * result is never negative.
     */
    public static double maxDistanceToLine(List<Point2> points, LineFit l) {
        double max = 0;
        if (points.size() < 1)
            return max;

        double phi = l.getAngle() + Math.PI / 2;
        double d = l.getIntercept() * Math.cos(l.getAngle());
        double c = Math.cos(phi);
        double s = Math.sin(phi);
        for (int i = 0; i < points.size(); i++) {
            Point2 p = points.get(i);
            double value = MathHelper.abs(p.getX() * c - d + p.getY() * s);
            if (max < value)
                max = value;
        }
        return max;
    }

    /**
     * PointF form of the same normal-distance formula.
     */
    public static double signedDistanceToLine(PointF p, LineFit l) {
        double phi = l.getAngle() + Math.PI / 2;
        double d = l.getIntercept() * Math.cos(l.getAngle());
        return p.getX() * Math.cos(phi) + p.getY() * Math.sin(phi) - d;
    }

    /**
     * PointF counterpart of signedDistancesToLine, with the same formula and the same result for
     * an empty input.
     */
    public static List<Double> signedDistancesToLine2(List<PointF> points, LineFit l) {
        List<Double> list = new ArrayList<Double>(points.size());
        if (points.size() < 1)
            return list;

        double phi = l.getAngle() + Math.PI / 2;
        double d = l.getIntercept() * Math.cos(l.getAngle());
        double c = Math.cos(phi);
        double s = Math.sin(phi);
        for (PointF p : points) {
            list.add(p.getX() * c + p.getY() * s - d);
        }
        return list;
    }

    /**
     * Foot of the perpendicular from x_ onto l. lineThroughPoint builds the line through x_ at
     * right angles to l's angle, and its crossing with l is the projection. When lineIntersection
     * gives null (equal slopes, or a crossing outside its window), x_.copy() is returned instead.
     */
    public static PointF projectPoint(PointF x_, LineFit l) {
        LineFit perpendicularThroughX = lineThroughPoint(l.getAngle(), x_);
        return intersectionOrDefault(l, perpendicularThroughX, x_);
    }


    /**
     * Absolute value of signedDistanceToLine2, which uses MathHelper trigonometry instead of Math.
     */
    public static double absoluteDistanceToLine(PointF p, LineFit l) {
        return MathHelper.abs(signedDistanceToLine2(p, l));
    }

    /**
     * Absolute values of signedDistancesToLine2, in input order.
     */
    public static List<Double> absoluteDistancesToLine(List<PointF> points, LineFit l) {
        List<Double> list = signedDistancesToLine2(points, l);
        for (int j = 0; j < list.size(); j++) {
            list.set(j, MathHelper.abs(list.get(j)));
        }
        return list;
    }

    /**
     * Absolute value of the Math-based signed distance for an integer point.
     */
    public static double absoluteDistanceToLine(Point2 p, LineFit l) {
        return MathHelper.abs(signedDistanceToLine(p, l));
    }

    public static double absoluteDistanceToLine2(PointF p, LineFit l) {
        return MathHelper.abs(signedDistanceToLine(p, l));
    }

    /**
     * Widens the integer point to PointF and delegates.
     */
    public static double signedDistanceToLine2(Point2 p, LineFit l) {
        return signedDistanceToLine2(new PointF(p.getX(), p.getY()), l);
    }

    public static double signedDistanceToLine2(PointF p, LineFit l) {
        double phi = l.getAngle() + Math.PI / 2;
        double d = l.getIntercept() * MathHelper.cos(l.getAngle());
        double c = MathHelper.cos(phi);
        double s = MathHelper.sin(phi);
        // Same normal-distance formula as signedDistanceToLine; cos(phi) and sin(phi) equal
        // −sin(angle) and cos(angle).
        return p.getX() * c + p.getY() * s - d;
    }

    /**
     * Projects in float, then rounds each coordinate by adding 0.5 and truncating. For
     * non-negative values this rounds to nearest: 2.5 becomes 3 and 2.4 becomes 2.
     */
    public static Point2 projectPoint(Point2 x_, LineFit l) {
        PointF p = projectPoint(new PointF(x_.getX(), x_.getY()), l);
        return new Point2((int) (p.getX() + 0.5f), (int) (p.getY() + 0.5f));
    }

    /**
     * Angle between the two lines' directions, folded by angularDifference.
     */
    public static double angleBetweenLines(LineFit a, LineFit b) {
        return angularDifference(a.getAngle(), b.getAngle());
    }

    /**
     * Difference between two line angles with direction ignored. A gap above π/2 becomes π minus
     * the gap, so 0.1 and 3.0 give π − 2.9 ≈ 0.24. For inputs at most π apart the result lies in
     * [0, π/2].
     */
    public static double angularDifference(double a, double b) {
        double x = MathHelper.abs(b - a);
        if (Math.PI / 2 < x)
            x = Math.PI - x;
        return x;
    }

    /// Returns the angle at the vertex/
    /// <summary>
    /// <param name="i">Vertex.</param>
    /// <param name="j">Point.</param>
    /// <param name="k">Point.</param>
    /// <returns>Angle in radians.</returns>
    public static double angleAt(Point2 i, Point2 j, Point2 k) {

        // Vectors from the vertex i to j and to k; their normalized dot product is the cosine of
        // the angle at i.
        PointF l = new PointF(j.getX() - i.getX(), j.getY() - i.getY());
        PointF m = new PointF(k.getX() - i.getX(), k.getY() - i.getY());
        double dotProduct = l.getX() * m.getX() + l.getY() * m.getY();
        // If j or k equals i, a norm is zero and the division gives NaN; NaN passes both clamps,
        // so acos returns NaN.
        dotProduct /= (MathHelper.sqrt(l.getX() * l.getX() + l.getY() * l.getY()) * MathHelper.sqrt(m.getX() * m.getX() + m.getY() * m.getY()));
        // Clamping stops rounding error from pushing the cosine outside acos's domain [−1, 1]. The
        // result lies in [0, π]; e.g. i (0,0), j (1,0), k (0,1) give a zero dot product and π/2.
        if (dotProduct < -1.0)
            dotProduct = -1.0;
        if (1.0 < dotProduct)
            dotProduct = 1.0;
        return Math.acos(dotProduct);
    }

    /// <summary>
    /// Gets the absolute angle at i (formed with j and k).
    /// </summary>
    /// <param name="i">Vertex.</param>
    /// <param name="j">One side of the vertex.</param>
    /// <param name="k">The other side of the vertex.</param>
    /// <returns>Angle in radians.</returns>
    public static double angleAt2(Point2 i, Point2 j, Point2 k) {
        return MathHelper.abs(angleAt(i, j, k));
    }

    /// <summary>
    /// Returns the angle at the vertex/
    /// </summary>
    /// <param name="i">Vertex.</param>
    /// <param name="j">Point.</param>
    /// <param name="k">Point.</param>
    /// <returns>Angle in radians.</returns>
    public static double angleAt(PointF i, PointF j, PointF k) {
        // Same computation as the Point2 form, on float coordinates.
        PointF l = new PointF(j.getX() - i.getX(), j.getY() - i.getY());
        PointF m = new PointF(k.getX() - i.getX(), k.getY() - i.getY());
        double dotProduct = l.getX() * m.getX() + l.getY() * m.getY();
        dotProduct /= (MathHelper.sqrt(l.getX() * l.getX() + l.getY() * l.getY()) * MathHelper.sqrt(m.getX() * m.getX() + m.getY() * m.getY()));
        if (dotProduct < -1.0)
            dotProduct = -1.0;
        if (1.0 < dotProduct)
            dotProduct = 1.0;
        return Math.acos(dotProduct);
    }

    /// <summary>
    /// Gets the absolute angle at i (formed with j and k).
    /// </summary>
    /// <param name="i">Vertex.</param>
    /// <param name="j">One side of the vertex.</param>
    /// <param name="k">The other side of the vertex.</param>
    /// <returns>Angle in radians.</returns>
    public static double angleAt2(PointF i, PointF j, PointF k) {
        return MathHelper.abs(angleAt(i, j, k));
    }


    /**
     * Measures the angle between direction i→j and direction k→l. Shifting l by the vector from k
     * to i gives m = l − (k − i), which is l's offset from k placed at i. With i (0,0), j (1,0), k
     * (5,5), l (5,6), m is (0,1) and the result is π/2.
     */
    public static double angleAtOffset(PointF i, PointF j, PointF k, PointF l) {
        float x = k.getX() - i.getX();
        float y = k.getY() - i.getY();
        PointF m = new PointF(l.getX() - x, l.getY() - y);
        return angleAt(i, j, m);
    }


    /**
     * Integer version of the same translation; m stays integer because only integer differences
     * are used.
     */
    public static double angleAtOffset(Point2 i, Point2 j, Point2 k, Point2 l) {
        int x = k.getX() - i.getX();
        int y = k.getY() - i.getY();
        Point2 m = new Point2(l.getX() - x, l.getY() - y);
        return angleAt(i, j, m);
    }

    public static boolean segmentsWithinDistance(Point2 s0, Point2 s1, Point2 t0, Point2 t1, double maxDistance) {
        return segmentsWithinDistance(new PointF(s0.getX(), s0.getY()),
                new PointF(s1.getX(), s1.getY()),
                new PointF(t0.getX(), t0.getY()),
                new PointF(t1.getX(), t1.getY()), maxDistance);
    }

    /**
     * The first check returns true when the two lines cross at a point inside both segments. The
     * later checks compare positions measured along T's line, not the gap between the lines.
     */
    public static boolean segmentsWithinDistance(PointF s0, PointF s1, PointF t0, PointF t1, double maxDistance) {
        LineFit S = new LineFit(s0, s1);
        LineFit T = new LineFit(t0, t1);
        double slen1 = distance(s0, s1);
        double tlen1 = distance(t0, t1);
        PointPair pp = lineIntersection(S, T);
        // The crossing lies on both segments when it is no farther from each endpoint than that
        // segment's length. A crossing outside a segment is farther than the length from that
        // segment's far endpoint.
        if (pp != null) {
            PointF xs = pp.getPoint();
            double slen0 = distance(s0, xs);
            double slen2 = distance(s1, xs);
            double tlen0 = distance(t0, xs);
            double tlen2 = distance(t1, xs);
            if (slen0 <= slen1 && slen2 <= slen1 && tlen0 <= tlen1 && tlen2 <= tlen1)
                return true;
        }
        // lineThroughPoint gives lines perpendicular to S through s0 and s1, and their crossings
        // with T project S's endpoints onto T's line. A missing crossing is set to (1E09, 1E09) so
        // that the distance tests below fail.
        LineFit S0P = lineThroughPoint(S.getAngle(), s0);
        LineFit S1P = lineThroughPoint(S.getAngle(), s1);
        PointF S0X = intersectionOrDefault(S0P, T, new PointF(1E09F, 1E09F));
        PointF S1X = intersectionOrDefault(S1P, T, new PointF(1E09F, 1E09F));
        double d0 = distance(t0, S0X);
        double d1 = distance(t0, S1X);
        double d2 = distance(t1, S0X);
        double d3 = distance(t1, S1X);
        // A projected endpoint lies within maxDistance of T, measured along T, when it is within
        // tlen1 + maxDistance of both t0 and t1. For T from (0,0) to (10,0) and maxDistance 3, a
        // projection at (12,0) has distances 12 and 2, both within 13; a projection at (14,0)
        // fails on 14.
        double limit = tlen1 + maxDistance;
        if (d0 <= limit && d2 <= limit)
            return true;
        if (d1 <= limit && d3 <= limit)
            return true;
        // Last case: both of T's endpoints lie within the projected span of S widened by
        // maxDistance, so S's projection covers T.
        double projectedLimit = distance(S0X, S1X) + maxDistance;
        if (d0 <= projectedLimit && d1 <= projectedLimit && d2 <= projectedLimit && d3 <= projectedLimit)
            return true;
        return false;
    }

    /**
     * Widens the integer points to PointF and delegates to the float segmentDistance.
     */
    public static double segmentDistance(Point2 s0, Point2 s1, Point2 t0, Point2 t1) {
        return segmentDistance(new PointF(s0.getX(), s0.getY()),
                new PointF(s1.getX(), s1.getY()),
                new PointF(t0.getX(), t0.getY()),
                new PointF(t1.getX(), t1.getY()));
    }

    /**
     * Each d is the cross product of one edge with the vector to pt, and its sign tells which side
     * of that edge pt is on. pt is inside when no two signs differ; a zero (pt on an edge's line)
     * counts as inside.
     */
    public static boolean pointInTriangle(Point2 a, Point2 b, Point2 c, Point2 pt) {
        int d1 = (a.getX() - pt.getX()) * (b.getY() - a.getY()) - (b.getX() - a.getX()) * (a.getY() - pt.getY());
        int d2 = (b.getX() - pt.getX()) * (c.getY() - b.getY()) - (c.getX() - b.getX()) * (b.getY() - pt.getY());
        int d3 = (c.getX() - pt.getX()) * (a.getY() - c.getY()) - (a.getX() - c.getX()) * (c.getY() - pt.getY());
        // The three products always sum to twice the signed area of a, b, c, so all three are zero
        // only for a collinear triangle with pt on its line. A bounding-box test then decides:
        // (0,0), (2,2), (4,4) contain (1,1) but not (5,5).
        if (d1 == 0 && d2 == 0 && d3 == 0) {
            int minX = MathHelper.min(MathHelper.min(a.getX(), b.getX()), c.getX());
            int minY = MathHelper.min(MathHelper.min(a.getY(), b.getY()), c.getY());
            int maxX = MathHelper.max(MathHelper.max(a.getX(), b.getX()), c.getX());
            int maxY = MathHelper.max(MathHelper.max(a.getY(), b.getY()), c.getY());
            if (pt.getX() >= minX && pt.getX() <= maxX && pt.getY() >= minY && pt.getY() <= maxY)
                return true;
            else
                return false;
        } else {
            boolean hasNeg = (d1 < 0) || (d2 < 0) || (d3 < 0);
            boolean hasPos = (d1 > 0) || (d2 > 0) || (d3 > 0);

            return !(hasNeg && hasPos);
        }
    }

    /**
     * Float version of the side test, where a zero product also counts as inside. There is no
     * separate collinear case, so when all three products are zero the result is true.
     */
    public static boolean pointInTriangle(PointF a, PointF b, PointF c, PointF pt) {
        float d1 = (a.getX() - pt.getX()) * (b.getY() - a.getY()) - (b.getX() - a.getX()) * (a.getY() - pt.getY());
        float d2 = (b.getX() - pt.getX()) * (c.getY() - b.getY()) - (c.getX() - b.getX()) * (b.getY() - pt.getY());
        float d3 = (c.getX() - pt.getX()) * (a.getY() - c.getY()) - (a.getX() - c.getX()) * (c.getY() - pt.getY());
        return (d1 >= 0 && d2 >= 0 && d3 >= 0) || (d1 <= 0 && d2 <= 0 && d3 <= 0);
    }

    /// Point inside the quad (tested as two triangles).
    public static boolean pointInQuad(QuadPoints q, Point2 p) {
        // The two triangles share the topLeft–bottomRight diagonal. Together they cover the quad
        // whenever that diagonal lies inside it, as it does for any convex quad.
        if (pointInTriangle(q.topLeft, q.topRight, q.bottomRight, p))
            return true;
        return pointInTriangle(q.topLeft, q.bottomRight, q.bottomLeft, p);
    }

    /**
     * Same two-triangle split, using the float triangle test.
     */
    public static boolean pointInQuad(QuadDoubles q, PointF p) {
        if (pointInTriangle(q.topLeft, q.topRight, q.bottomRight, p))
            return true;
        return pointInTriangle(q.topLeft, q.bottomRight, q.bottomLeft, p);
    }

    /// Intersection point of the line through a1, b1 and the line through a2, b2.
    /// <summary>
    ///<returns>Intersection, or null if the lines do not intersect within limits.</returns>
    public static PointPair lineIntersection(
            Point2 a1,
            Point2 b1,
            Point2 a2,
            Point2 b2) {
        // Each pair of points becomes a LineFit first, so the slope and window rules of the
        // LineFit overload apply.
        return lineIntersection(new LineFit(a1, b1), new LineFit(a2, b2));
    }


    /**
     * Integer counterpart: a crossing is converted with getPixelPoint, and a missing one yields
     * defaultx.copy(), so the caller never gets null.
     */
    public static Point2 intersectionOrDefault(Point2 a1, Point2 b1, Point2 a2, Point2 b2, Point2 defaultx) {
        PointPair sx = lineIntersection(new LineFit(a1, b1), new LineFit(a2, b2));
        Point2 A;
        if (sx != null)
            A = sx.getPixelPoint();
        else
            A = defaultx.copy();
        return A;
    }

    /**
     * Float counterpart; defaultx.copy() is returned when the slopes are equal or the lines cross
     * outside the window.
     */
    public static PointF intersectionOrDefault(PointF a1, PointF b1, PointF a2, PointF b2, PointF defaultx) {
        PointPair sx = lineIntersection(new LineFit(a1, b1), new LineFit(a2, b2));
        PointF A;
        if (sx != null)
            A = sx.getPoint();
        else
            A = defaultx.copy();
        return A;
    }

    /**
     * Solves m1·x + b1 = m2·x + b2 for the crossing of two slope-intercept lines. Equal slopes
     * return null, and so does a crossing whose x or y lies outside [−16384, 65536].
     */
    public static PointPair lineIntersection(LineFit l1, LineFit l2) {
        double intersectionLimit = 65536.0;
        double logicalZero = 16384.0;

        double dM = l2.getSlope() - l1.getSlope();
        if (dM == 0)
            return null;
        // Example: slope 1 and intercept 0 against slope −1 and intercept 10 give dM = −2, x = (0
        // − 10)/−2 = 5 and y = (−1·0 − 1·10)/−2 = 5.
        double x = (l1.getIntercept() - l2.getIntercept()) / dM;
        double y = (l2.getSlope() * l1.getIntercept() - l1.getSlope() * l2.getIntercept()) / dM;
        // A crossing outside this window returns null just as equal slopes do, which also covers
        // nearly parallel lines whose crossing lies far away.
        if (x < -logicalZero || intersectionLimit < x || y < -logicalZero || intersectionLimit < y)
            return null;
        // Coordinates are narrowed to float for the PointF inside the returned PointPair.
        PointF p = new PointF((float) x, (float) y);
        return new PointPair(p);
    }

    /**
     * projectPoint and segmentsWithinDistance call this to get a point back in every case.
     */
    public static PointF intersectionOrDefault(LineFit l1, LineFit l2, PointF defaultx) {
        PointPair sx = lineIntersection(l1, l2);
        PointF A;
        if (sx != null)
            A = sx.getPoint();
        else
            A = defaultx.copy();
        return A;
    }

    /**
     * Integer form: getPixelPoint converts the crossing, and P.copy() is returned when there is no
     * crossing.
     */
    public static Point2 intersectionOrDefault(LineFit line1, LineFit line2, Point2 P) {
        PointPair sx = lineIntersection(line1, line2);
        Point2 A;
        if (sx != null)
            A = sx.getPixelPoint();
        else
            A = P.copy();
        return A;
    }

    /// Line through p, perpendicular to a line with angle m.
    public static LineFit lineThroughPoint(double m, PointF p) {
        // The slope is tan(m + π/2), and the stored angle is atan of that slope, so it falls
        // within [−π/2, π/2]. For m = π/4 and p (2,3) the slope is −1, the angle −π/4 and b = 3 +
        // 2 = 5.
        double slope, angle;
        // A horizontal input (m exactly 0) would need tan(π/2); slope 1E09 is used instead, and
        // its atan is just under π/2.
        if (m == 0) {
            slope = 1E09;
            angle = Math.atan(slope);
        } else {
            double angle90 = m + Math.PI / 2.0;
            slope = Math.tan(angle90);
            angle = Math.atan(slope);
        }
        // This intercept makes the line pass through p.
        double b = p.getY() - slope * p.getX();

        return new LineFit(slope, b, angle);
    }


    /**
     * Widens p to PointF and delegates.
     */
    public static LineFit lineThroughPoint(double m, Point2 p) {
        return lineThroughPoint(m, new PointF(p.getX(), p.getY()));
    }

    /// Line through p with angle m.
    public static LineFit lineThroughPoint2(double m, PointF p) {
        double slope, angle;
        // An angle within 1E−6 of ±π/2 counts as vertical and gets slope 1E09, avoiding tan's huge
        // values there. Otherwise the angle is re-derived as atan(tan(m)), which maps it into
        // (−π/2, π/2), so m = 3π/4 is stored as −π/4.
        if (MathHelper.abs(MathHelper.abs(m) - Math.PI / 2) > 0.000001) {
            slope = Math.tan(m);
            angle = Math.atan(slope);
        } else {
            slope = 1E09; // vertical
            angle = Math.atan(slope);
        }
        double b = p.getY() - slope * p.getX(); // slope-intercept form, line equation
        // Example: m = π/4 and p (2,3) give slope 1, intercept 3 − 2 = 1 and angle π/4.
        return new LineFit(slope, b, angle);
    }

    /**
     * Widens p to PointF and delegates.
     */
    public static LineFit lineThroughPoint2(double m, Point2 p) {
        return lineThroughPoint2(m, new PointF(p.getX(), p.getY()));
    }

    /// Angle perpendicular to the given one, as returned by atan.
    public static double normalizeAngle(double angle) {
        // Gives the perpendicular angle in atan's range by folding tan(angle + π/2) back through
        // atan; π/6 gives tan(2π/3) = −√3 and hence −π/3. Angle 0 uses slope 1E09 and gives just
        // under π/2, the same rule as lineThroughPoint.
        double slope;
        if (angle != 0) {
            double angle90 = angle + Math.PI / 2.0;
            slope = Math.tan(angle90);
        } else {
            slope = 1E09;
        }
        double atan = Math.atan(slope);
        return atan;
    }

    /// Moves the origin by distance to one of two candidate points; away selects the one farther from reference.
    public static Point2 offsetFromLine(double distance, LineFit line, Point2 origin, Point2 reference, boolean away) {
        // Works in float, then rounds both coordinates with MathHelper.round.
        PointF p = offsetFromLine(distance, line, new PointF(origin.getX(), origin.getY()),
                new PointF(reference.getX(), reference.getY()), away);
        return new Point2((int) MathHelper.round(p.getX()), (int) MathHelper.round(p.getY()));
    }

    public static PointF offsetFromLine(double distance, PointF origin, PointF reference, boolean away) {
        // The line is built from origin and reference, so with away set the result moves origin by
        // distance along that line's angle, on the side away from reference.
        return offsetFromLine(distance, new LineFit(origin, reference), origin, reference, away);
    }

    public static PointF offsetFromLine(double distance, LineFit line, PointF origin, PointF reference, boolean away) {
        // δ is the line angle's difference from vertical, in [0, π/2]. Then dy = distance·cos δ
        // and dx = distance·sin δ, so (dx, dy) has length distance.
        double tan = Math.tan(angularDifference(line.getAngle(), Math.PI / 2));
        double dy = MathHelper.sqrt(distance * distance / (1.0 + tan * tan));
        double dx = tan * dy;
        PointF first = new PointF();
        PointF second = new PointF();
        // The sign pattern makes the candidates origin ± distance·(cos angle, sin angle) for
        // angles in [−π/2, π/2]. Angle π/4 with distance 10 moves by about (7.07, 7.07) and
        // (−7.07, −7.07); angle −π/4 moves by (7.07, −7.07) and its negation.
        if (0.0 <= line.getAngle()) {
            first = new PointF(origin.getX() + (float) dx, origin.getY() + (float) dy);
            second = new PointF(origin.getX() - (float) dx, origin.getY() - (float) dy);
        } else {
            first = new PointF(origin.getX() + (float) dx, origin.getY() - (float) dy);
            second = new PointF(origin.getX() - (float) dx, origin.getY() + (float) dy);
        }
        double firstDistance = distance(reference, first);
        double secondDistance = distance(reference, second);
        PointF result = first;
        // With away set, the farther candidate is kept and a tie picks second; otherwise the
        // nearer one is kept and a tie picks first.
        if (away) {
            if (firstDistance <= secondDistance)
                result = second;
        } else if (secondDistance < firstDistance) {
            result = second;
        }
        return result;
    }

    /**
     * Only the line's angle is used, not its position.
     */
    public static Segment offsetCandidates(double distance, LineFit line, PointF origin) {
        return offsetCandidates(distance, line.getAngle(), origin);
    }

    /// The two points at the given distance from origin, for a line with the given angle.
    public static Segment offsetCandidates(double distance, double angle, PointF origin) {
        // Same candidate construction as offsetFromLine: start is origin + distance·(cos angle,
        // sin angle) and end is origin minus that, for angles in [−π/2, π/2]. At angle 0, tan(π/2)
        // is huge, dy is nearly 0, and the pair is about (origin.x ± distance, origin.y).
        Segment candidates = new Segment();
        double tan = Math.tan(angularDifference(angle, Math.PI / 2));
        double dy = MathHelper.sqrt(distance * distance / (1.0 + tan * tan));
        double dx = tan * dy;
        PointF first = new PointF();
        PointF second = new PointF();
        if (0.0 <= angle) {
            first = new PointF(origin.getX() + (float) dx, origin.getY() + (float) dy);
            second = new PointF(origin.getX() - (float) dx, origin.getY() - (float) dy);
        } else {
            first = new PointF(origin.getX() + (float) dx, origin.getY() - (float) dy);
            second = new PointF(origin.getX() - (float) dx, origin.getY() + (float) dy);
        }
        candidates.start = first;
        candidates.end = second;
        return candidates;
    }

    /// Picks one of the offset candidates; nearer selects the one closer to reference.
    public static PointF offsetPoint(double angle, double distance, PointF origin, PointF reference, boolean nearer) {
        Segment candidates = offsetCandidates(distance, angle, origin);
        // start is copied before the comparison. When nearer is set, end is kept only if strictly
        // closer to reference; otherwise end is kept only if start is strictly closer. A tie keeps
        // start in both cases.
        PointF result = candidates.start.copy();
        double startDistance = distance(candidates.start, reference);
        double endDistance = distance(candidates.end, reference);
        if (nearer) {
            if (endDistance < startDistance)
                result = candidates.end;
        } else if (startDistance < endDistance) {
            result = candidates.end;
        }
        return result;
    }

    /**
     * Passes only the line's angle on.
     */
    public static PointF offsetPoint(LineFit line, double distance, PointF origin, PointF reference, boolean nearer) {
        return offsetPoint(line.getAngle(), distance, origin, reference, nearer);
    }

    /// Picks one of the offset candidates by the turn direction of origin, candidate and reference.
    public static PointF offsetPointBySide(double angle, double distance, PointF origin, PointF reference, boolean counterClockwise) {
        Segment candidates = offsetCandidates(distance, angle, origin);
        // ccw is the turn from origin to end to reference, where a zero cross product counts as
        // counterclockwise. end is copied over the start copy when that turn matches the requested
        // direction; otherwise start is returned.
        PointF result = candidates.start.copy();
        boolean ccw = isCounterClockwise(origin, candidates.end, reference);
        if (counterClockwise && ccw)
            candidates.end.copyTo(result);
        if (!counterClockwise && !ccw)
            candidates.end.copyTo(result);
        return result;
    }

    public static PointF offsetPointBySide(LineFit line, double distance, PointF origin, PointF reference, boolean counterClockwise) {
        return offsetPointBySide(line.getAngle(), distance, origin, reference, counterClockwise);
    }

    /// Distance from point s to the segment x0-x1.
    public static double pointToSegmentDistance(PointF s, PointF x0, PointF x1) {
        // The foot of the perpendicular from s comes from lineThroughPoint and lineIntersection. k
        // starts at 1E09 and stays there when no crossing is found (equal slopes, or a crossing
        // outside the window).
        double k = 1E09;

        LineFit S = new LineFit(x0, x1);
        double slen = distance(x0, x1);
        LineFit P = lineThroughPoint(S.getAngle(), s);

        PointPair xp = lineIntersection(S, P);
        if (xp != null) {
            PointF Sx = xp.getPoint();
            double slen0 = distance(x0, Sx),
                    slen1 = distance(x1, Sx);


            // The foot lies on the segment when it is no farther than the segment's length from
            // either end, and then the perpendicular length is the answer. Otherwise the nearer
            // endpoint is closest: for x0 (0,0), x1 (10,0) and s (13,4), the foot (13,0) is 13
            // from x0, so the result is 5, the distance to x1.
            if (slen0 <= slen &&
                    slen1 <= slen) {

                k = distance(s, Sx);
            } else {
                k = MathHelper.min(MathHelper.min(k, distance(s, x0)), distance(s, x1));
            }
        }

        return k;
    }

    public static double pointToSegmentDistance(Point2 s, Point2 x0, Point2 x1) {
        return pointToSegmentDistance(new PointF(s.getX(), s.getY()), new PointF(x0.getX(), x0.getY()), new PointF(x1.getX(), x1.getY()));
    }


    /// Get the distance between line segment A and line segment B.
    /// <summary>
    /// <param name="A0"></param>
    /// <param name="A1"></param>
    /// <param name="a1"></param>
    /// <param name="a2"></param>
    ///<returns>Distance between line segments.</returns>
    public static double segmentDistance(PointF A0, PointF A1, PointF a1, PointF a2) {
        // Returns 0 when the lines cross at a point inside both segments, using the same
        // endpoint-distance test as segmentsWithinDistance. Segments that do not cross are closest
        // at an endpoint of one of them, so the minimum of four endpoint-to-segment distances is
        // returned, never above the starting 1E09.
        double k = 1E09;

        LineFit A = new LineFit(A0, A1);
        LineFit a = new LineFit(a1, a2);
        double alen = distance(A0, A1);
        double aclen = distance(a1, a2);
        PointPair xp = lineIntersection(A, a);
        if (xp != null) {
            PointF Sx = xp.getPoint();
            double alen1 = distance(A0, Sx),
                    alen2 = distance(A1, Sx),
                    aclen1 = distance(a1, Sx),
                    aclen2 = distance(a2, Sx);


            if (alen1 <= alen &&
                    alen2 <= alen &&
                    aclen1 <= aclen &&
                    aclen2 <= aclen) {
                return 0;
            }
        }
        k = MathHelper.min(k, pointToSegmentDistance(A0, a1, a2));
        k = MathHelper.min(k, pointToSegmentDistance(A1, a1, a2));
        k = MathHelper.min(k, pointToSegmentDistance(a1, A0, A1));
        k = MathHelper.min(k, pointToSegmentDistance(a2, A0, A1));

        return k;
    }


    public static PointF toFloatPoint(Point2 p) {
        return new PointF(p.getX(), p.getY());
    }


    /**
     * Adds 0.5 before the truncating cast, which rounds non-negative coordinates to nearest; (2.5,
     * 3.4) becomes (3, 3).
     */
    public static Point2 toIntPoint(PointF p) {
        return new Point2((int) (p.getX() + 0.5f), (int) (p.getY() + 0.5f));
    }


    /**
     * Law of cosines: sides 3 and 4 with an angle of π/2 between them give 5.
     */
    public static double thirdSideLength(double a, double b, double gammaRadians) {
        return MathHelper.sqrt(a * a + b * b - 2 * a * b * Math.cos(gammaRadians));
    }


    /**
     * Z component of AB × AC; zero (collinear or repeated points) also returns true. For a (0,0),
     * b (1,0), c (0,1) it is 1, so true, and swapping b and c gives −1. With y pointing down, as
     * in image coordinates, true appears as a clockwise turn on screen.
     */
    public static boolean isCounterClockwise(PointF a, PointF b, PointF c) {
        PointF vAB = new PointF(b.getX() - a.getX(), b.getY() - a.getY());
        PointF vAC = new PointF(c.getX() - a.getX(), c.getY() - a.getY());
        return 0 <= vAB.getX() * vAC.getY() - vAC.getX() * vAB.getY();
    }


    public static boolean isCounterClockwise(Point2 a, Point2 b, Point2 c) {
        return isCounterClockwise(toFloatPoint(a), toFloatPoint(b), toFloatPoint(c));
    }


    /**
     * Half the absolute cross product of the two edges from a; (0,0), (4,0), (0,3) give 0.5·|0 −
     * (−4·3)| = 6.
     */
    public static double triangleArea(PointF a, PointF b, PointF c) {
        return 0.5 * MathHelper.abs((a.getX() - c.getX()) * (b.getY() - a.getY()) - (a.getX() - b.getX()) * (c.getY() - a.getY()));
    }

    /**
     * Same formula on integers; the products are computed in int before the result is widened.
     */
    public static double triangleArea(Point2 a, Point2 b, Point2 c) {
        return 0.5 * MathHelper.abs((a.getX() - c.getX()) * (b.getY() - a.getY()) - (a.getX() - b.getX()) * (c.getY() - a.getY()));
    }

    /// Distance of p from the line through a and c; 0 if a and c coincide.
    public static double distanceFromLine(PointF a, PointF p, PointF c) {
        // Cross product of c→a with p − a, divided by the length of a − c; a (0,0), c (10,0) and p
        // (5,3) give |−10·3 − (−5)·0| / 10 = 3. The early return for coincident a and c avoids
        // dividing by zero.
        double dx = a.getX() - c.getX();
        double dy = c.getY() - a.getY();
        if (dx == 0.0 && dy == 0.0)
            return 0.0;
        return MathHelper.abs(dx * (p.getY() - a.getY()) - (a.getX() - p.getX()) * dy) / MathHelper.sqrt(dx * dx + dy * dy);
    }

    public static double distanceFromLine(Point2 a, Point2 p, Point2 c) {
        // Integer coordinates are widened to double before the same computation.
        double dx = a.getX() - c.getX();
        double dy = c.getY() - a.getY();
        if (dx == 0.0 && dy == 0.0)
            return 0.0;
        return MathHelper.abs(dx * (p.getY() - a.getY()) - (a.getX() - p.getX()) * dy) / MathHelper.sqrt(dx * dx + dy * dy);
    }

    /**
     * Sums the triangles on either side of the topLeft–bottomRight diagonal, which equals the area
     * of a convex quad; a 10×10 axis-aligned square gives 50 + 50 = 100.
     */
    public static double quadArea(QuadPoints q) {
        return 0 +
                triangleArea(q.topLeft, q.topRight, q.bottomRight) +
                triangleArea(q.topLeft, q.bottomLeft, q.bottomRight);
    }

    /**
     * Same split with float corners.
     */
    public static double quadArea(QuadDoubles q) {
        return 0 +
                triangleArea(q.topLeft, q.topRight, q.bottomRight) +
                triangleArea(q.topLeft, q.bottomLeft, q.bottomRight);
    }

    /// Extent of the points projected onto the line through a and b, including a and b.
    public static LineSegment extentAlongLine(Point2 a, Point2 b, Point2[] points) {
        // Projects twice. The first pass finds the extent of the points along the line from a to
        // b; the second widens that extent to also cover a and b, which lie on that line.
        LineFit line = new LineFit(a, b);
        LineSegment extent = new LineSegment(projectedExtent(line, points));
        return new LineSegment(projectedExtent(line, new Point2[]{a, b, extent.start, extent.end}));
    }

    /// Projects the points onto the line and widens the segment between the first two projections to the farthest ones.
    public static Segment projectedExtent(LineFit line, Point2[] points) {
        // Needs at least two points, because projected[0] and projected[1] are read
        // unconditionally; they seed the extent, and length is the distance between them.
        PointF[] projected = new PointF[points.length];
        for (int i = 0; i < projected.length; i++) {
            projected[i] = projectPoint(toFloatPoint(points[i]), line);
        }
        Segment extent = new Segment(projected[0], projected[1]);
        double length = distance(projected[0], projected[1]);
        PointF farthest = projected[0].copy();
        double maxStart = -1.0;
        // First pass: among projections at least as close to projected[0] as to projected[1], find
        // the one farthest from projected[1]. It replaces start only if it is farther than length,
        // i.e. beyond projected[0].
        for (int i = 0; i < projected.length; i++) {
            double d = distance(projected[1], projected[i]);
            if (!(d < distance(projected[0], projected[i])) && maxStart < d) {
                maxStart = d;
                projected[i].copyTo(farthest);
            }
        }
        if (length < maxStart)
            farthest.copyTo(extent.start);
        projected[0].copyTo(farthest);
        double maxEnd = -1.0;
        // Second pass: among projections at least as close to projected[1] as to the current
        // start, the one farthest from start becomes end when that distance exceeds length.
        // Example on a horizontal line with projected x values 5, 8, 2, 11: start moves from 5 to
        // 2 (6 > 3) and end from 8 to 11 (9 > 3), giving 2 to 11.
        for (int i = 0; i < projected.length; i++) {
            double d = distance(extent.start, projected[i]);
            if (!(d < distance(projected[1], projected[i])) && maxEnd < d) {
                maxEnd = d;
                projected[i].copyTo(farthest);
            }
        }
        if (length < maxEnd)
            farthest.copyTo(extent.end);
        return extent;
    }

    /**
     * Integer squared differences, then Math.sqrt narrowed to float.
     */
    public static float floatDistance(Point2 a, Point2 b) {
        return (float) Math.sqrt((a.getX() - b.getX()) * (a.getX() - b.getX())
                + (a.getY() - b.getY()) * (a.getY() - b.getY()));
    }

    /**
     * Float arithmetic with MathHelper.sqrt.
     */
    public static float floatDistance(PointF a, PointF b) {
        return MathHelper.sqrt((a.getX() - b.getX()) * (a.getX() - b.getX())
                + (a.getY() - b.getY()) * (a.getY() - b.getY()));
    }

    /// True if the quads overlap or an edge of a lies within maxDistance of an edge of b.
    public static boolean quadsWithinDistance(QuadPoints a, QuadPoints b, double maxDistance) {
        // Exits early on the rectangles from toPath: if they do not intersect, the result is false
        // whatever maxDistance is. A corner of either quad inside the other counts as overlap;
        // only after that are a's edges tested.
        if (!a.toPath().intersects(b.toPath()))
            return false;
        if (anyCornerInside(a, b))
            return true;
        if (anyCornerInside(b, a))
            return true;
        // Each edge of a is checked against all four edges of b through segmentNearQuad, stopping
        // at the first within maxDistance.
        if (segmentNearQuad(new LineSegment(a.topLeft, a.topRight), b, maxDistance))
            return true;
        if (segmentNearQuad(new LineSegment(a.topRight, a.bottomRight), b, maxDistance))
            return true;
        if (segmentNearQuad(new LineSegment(a.bottomRight, a.bottomLeft), b, maxDistance))
            return true;
        if (segmentNearQuad(new LineSegment(a.topLeft, a.bottomLeft), b, maxDistance))
            return true;
        return false;
    }

    public static boolean segmentNearQuad(LineSegment segment, QuadPoints quad, double maxDistance) {
        // Tests quad's edges in the order top, right, bottom, left and returns at the first within
        // maxDistance.
        if (segmentDistance(segment, new LineSegment(quad.topLeft, quad.topRight)) <= maxDistance)
            return true;
        if (segmentDistance(segment, new LineSegment(quad.topRight, quad.bottomRight)) <= maxDistance)
            return true;
        if (segmentDistance(segment, new LineSegment(quad.bottomRight, quad.bottomLeft)) <= maxDistance)
            return true;
        if (segmentDistance(segment, new LineSegment(quad.topLeft, quad.bottomLeft)) <= maxDistance)
            return true;
        return false;
    }

    /// How far the intersection of the two segment lines lies outside the segments (0 if inside both).
    public static double segmentDistance(LineSegment a, LineSegment b) {
        // When the lines cross, for each segment the crossing's distance from the farther endpoint
        // minus the segment's length says how far the crossing lies beyond that segment (≤ 0 when
        // on it). The larger of the two values, floored at 0, is returned. For a (0,0)–(10,0) and
        // b (15,−5)–(15,5), the crossing (15,0) gives 15 − 10 = 5 and 5 − 10 = −5, so 5.
        PointPair pp = lineIntersection(new LineFit(a.start, a.end), new LineFit(b.start, b.end));
        if (pp != null) {
            PointF x = pp.getPoint();
            double lengthA = distance(a.start, a.end);
            double lengthB = distance(b.start, b.end);
            double overshoot = MathHelper.max(
                    MathHelper.max(distance(toFloatPoint(a.start), x), distance(toFloatPoint(a.end), x)) - lengthA,
                    MathHelper.max(distance(toFloatPoint(b.start), x), distance(toFloatPoint(b.end), x)) - lengthB);
            if (overshoot < 0.0)
                overshoot = 0.0;
            return overshoot;
        }
        // Lines with equal slopes, or crossing outside the window, fall back to the endpoint-based
        // segmentDistance.
        return segmentDistance(a.start, a.end, b.start, b.end);
    }

    /// True if any corner of corners lies inside container.
    public static boolean anyCornerInside(QuadPoints corners, QuadPoints container) {
        // Tests corners in the order topLeft, topRight, bottomRight, bottomLeft and stops at the
        // first inside container; a corner on container's boundary counts as inside.
        if (pointInQuad(container, corners.topLeft))
            return true;
        if (pointInQuad(container, corners.topRight))
            return true;
        if (pointInQuad(container, corners.bottomRight))
            return true;
        return pointInQuad(container, corners.bottomLeft);
    }

    /**
     * Ties go to b, since a is chosen only when its area is strictly larger.
     */
    public static QuadPoints largerQuad(QuadPoints a, QuadPoints b) {
        double areaA = quadArea(a);
        if (quadArea(b) < areaA)
            return new QuadPoints(a);
        return new QuadPoints(b);
    }

    /**
     * Ties go to a, so for equal areas largerQuad and smallerQuad return different quads.
     */
    public static QuadPoints smallerQuad(QuadPoints a, QuadPoints b) {
        double areaA = quadArea(a);
        if (areaA <= quadArea(b))
            return new QuadPoints(a);
        return new QuadPoints(b);
    }

    /**
     * Float average; (1,2) and (2,5) give (1.5, 3.5).
     */
    public static PointF midpoint(PointF a, PointF b) {
        return new PointF((a.getX() + b.getX()) / 2, (a.getY() + b.getY()) / 2);
    }


    public static PointF midpoint(Point2 a, Point2 b) {
        // The integer points are widened first, so halves are kept.
        return midpoint2(toFloatPoint(a), toFloatPoint(b));
    }

    public static PointF midpoint2(PointF a, PointF b) {
        return new PointF((a.getX() + b.getX()) * 1.0f / 2, (a.getY() + b.getY()) * 1.0f / 2);
    }

    public static Point2 midpoint2(Point2 a, Point2 b) {
        // Integer division truncates toward zero, so (1,0) and (2,3) give (1,1).
        return new Point2((a.getX() + b.getX()) / 2, (a.getY() + b.getY()) / 2);
    }

    /// <summary>
    /// Center of mass of Point2 or PointF items.
    /// </summary>
    /// <param name="points">Points.</param>
    /// <returns>Center of mass (i.e. average of x,y coordinates), or null for an empty list.</returns>
    public static PointPair centroid(List points) {
        // Accepts a raw List and sums Point2 and PointF elements alike; an element of any other
        // type adds nothing but still counts in the divisor. (0,0), (2,0) and (4,3) give (2,1).
        if (points.size() <= 0)
            return null;

        double avgX = 0.0;
        double avgY = 0.0;
        for (int i = 0; i < points.size(); i++) {
            if (points.get(i) instanceof Point2) {
                Point2 p = (Point2) points.get(i);
                avgX += p.getX();
                avgY += p.getY();
            } else if (points.get(i) instanceof PointF) {
                PointF p = (PointF) points.get(i);
                avgX += p.getX();
                avgY += p.getY();
            }
        }
        avgX /= points.size();
        avgY /= points.size();
        PointF centroid = new PointF((float) avgX, (float) avgY);
        return new PointPair(centroid);
    }


    /// <summary>
    /// Extreme points: the point farthest from the centroid and the point farthest from that one.
    /// </summary>
    /// <param name="points">Points.</param>
    /// <returns>Line segment between two extreme points, or null for an empty list.</returns>
    public static LineSegment extremePoints(List<Point2> points) {
        // The centroid uses int sums and truncating integer division. Squared distances are
        // compared, which order points the same way as real distances.
        if (points.size() <= 0)
            return null;
        int avgX = 0;
        int avgY = 0;
        for (int i = 0; i < points.size(); i++) {
            avgX += points.get(i).getX();
            avgY += points.get(i).getY();
        }
        Point2 centroid = new Point2(avgX / points.size(), avgY / points.size());
        double radius1 = 0.0;
        Point2 point1 = centroid.copy();
        for (int i = 0; i < points.size(); i++) {
            Point2 ptB = points.get(i).copy();
            double dX = centroid.getX() - ptB.getX();
            double dY = centroid.getY() - ptB.getY();
            double dR = dX * dX + dY * dY;
            // The strict comparison keeps the first of equally distant points; if every point
            // equals the centroid, point1 stays the centroid copy.
            if (radius1 < dR) {
                point1 = ptB;
                radius1 = dR;
            }
        }
        Point2 point2 = point1;
        double radius2 = 0.0;
        // A second sweep finds the point farthest from point1; if all points coincide with point1,
        // point2 stays point1.
        for (int i = 0; i < points.size(); i++) {
            Point2 ptB = points.get(i).copy();
            double dX = point1.getX() - ptB.getX();
            double dY = point1.getY() - ptB.getY();
            double dR = dX * dX + dY * dY;
            if (radius2 < dR) {
                point2 = points.get(i);
                radius2 = dR;
            }
        }
        return new LineSegment(point1, point2);
    }


    public static QuadPoints quadFromSegments(LineSegment s1, LineSegment s2) {
        // Wraps both LineSegments as Segments, normalizes them, and builds a QuadPoints from the
        // resulting float quad.
        return new QuadPoints(normalizeSegments(new Segment(s1), new Segment(s2)));
    }


    /**
     * Orders four endpoints into the quad A.start, B.start, B.end, A.end. A is first oriented so
     * that the end of s2 nearer to A.start lies on the counterclockwise side. B is then reversed
     * if the side from A.start to B.start and the side from A.end to B.end would cross.
     */
    public static QuadDoubles normalizeSegments(Segment s1, Segment s2) {
        Segment A = new Segment(s1);
        PointF B1x = s2.start.copy();
        // B1x is whichever end of s2 is nearer to A.start; a tie keeps s2.start.
        if (distance(A.start, s2.end) < distance(A.start, s2.start)) {
            s2.end.copyTo(B1x);
        }
        // If A.start, B1x, A.end is not a counterclockwise turn (zero counts as counterclockwise),
        // A takes s1's endpoints in reverse order.
        if (!isCounterClockwise(A.start, B1x, A.end)) {
            s1.end.copyTo(A.start);
            s1.start.copyTo(A.end);
        }
        Segment B = new Segment(s2);
        // The lines A.start–B.start and A.end–B.end are intersected. A crossing that lies on
        // either connecting segment would make a bow tie, so B's ends are swapped. Parallel
        // connectors, or a crossing outside the window, leave B unchanged.
        PointPair pp = lineIntersection(new LineFit(A.start, B.start), new LineFit(A.end, B.end));
        if (pp != null) {
            double totalDistanceX = distance(A.start, B.start);
            double projectedDistanceX = MathHelper.max(distance(A.start, pp.getPoint()),
                    distance(B.start, pp.getPoint()));
            double totalDistanceY = distance(A.end, B.end);
            double projectedDistanceY = MathHelper.max(distance(A.end, pp.getPoint()),
                    distance(B.end, pp.getPoint()));
            if (projectedDistanceX <= totalDistanceX
                    || projectedDistanceY <= totalDistanceY) {
                s2.end.copyTo(B.start);
                s2.start.copyTo(B.end);
            }
        }
        return new QuadDoubles(A.start, B.start, B.end, A.end);
    }


    /// Rectangle spanning both rectangles.
    public static IntRectangle intersectRect(IntRectangle a, IntRectangle b) {
        // Takes the smaller top and left and the larger right and bottom, then converts back to
        // position and size; left edges 0 and 5 with right edges 10 and 15 give left 0 and width
        // 15.
        int top = MathHelper.min(a.getTop(), b.getTop());
        int left = MathHelper.min(a.getLeft(), b.getLeft());
        int right = MathHelper.max(a.getRight(), b.getRight());
        int bottom = MathHelper.max(a.getBottom(), b.getBottom());
        return new IntRectangle(left, top, right - left, bottom - top);
    }

    /// <summary>
    /// <param name="points">points to rotate</param>
    /// <param name="center">center of rotation</param>
    /// <param name="angle">radians</param>
    /// <param name="clockwise">Rotation direction.</param>
    /// <returns></returns>
    ///
    public static List<PointF> rotatePoints(List<PointF> points, PointF c, double angle, boolean clockwise) {
        // r holds the cosine and theta the sine, negated when clockwise is set. Each point is
        // taken relative to c, turned to (r·x + theta·y, −theta·x + r·y), moved back, and added to
        // a new list. With clockwise false and angle π/2, a point at c + (1,0) lands at c +
        // (0,−1), which is upward when y points down.
        float r = (float) Math.cos(angle);
        float theta = (float) Math.sin(angle);
        if (clockwise) {
            theta = -theta;
        }

        List<PointF> answer = new ArrayList<PointF>();
        for (int i = 0; i < points.size(); i++) {
            PointF p = points.get(i);
            PointF p1 = new PointF();

            float x = p.getX() - c.getX();
            float y = p.getY() - c.getY();

            p1.setX(c.getX() + r * x + theta * y);
            p1.setY(c.getY() - theta * x + r * y);
            answer.add(p1);
        }

        return answer;
    }

    public static List<Point2> rotatePoints(List<Point2> points, Point2 c, double angle, boolean clockwise) {

        // Same rotation for integer points; each coordinate is rounded with Math.round on the
        // float value.
        float r = (float) MathHelper.cos(angle);
        float theta = (float) Math.sin(angle);
        if (clockwise) {
            theta = -theta;
        }

        List<Point2> answer = new ArrayList<Point2>();
        for (int i = 0; i < points.size(); i++) {
            Point2 p = points.get(i);
            Point2 p1 = new Point2();

            float x = p.getX() - c.getX();
            float y = p.getY() - c.getY();

            p1.setX(Math.round(c.getX() + r * x + theta * y));
            p1.setY(Math.round(c.getY() - theta * x + r * y));
            answer.add(p1);
        }
        return answer;
    }

    /// Rotate a single point.
    /// <summary>
    /// <param name="point">point to rotate</param>
    /// <param name="center">center of rotation</param>
    /// <param name="angle">radians</param>
    /// <param name="clockwise">Rotation direction.</param>
    ///<returns>Rotated point.</returns>
    public static PointF rotatePoint(PointF point, PointF center, double angle, boolean clockwise) {
        // Wraps the point in a one-element list and returns the single rotated result.
        return rotatePoints(Collections.singletonList(point), center, angle, clockwise).get(0);
    }

    public static QuadDoubles rotateQuad(PointF center, QuadDoubles q, double angle, boolean clockwise) {
        // Each corner is rotated separately about center; q itself is not changed.
        QuadDoubles rotated = new QuadDoubles();
        rotated.topLeft = rotatePoint(q.topLeft, center, angle, clockwise);
        rotated.topRight = rotatePoint(q.topRight, center, angle, clockwise);
        rotated.bottomRight = rotatePoint(q.bottomRight, center, angle, clockwise);
        rotated.bottomLeft = rotatePoint(q.bottomLeft, center, angle, clockwise);
        return rotated;
    }


    public static QuadPoints quadFromLines(LineFit t, LineFit r, LineFit b, LineFit l) {
        // Defaults to clockwise ordering.
        return quadFromLines(t, r, b, l, true);
    }

    /// <summary>
    /// Construct a quad from top, right, bottom, and left lines that intersect in the right order.
    /// Will return null if the points do not construct a convex quad.
    /// </summary>
    /// <param name="t">Top line</param>
    /// <param name="r">Right line</param>
    /// <param name="b">Bottom line</param>
    /// <param name="l">Left line</param>
    /// <param name="clockwise">Clockwise flag.</param>
    /// <returns>Quad, or null if not convex or otherwise distorted.</returns>
    public static QuadPoints quadFromLines(LineFit t, LineFit r, LineFit b, LineFit l, boolean clockwise) {
        // Corners come from crossing consecutive lines: t with r, r with b, b with l, and l with
        // t. A null line, equal slopes, or a crossing outside lineIntersection's window returns
        // null.
        if (t == null || r == null || b == null || l == null)
            return null;
        Point2 tr = null;
        PointPair ptr = lineIntersection(t, r);
        if (ptr != null)
            tr = ptr.getPixelPoint();
        else
            return null;

        PointPair prb = lineIntersection(r, b);
        Point2 br = null;
        if (prb != null)
            br = prb.getPixelPoint();
        else
            return null;

        PointPair pbl = lineIntersection(b, l);
        Point2 bl = null;
        if (pbl != null)
            bl = pbl.getPixelPoint();
        else
            return null;

        PointPair plt = lineIntersection(l, t);
        Point2 tl = null;
        if (plt != null)
            tl = plt.getPixelPoint();
        else
            return null;
        if (tl == tr || tl == br || tl == bl ||
                tr == br || tr == bl ||
                br == bl)
            return null;

        QuadPoints quad = new QuadPoints(
                tl,
                tr,
                br,
                bl);

        // One turn test per corner in cyclic order; a convex quad turns the same way at every
        // corner, so any disagreement returns null. Arrays.asList boxes with Boolean.valueOf,
        // which returns the shared TRUE and FALSE instances, so the != below compares values.
        // Collinear corners count as counterclockwise.
        List list = Arrays.asList(
                isCounterClockwise(quad.topLeft, quad.topRight, quad.bottomRight),
                isCounterClockwise(quad.topRight, quad.bottomRight, quad.bottomLeft),
                isCounterClockwise(quad.bottomRight, quad.bottomLeft, quad.topLeft),
                isCounterClockwise(quad.bottomLeft, quad.topLeft, quad.topRight));
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = i + 1; j < list.size(); j++) {
                if (list.get(i) != list.get(j))
                    return null;
            }
        }


        // When clockwise is requested and the first turn has a negative cross product, the corners
        // are reordered topLeft, bottomLeft, bottomRight, topRight. This reverses the winding and
        // keeps topLeft first.
        if (clockwise) {
            if (!(boolean) list.get(0)) {


                quad = new QuadPoints(
                        quad.topLeft,
                        quad.bottomLeft,
                        quad.bottomRight,
                        quad.topRight);
            }
        }
        return quad;
    }


    /**
     * tmid is the integer midpoint of topLeft and bottomLeft and bmid that of topRight and
     * bottomRight, so the segment joins the midpoints of the two sides; the divisions truncate
     * toward zero.
     */
    public static LineSegment quadCenterSegments(QuadPoints q) {
        Point2 tmid = new Point2((q.topLeft.getX() + q.bottomLeft.getX()) / 2,
                (q.topLeft.getY() + q.bottomLeft.getY()) / 2);
        Point2 bmid = new Point2((q.topRight.getX() + q.bottomRight.getX()) / 2,
                (q.topRight.getY() + q.bottomRight.getY()) / 2);
        return new LineSegment(tmid, bmid);
    }


    public static Point2 quadCenter(QuadPoints q) {
        // Truncated integer mean of the four corners; (0,0), (10,0), (10,9), (0,9) give (5,4).
        return new Point2((q.topLeft.getX() + q.topRight.getX() + q.bottomRight.getX() + q.bottomLeft.getX()) / 4,
                (q.topLeft.getY() + q.topRight.getY() + q.bottomRight.getY() + q.bottomLeft.getY()) / 4);
    }

    /// <summary>
    /// Angle bisection. Of the two perpendicular bisectors, returns the one closer to phi1.
    /// </summary>
    /// <param name="phi1">One line angle</param>
    /// <param name="phi2">The other line angle</param>
    /// <returns>Bisecting angle</returns>
    public static double bisectAngle(double phi1, double phi2) {
        // One bisector is the mean of the two angles; the other is the mean plus π/2, reduced by π
        // if above π/2. For 0.2 and 0.4, 0.3 is 0.1 from phi1 and wins. For 1.4 and −1.4 the mean
        // 0 is 1.4 away while π/2 is about 0.17 away, so π/2 is returned. Ties return the second
        // bisector.
        double bisectorAngle1 = (phi1 + phi2) / 2.0;
        double bisectorAngle2 = bisectorAngle1 + Math.PI / 2;
        if (bisectorAngle2 > Math.PI / 2)
            bisectorAngle2 -= Math.PI;
        double error1 = GeometryUtils.angularDifference(bisectorAngle1, phi1);
        double error2 = GeometryUtils.angularDifference(bisectorAngle2, phi1);
        if (error1 < error2)
            return bisectorAngle1;
        else
            return bisectorAngle2;
    }

    /**
     * Corner vectors from the integer center have y flipped, so atan2 measures angles
     * counterclockwise with y up. The quad passes when the angles of topLeft, topRight,
     * bottomRight, bottomLeft strictly decrease around the cycle from some starting corner. A
     * 10×10 square at the origin gives 3π/4, π/4, −π/4, −3π/4 and passes; the same corners listed
     * in reverse order fail.
     */
    public static boolean isConvexQuad(QuadPoints q) {
        Point2 center = quadCenter(q);
        Point2 ctl = new Point2(q.topLeft.getX() - center.getX(), center.getY() - q.topLeft.getY());
        Point2 ctr = new Point2(q.topRight.getX() - center.getX(), center.getY() - q.topRight.getY());
        Point2 cbr = new Point2(q.bottomRight.getX() - center.getX(), center.getY() - q.bottomRight.getY());
        Point2 cbl = new Point2(q.bottomLeft.getX() - center.getX(), center.getY() - q.bottomLeft.getY());


        double atl = MathHelper.atan2(ctl.getY(), ctl.getX());
        double atr = MathHelper.atan2(ctr.getY(), ctr.getX());
        double abl = MathHelper.atan2(cbl.getY(), cbl.getX());
        double abr = MathHelper.atan2(cbr.getY(), cbr.getX());
        if (isDecreasingChain(atl, atr, abr, abl) ||
                isDecreasingChain(atr, abr, abl, atl) ||
                isDecreasingChain(abr, abl, atl, atr) ||
                isDecreasingChain(abl, atl, atr, abr)) {
            return true;
        }
        return false;

    }

    /**
     * Same angular-order test for three points around their integer centroid: true only when a, b,
     * c run strictly clockwise in a y-up frame. A counterclockwise triple returns false, and so do
     * (0,0), (1,0), (2,0), whose angles π, 0, 0 contain a tie.
     */
    public static boolean isValidTriangle(Point2 a, Point2 b, Point2 c) {

        Point2 center = new Point2(
                (a.getX() + b.getX() + c.getX()) / 3,
                (a.getY() + b.getY() + c.getY()) / 3);
        Point2 cA = new Point2(a.getX() - center.getX(), center.getY() - a.getY());
        Point2 cB = new Point2(b.getX() - center.getX(), center.getY() - b.getY());
        Point2 cC = new Point2(c.getX() - center.getX(), center.getY() - c.getY());


        double angle1 = MathHelper.atan2(cA.getY(), cA.getX());
        double angle2 = MathHelper.atan2(cB.getY(), cB.getX());
        double angle3 = MathHelper.atan2(cC.getY(), cC.getX());
        if (isDecreasingChain(angle1, angle2, angle3) ||
                isDecreasingChain(angle2, angle3, angle1) ||
                isDecreasingChain(angle3, angle1, angle2)) {
            return true;
        }
        return false;
    }

    /**
     * Uses strict inequalities, so any pair of equal neighbors makes it false.
     */
    static boolean isDecreasingChain(double v1, double v2, double v3, double v4) {
        if (v1 > v2 && v2 > v3 && v3 > v4)
            return true;
        else
            return false;
    }

    static boolean isDecreasingChain(double v1, double v2, double v3) {
        if (v1 > v2 && v2 > v3)
            return true;
        else
            return false;
    }


    /**
     * Tries the line through every pair of points and keeps the one with the smallest sum of
     * absolute normal distances over all points, an O(n³) search. With fewer than two points
     * bestLine stays null; a pair replaces the current best only when strictly better, so ties
     * keep the earlier pair.
     */
    public static LineFit bestLine(List<PointF> p) {
        // Because best starts at this value, the result is null when every pair's total error
        // reaches it.
        double best = 2.147483647E09;
        LineFit bestLine = null;
        for (int i = 0; i < p.size(); i++) {
            for (int j = i + 1; j < p.size(); j++) {
                LineFit predictedLine = new LineFit(p.get(i), p.get(j));
                double thisError = 0;
                List<Double> errors = absoluteDistancesToLine(p, predictedLine);
                for (int k = 0; k < errors.size(); k++)
                    thisError += errors.get(k);
                if (thisError < best) {
                    best = thisError;
                    bestLine = predictedLine;
                }
            }
        }
        return bestLine;
    }

    /** Area of the bounding rectangle of the quad. */
    public static int rectArea(QuadPoints q) {
        // Width times height, computed in int, of the rectangle returned by toPath.
        IntRectangle r = q.toPath();
        return r.getWidth() * r.getHeight();
    }
}

/*
 * Reshapes four-corner quads and orders candidate outlines. rotateQuad, distortQuad and
 * warpEdge/warpQuad build lines through corners, edge midpoints or a centre point with
 * GeometryUtils, then project or offset points along those lines to get new corners.
 * sortByPosition ranks Candidate outlines through PositionComparator, which takes its centroid and
 * row-then-column point order from GeometryHelper.
 */
package com.aspose.omr.curve;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Segment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class QuadUtils {

    /**
     * Keeps the quad's left and right edge lines and rebuilds its top and bottom. An axis at the
     * given angle is drawn through the corner average, one point on it is taken from the top
     * corner pair and one from the bottom pair, and each of the two points is projected onto both
     * side lines to give the four new corners.
     */
    public static QuadDoubles rotateQuad(QuadDoubles quad, double angle) {
        QuadDoubles result = new QuadDoubles();
        float sumX = quad.topLeft.getX() +
                quad.topRight.getX() +
                quad.bottomRight.getX() +
                quad.bottomLeft.getX();
        float sumY = quad.topLeft.getY() +
                quad.topRight.getY() +
                quad.bottomRight.getY() +
                quad.bottomLeft.getY();
        // A plain average of the four corners. For example, corners (0,0), (4,0), (4,2) and (0,2)
        // give (2,1).
        PointF center = new PointF(sumX / 4, sumY / 4);
        LineFit axis = GeometryUtils.lineThroughPoint2(angle, center);
        // nearestIntersection returns whichever corner projection lies farther from center, so top
        // and bottom sit at the outer reach of each corner pair along the axis.
        PointF top = nearestIntersection(axis, center, quad.topLeft, quad.topRight);
        PointF bottom = nearestIntersection(axis, center, quad.bottomRight, quad.bottomLeft);
        LineFit leftLine = new LineFit(quad.topLeft, quad.bottomLeft);
        LineFit rightLine = new LineFit(quad.topRight, quad.bottomRight);
        result.topLeft = GeometryUtils.projectPoint(top, leftLine);
        result.topRight = GeometryUtils.projectPoint(top, rightLine);
        result.bottomRight = GeometryUtils.projectPoint(bottom, rightLine);
        result.bottomLeft = GeometryUtils.projectPoint(bottom, leftLine);
        return result;
    }

    /**
     * Point2 coordinates are summed as ints here, so the halving truncates toward zero. For
     * example, x values 1 and 2 give 1, and -1 and -2 give -1.
     */
    public static Point2 midpoint(Point2 a, Point2 b) {
        return new Point2((a.getX() + b.getX()) / 2, (a.getY() + b.getY()) / 2);
    }

    public static PointF midpoint(PointF a, PointF b) {
        return new PointF((a.getX() + b.getX()) / 2, (a.getY() + b.getY()) / 2);
    }

    /**
     * leftSide chooses which side edge is moved. The anchor comes from the diagonal midpoint
     * segment: its end for the left side and its start for the right. For top, bottom and lateral,
     * the sign only picks the direction through the last argument, and the magnitude is the
     * distance.
     */
    public static QuadPoints distortQuad(boolean leftSide, QuadPoints quad, double angle, float top, float bottom, float lateral) {
        LineSegment midLine = GeometryUtils.quadCenterSegments(quad);
        Point2 anchor = new Point2();
        LineSegment sideLine;
        if (leftSide) {
            sideLine = new LineSegment(quad.topLeft, quad.bottomLeft);
            midLine.end.copyTo(anchor);
        } else {
            sideLine = new LineSegment(quad.topRight, quad.bottomRight);
            midLine.start.copyTo(anchor);
        }
        Segment edge = new Segment(sideLine);
        // With top equal to zero, edge keeps the side line's own endpoints. Otherwise each
        // endpoint moves |top| along the side line, and the shift is measured against the opposite
        // endpoint.
        if (0 != top) {
            LineFit line = GeometryUtils.lineThroughPoint(angle, sideLine.start);
            edge.start = GeometryUtils.offsetPoint(line.getAngle(), MathHelper.abs(top), Point2.toPointF(sideLine.start), Point2.toPointF(sideLine.end), top < 0);
            edge.end = GeometryUtils.offsetPoint(line.getAngle(), MathHelper.abs(top), Point2.toPointF(sideLine.end), Point2.toPointF(sideLine.start), top < 0);
        }
        // afterTop and afterBottom are both built from edge, so the bottom and lateral shifts do
        // not stack. Only mid2, the midpoint of the bottom-shifted edge, passes the bottom shift
        // on to the lateral step.
        Segment afterTop = new Segment(edge);
        afterTop.start = GeometryUtils.offsetPoint(angle, MathHelper.abs(bottom), edge.start, Point2.toPointF(anchor), bottom < 0);
        afterTop.end = GeometryUtils.offsetPoint(angle, MathHelper.abs(bottom), edge.end, Point2.toPointF(anchor), bottom < 0);
        PointF mid2 = GeometryUtils.midpoint(afterTop.start, afterTop.end);
        Segment afterBottom = new Segment(edge);
        afterBottom.start = GeometryUtils.offsetPoint(angle, MathHelper.abs(lateral), edge.start, mid2, lateral < 0);
        afterBottom.end = GeometryUtils.offsetPoint(angle, MathHelper.abs(lateral), edge.end, mid2, lateral < 0);
        // The corner order depends on the side. For the left side the afterTop points fill the
        // first and fourth slots; for the right side they fill the second and third.
        if (leftSide) {
            return new QuadPoints(new QuadDoubles(afterTop.start, afterBottom.start, afterBottom.end, afterTop.end));
        } else {
            return new QuadPoints(new QuadDoubles(afterBottom.start, afterTop.start, afterTop.end, afterBottom.end));
        }
    }

    public static QuadDoubles warpQuad(QuadDoubles quad, double angle, float top, float bottom, float lateral) {
        // Each side edge is warped using the midpoint of the opposite edge as its pivot.
        // normalizeSegments then assembles the two warped edges into the result.
        return GeometryUtils.normalizeSegments(
                warpEdge(new Segment(quad.topLeft, quad.bottomLeft), midpoint(quad.topRight, quad.bottomRight), angle, top, bottom, lateral),
                warpEdge(new Segment(quad.topRight, quad.bottomRight), midpoint(quad.topLeft, quad.bottomLeft), angle, top, bottom, lateral)
        );
    }

    public static Segment warpEdge(Segment edge, PointF pivot, double angle, float top, float bottom, float lateral) {
        Segment result = new Segment(edge);
        Object placeholder = null;
        double length = GeometryUtils.distance(edge.start, edge.end);
        PointF mid = new PointF((edge.start.getX() + edge.end.getX()) / 2, (edge.start.getY() + edge.end.getY()) / 2);
        LineFit line;
        // top works as a length threshold. With an edge length of 50 and top 20, the edge's own
        // line is kept. With top 60, the endpoints are first projected onto a line at angle
        // through the edge midpoint.
        if (top < length) {
            line = new LineFit(edge.start, edge.end);
        } else {
            // edge too short: use a line at the given angle through its midpoint
            line = GeometryUtils.lineThroughPoint2(angle, mid);
            result.start = GeometryUtils.projectPoint(result.start, line);
            result.end = GeometryUtils.projectPoint(result.end, line);
        }

        // Shifts both endpoints by |bottom| along line, measured against the original midpoint;
        // the sign picks the direction. A zero bottom leaves the endpoints where they are.
        if (0 != bottom) {
            result.start = GeometryUtils.offsetPoint(line, MathHelper.abs(bottom), result.start, mid, bottom < 0);
            result.end = GeometryUtils.offsetPoint(line, MathHelper.abs(bottom), result.end, mid, bottom < 0);
        }
        // result2 starts as a copy of the bottom-shifted edge. The lateral step then reads
        // result's points and writes result2's, so when lateral is zero the bottom-shifted edge is
        // returned as it stands.
        Segment result2 = new Segment(result);
        if (0 != lateral) {
            // Each endpoint moves |lateral| along its own line at line's angle, measured against
            // pivot, so the two endpoints move in parallel.
            result2.start = GeometryUtils.offsetPoint(GeometryUtils.lineThroughPoint(line.getAngle(), result.start),
                    MathHelper.abs(lateral), result.start, pivot, lateral < 0);
            result2.end = GeometryUtils.offsetPoint(GeometryUtils.lineThroughPoint(line.getAngle(), result.end),
                    MathHelper.abs(lateral), result.end, pivot, lateral < 0);
        }
        return result2;
    }

    public static List<Candidate> sortByPosition(List<Candidate> list) {
        // The input is copied into a new list, so the caller's list keeps its order.
        // Collections.sort is stable, so candidates that tie on every key stay in their input
        // order.
        List sorted = new ArrayList<Candidate>();
        sorted.addAll(list);
        Collections.sort(sorted, new PositionComparator());
        return sorted;
    }

    /**
     * Projects both points onto line and returns the projection farther from center. When both are
     * the same distance away, a's projection is returned.
     */
    protected static PointF nearestIntersection(LineFit line, PointF center, PointF a, PointF b) {
        PointF projectedA = GeometryUtils.projectPoint(a, line);
        PointF projectedB = GeometryUtils.projectPoint(b, line);
        double distanceA = GeometryUtils.distance(center, projectedA);
        if (GeometryUtils.distance(center, projectedB) <= distanceA) {
            return projectedA;
        } else {
            return projectedB;
        }
    }

    protected static class PositionComparator extends GeometryHelper implements Comparator<Candidate> {

        public int compareByPosition(Candidate a, Candidate b) {
            // Candidates are ranked by centroid first. Ties are broken by comparing topLeft,
            // topRight, bottomRight and then bottomLeft, each point ordered by row and then by
            // column.
            int result = comparePoints(centroid(a.outline), centroid(b.outline));
            if (0 == result) {
                result = comparePoints(a.outline.topLeft, b.outline.topLeft);
            }
            if (0 == result) {
                result = comparePoints(a.outline.topRight, b.outline.topRight);
            }
            if (0 == result) {
                result = comparePoints(a.outline.bottomRight, b.outline.bottomRight);
            }
            if (0 == result) {
                result = comparePoints(a.outline.bottomLeft, b.outline.bottomLeft);
            }
            return result;
        }

        @Override
        public int compare(Candidate o1, Candidate o2) {
            return compareByPosition(o1, o2);
        }
    }

    protected static class GeometryHelper {

        /**
         * The integer average truncates toward zero. For example, x values 1, 2, 2 and 2 sum to 7
         * and give 1.
         */
        protected static Point2 centroid(QuadPoints quad) {
            int sumX = quad.topLeft.getX() +
                    quad.topRight.getX() +
                    quad.bottomRight.getX() +
                    quad.bottomLeft.getX();
            int sumY = quad.topLeft.getY() +
                    quad.topRight.getY() +
                    quad.bottomRight.getY() +
                    quad.bottomLeft.getY();
            int avgX = sumX / 4;
            int avgY = sumY / 4;
            return new Point2(avgX, avgY);
        }

        // orders points top-to-bottom, then left-to-right
        protected static int comparePoints(Point2 a, Point2 b) {
            if (a.getY() < b.getY()) {
                return -1;
            }
            if (a.getY() > b.getY()) {
                return 1;
            }
            if (a.getX() < b.getX()) {
                return -1;
            }
            if (a.getX() > b.getX()) {
                return 1;
            }
            return 0;
        }
    }
}

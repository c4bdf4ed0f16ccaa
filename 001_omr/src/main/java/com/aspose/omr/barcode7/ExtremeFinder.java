/*
 * Picks the extreme points of a set of integer image points and fits a straight edge through them.
 * findExtremes orders the points by X then Y, or by Y then X, depending on how close the angle is
 * to horizontal, and returns the least and greatest. fitEdgePair takes those two ends plus points
 * sampled at set distances along a per-column or per-row reduction of the marks. It scores
 * candidate lines by the average distance of all marks and snaps the ends onto the best line.
 * findBalancedExtremes first keeps one point per column or row, chosen by its distance to a
 * reference line, and then hands the survivors to fitEdgePair. Only findExtremesChecked and
 * findBalancedExtremes guard against empty input; the other entry points read the first element
 * directly.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.IntHelper;
import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * All members are static and keep no state between calls; comparators are created fresh per call.
 */
class ExtremeFinder {
    /**
     * Reduces the points to one per distinct X, keeping for each X the one with the largest Y, and
     * returns copies in ascending X order. It buckets by X - minX into an array of length maxX -
     * minX + 1, so memory grows with the X span, not the point count. For X values 3, 3, 7 with Y
     * 1, 5, 2 it allocates five slots and returns (3,5) and (7,2). An empty list throws from
     * get(0).
     */
    protected static List<Point2> selectPerX(List<Point2> marks) {
        List<Point2> points = new ArrayList<Point2>();
        Comparator comp = new XThenYComparator();
        int minM = marks.get(0).getX();
        int maxM = marks.get(0).getX();
        for (int i = 0; i < marks.size(); i++) {
            Point2 m = marks.get(i);
            if (m.getX() < minM) {
                minM = m.getX();
            }
            if (maxM < m.getX()) {
                maxM = m.getX();
            }
        }
        // Slots start as empty points, but only slots flagged in filled are ever compared or
        // returned, so these placeholders never reach the result.
        Point2[] values = new Point2[maxM - minM + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = new Point2();
        }
        boolean[] filled = new boolean[values.length];
        for (int i = 0; i < marks.size(); i++) {
            Point2 m = marks.get(i).copy();
            int index = m.getX() - minM;
            if (!filled[index]) {
                filled[index] = true;
                values[index] = m;
            } else if (comp.compare(values[index], m) < 0) {
                values[index] = m;
            }
        }
        for (int i = 0; i < filled.length; i++) {
            if (filled[i]) {
                points.add(values[i].copy());
            }
        }
        return points;
    }

    /**
     * Pairs a candidate line with its score, the mean distance of all marks to that line, where
     * lower is better. The no-argument form leaves line null for the caller to set.
     */
    protected static class PairScore {
        public LineFit line = null;
        public double score = 0;
        public PairScore() {
        }
        public PairScore(Point2 point1, Point2 point2) {
            line = new LineFit(point1, point2);
        }
    }

    /**
     * Orders points by Y and breaks ties by X; it is used for steep directions.
     */
    protected static class YThenXComparator implements Comparator {
        public int compareYThenX(Point2 a, Point2 b) {
            int result = IntHelper.compare(a.getY(), b.getY());
            if (result == 0) {
                result = IntHelper.compare(a.getX(), b.getX());
            }
            return result;
        }
        public int compare(Object first, Object second) {
            return this.compareYThenX(((Point2)(first)), ((Point2)(second)));
        }
    }

    /**
     * Sorts in place: angles within pi/6 (30 degrees) of zero go by X first, and all others go by
     * Y first.
     */
    protected static void sortByAngle(List<Point2> points, double angle) {
        if (MathHelper.abs(angle) < Math.PI / 6.0) {
            Collections.sort(points, new XThenYComparator());
        } else {
            Collections.sort(points, new YThenXComparator());
        }
    }

    /**
     * Pairs each point with its unsigned distance to the line, matching distance i to point i, so
     * both lists must keep the same order.
     */
    protected static List<Projection> projectPoints(List<Point2> points, LineFit line) {
        List<Projection> projections = new ArrayList<Projection>(points.size());
        List<Double> values = GeometryUtils.absoluteDistancesToLine2(points, line);
        for (int i = 0; i < values.size(); i++) {
            projections.add(new Projection(points.get(i), values.get(i)));
        }
        return projections;
    }

    /**
     * Mirrors selectPerX with the axes swapped: it keeps one point per distinct Y, choosing the
     * largest X, and returns copies in ascending Y order.
     */
    protected static List<Point2> selectPerY(List<Point2> marks) {
        List<Point2> points = new ArrayList<Point2>();
        Comparator comp = new YThenXComparator();
        int minM = marks.get(0).getY();
        int maxM = marks.get(0).getY();
        for (int i = 0; i < marks.size(); i++) {
            Point2 m = marks.get(i);
            if (m.getY() < minM) {
                minM = m.getY();
            }
            if (maxM < m.getY()) {
                maxM = m.getY();
            }
        }
        Point2[] values = new Point2[maxM - minM + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = new Point2();
        }
        boolean[] filled = new boolean[values.length];
        for (int i = 0; i < marks.size(); i++) {
            Point2 m = marks.get(i).copy();
            int index = m.getY() - minM;
            if (!filled[index]) {
                filled[index] = true;
                values[index] = m;
            } else if (comp.compare(values[index], m) < 0) {
                values[index] = m;
            }
        }
        for (int i = 0; i < filled.length; i++) {
            if (filled[i]) {
                points.add(values[i].copy());
            }
        }
        return points;
    }

    /**
     * Holds the edge segment together with the line its ends were snapped onto, as built by
     * fitEdgePair.
     */
    static class FitResult extends LineSegment {
        public FitResult() {
        }
        public FitResult(Point2 a, Point2 b, LineFit line) {
            super(a, b);
            this.line = line;
        }
        public LineFit line = null;
    }

    /**
     * Near-horizontal angles (under pi/4) reduce the marks to one point per X, and other angles to
     * one point per Y. The extreme pair from findExtremes uses the stricter pi/6 cut, so between
     * 30 and 45 degrees the two steps order the points differently.
     */
    public static FitResult fitEdgePair(List<Point2> marks, double angle) {
        LineSegment sp = findExtremes(marks, angle);
        List<Point2> points = null;
        if (MathHelper.abs(angle) < Math.PI / 4.0) {
            points = selectPerX(marks);
        } else {
            points = selectPerY(marks);
        }
        List<Point2> distant = new ArrayList<Point2>();
        distant.add(sp.start.copy());
        distant.add(sp.end.copy());
        // Sets the sampling thresholds: a fixed 2.9, plus 20% and 30% of the distance between the
        // extremes. With b1 = 50 they are 2.9, 10 and 15.
        double b1 = GeometryUtils.distance(sp.start, sp.end);
        double[] spaces = new double[] { 2.9, 0.2 * b1, 0.3 * b1 };
        boolean[] checks = new boolean[spaces.length];
        // prev is not updated in the loop, so every distance is measured from the first reduced
        // point. For each threshold, the first point reaching it is added, so this pass adds at
        // most three points, and a point that clears several thresholds at once is added once per
        // threshold.
        Point2 prev = points.get(0).copy();
        for (int i = 0; i < points.size(); i++) {
            double mark = GeometryUtils.distance(prev, points.get(i));
            for (int r = 0; r < spaces.length; r++) {
                if (!checks[r] && spaces[r] <= mark) {
                    checks[r] = true;
                    distant.add(points.get(i).copy());
                }
            }
        }
        // Repeats the sampling from the other end: distances are measured from the last point
        // while walking backwards, adding up to three more points.
        checks = new boolean[spaces.length];
        points.get(points.size() - 1).copyTo(prev);
        for (int i = points.size() - 1; 0 <= i; i--) {
            double mark = GeometryUtils.distance(prev, points.get(i));
            for (int r = 0; r < spaces.length; r++) {
                if (!checks[r] && spaces[r] <= mark) {
                    checks[r] = true;
                    distant.add(points.get(i).copy());
                }
            }
        }
        // Every pair with i <= j becomes a candidate line, including each point paired with
        // itself. With eight sampled points that is 36 lines, each scored against all marks, not
        // just the reduced ones.
        List<PairScore> scores = new ArrayList<PairScore>();
        for (int i = 0; i < distant.size(); i++) {
            for (int j = i; j < distant.size(); j++) {
                PairScore task = new PairScore(distant.get(i), distant.get(j));
                task.score = GeometryUtils.averageDistanceToLine(marks, task.line);
                scores.add(task);
            }
        }
        // Adds one more candidate per sampled point: the line through that point at the given
        // angle, so the expected direction competes with the point-to-point directions.
        for (int i = 0; i < distant.size(); i++) {
            PairScore task = new PairScore();
            task.line = GeometryUtils.lineThroughPoint2(angle, distant.get(i));
            task.score = GeometryUtils.averageDistanceToLine(marks, task.line);
            scores.add(task);
        }
        // The strict comparison keeps the earliest of equally scored candidates, so pair lines win
        // ties over the angle lines added after them.
        PairScore best = scores.get(0);
        for (int i = 0; i < scores.size(); i++) {
            if (scores.get(i).score < best.score) {
                best = scores.get(i);
            }
        }
        // The ends are the two extremes again, each replaced by the intersection of the best line
        // with a line through that end built from the best line's angle. intersectionOrDefault is
        // given the end itself as its default.
        distant = new ArrayList<Point2>();
        distant.add(sp.start.copy());
        distant.add(sp.end.copy());
        for (int i = 0; i < distant.size(); i++) {
            Point2 mark = distant.get(i).copy();
            LineFit pl = GeometryUtils.lineThroughPoint(best.line.getAngle(), mark);
            distant.set(i, GeometryUtils.intersectionOrDefault(best.line, pl, mark));
        }
        return new FitResult(distant.get(0), distant.get(1), best.line);
    }

    /**
     * Returns the least and greatest point under X-then-Y order when |angle| < pi/6, and under
     * Y-then-X order otherwise. Only strict improvements replace the current pick, so among
     * duplicates the earliest wins. A single point yields a zero-length segment, and an empty list
     * throws from get(0).
     */
    public static LineSegment findExtremes(List<Point2> marks, double angle) {
        LineSegment result = new LineSegment();
        Point2 minPoint = marks.get(0).copy();
        Point2 maxPoint = marks.get(0).copy();
        Comparator comp = null;
        if (MathHelper.abs(angle) < Math.PI / 6.0) {
            comp = new XThenYComparator();
        } else {
            comp = new YThenXComparator();
        }
        for (int i = 0; i < marks.size(); i++) {
            Point2 mark = marks.get(i).copy();
            if (0 < comp.compare(minPoint, mark)) {
                minPoint = mark;
            }
            if (comp.compare(maxPoint, mark) < 0) {
                maxPoint = mark;
            }
        }
        result.start = minPoint;
        result.end = maxPoint;
        return result;
    }

    /**
     * Does the same as findExtremes, but includes singular entry checks
     */
    public static LineSegment findExtremesChecked(List<Point2> marks, double angle) {
        if (marks.size() == 0) {
            throw new ArgumentException("List in GetUpperLowerWithSigleCheck is zero");
        }
        if (marks.size() == 1) {
            return new LineSegment(marks.get(0), marks.get(0));
        } else {
            return findExtremes(marks, angle);
        }
    }

    /**
     * Keeps one point per column (|angle| < pi/4) or per row. In each it chooses the point nearest
     * to line when isLessBalance is true and the farthest otherwise, then fits an edge through the
     * survivors. For example, with points (4,1), (4,3) and (6,2) and the line y = 0, isLessBalance
     * keeps (4,1) and (6,2), and the opposite setting keeps (4,3) and (6,2).
     */
    public static LineSegment findBalancedExtremes(List<Point2> marks, double angle, LineFit line, boolean isLessBalance) {
        if (marks.size() == 0) {
            throw new ArgumentException("List in GetBalancedDistantPoints is zero");
        }
        if (marks.size() == 1) {
            return new LineSegment(marks.get(0), marks.get(0));
        }
        List<Projection> projections = projectPoints(marks, line);
        Projection[] values = null;
        if (MathHelper.abs(angle) < Math.PI / 4.0) {
            int minM = projections.get(0).point.getX();
            int maxM = projections.get(0).point.getX();
            for (int i = 0; i < projections.size(); i++) {
                int m = projections.get(i).point.getX();
                if (m < minM) {
                    minM = m;
                }
                if (maxM < m) {
                    maxM = m;
                }
            }
            values = new Projection[maxM - minM + 1];
            // The first point in a column fills its empty slot; after that, both comparisons are
            // strict, so equal distances keep the earlier point.
            for (int i = 0; i < projections.size(); i++) {
                int index = projections.get(i).point.getX() - minM;
                if (null == values[index]) {
                    values[index] = projections.get(i);
                } else {
                    if (isLessBalance) {
                        if (projections.get(i).value < values[index].value) {
                            values[index] = projections.get(i);
                        }
                    } else {
                        if (values[index].value < projections.get(i).value) {
                            values[index] = projections.get(i);
                        }
                    }
                }
            }
        } else {
            int minM = projections.get(0).point.getY();
            int maxM = projections.get(0).point.getY();
            for (int i = 0; i < projections.size(); i++) {
                int m = projections.get(i).point.getY();
                if (m < minM) {
                    minM = m;
                }
                if (maxM < m) {
                    maxM = m;
                }
            }
            values = new Projection[maxM - minM + 1];
            for (int i = 0; i < projections.size(); i++) {
                int index = projections.get(i).point.getY() - minM;
                if (null == values[index]) {
                    values[index] = projections.get(i);
                } else {
                    if (isLessBalance) {
                        if (projections.get(i).value < values[index].value) {
                            values[index] = projections.get(i);
                        }
                    } else {
                        if (values[index].value < projections.get(i).value) {
                            values[index] = projections.get(i);
                        }
                    }
                }
            }
        }
        if (null == values) {
            return null;
        }
        LineSegment result = null;
        // Here every point shares one column or row, so there is a single bucket and the result is
        // a plain zero-length LineSegment rather than a FitResult.
        if (values.length <= 1) {
            result = new LineSegment(values[0].point, values[0].point);
        } else {
            // Buckets are walked in coordinate order. At least two are filled, because the minimum
            // and maximum coordinates each land in one, so fitEdgePair always gets two or more
            // points here.
            List<Point2> newPoints = new ArrayList<Point2>(values.length);
            for (int i = 0; i < values.length; i++) {
                if (null != values[i]) {
                    newPoints.add(values[i].point.copy());
                }
            }
            result = fitEdgePair(newPoints, angle);
        }
        return result;
    }

    /**
     * Holds a copy of the point in its own storage, together with its distance to the reference
     * line.
     */
    protected static class Projection {
        public Point2 point = new Point2();
        public double value;
        public Projection(Point2 other, double value) {
            other.copyTo(this.point);
            this.value = value;
        }
    }

    /**
     * Orders points by X and breaks ties by Y; it is used for near-horizontal directions.
     */
    protected static class XThenYComparator implements Comparator {
        public int compareXThenY(Point2 a, Point2 b) {
            int result = IntHelper.compare(a.getX(), b.getX());
            if (result == 0) {
                result = IntHelper.compare(a.getY(), b.getY());
            }
            return result;
        }
        public int compare(Object first, Object second) {
            return this.compareXThenY(((Point2)(first)), ((Point2)(second)));
        }
    }

}

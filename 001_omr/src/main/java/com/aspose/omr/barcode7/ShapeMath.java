/*
 * Static geometry helpers for stroke work: point centroids and a farthest-pair estimate, pairing
 * two edge segments into a consistently ordered quadrilateral, resampling matching points down a
 * quad's left and right edges, rebuilding a quad along an angle, and shifting bar endpoints by
 * rule offsets. The ordering helpers first pick the nearest endpoint and apply an orientation
 * test, then apply a crossing test on the connecting lines, to decide whether either segment must
 * be reversed. The last helpers select a run of ZebraGroup entries lying between stroke keys held
 * in ByteKeyedMap instances. No state is shared, and every method works only from its arguments.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Segment;

import java.util.ArrayList;
import java.util.List;

class ShapeMath {
    /**
     * Averages the integer coordinates and rounds each mean. For example, x values 1, 2 and 4 sum
     * to 7, and 7/3 = 2.33 rounds to 2. An empty list gives a default-constructed point.
     */
    public static Point2 centroidOf(List<Point2> pts) {
        if (pts.size() <= 0)
            return new Point2();
        int sx = 0, sy = 0;
        for (int i = 0; i < pts.size(); i++) {
            sx += pts.get(i).getX();
            sy += pts.get(i).getY();
        }
        return new Point2((int) MathHelper.round((double) sx / pts.size()), (int) MathHelper.round((double) sy / pts.size()));
    }

    /**
     * Approximates the two most distant points in two passes instead of comparing every pair:
     * first it finds the point farthest from the mean, then the point farthest from that one. The
     * mean here uses integer division, so it truncates instead of rounding as centroidOf does.
     * Ties keep the earlier point because the comparison is strict. An empty list returns null.
     */
    public static LineSegment farthestPair(List<Point2> tuples) {
        if (tuples.size() <= 0)
            return null;
        int sx = 0, sy = 0;
        for (int i = 0; i < tuples.size(); i++) {
            sx += tuples.get(i).getX();
            sy += tuples.get(i).getY();
        }
        Point2 mean = new Point2(sx / tuples.size(), sy / tuples.size());

        // If every point sits on the mean, no distance beats 0 and f1 stays this copy of the mean.
        Point2 f1 = mean.copy();
        double farD = 0;
        for (int i = 0; i < tuples.size(); i++) {
            double d = GeometryUtils.distance(mean, tuples.get(i));
            if (farD < d) {
                f1 = tuples.get(i);
                farD = d;
            }
        }
        Point2 f2 = f1.copy();
        farD = 0;
        for (int i = 0; i < tuples.size(); i++) {
            double d = GeometryUtils.distance(f1, tuples.get(i));
            if (farD < d) {
                f2 = tuples.get(i);
                farD = d;
            }
        }
        return new LineSegment(f1, f2);
    }

    /**
     * Pairs points on the left edge (topLeft to bottomLeft) with points on the right edge
     * (topRight to bottomRight). It walks the longer rasterized edge in steps of step and maps
     * each index proportionally onto the shorter one. step must be positive or the loop never
     * advances. Equal lengths take the first branch with ratio 1.
     */
    public static List<LineSegment> sampleCorrespondences(QuadPoints q, int step) {
        List<LineSegment> sampledPairs = new ArrayList<>();
        List<Point2> s1 = LineRasterizer.bresenhamLine(q.topLeft, q.bottomLeft);
        List<Point2> s2 = LineRasterizer.bresenhamLine(q.topRight, q.bottomRight);
        if (s2.size() <= s1.size()) {
            double ratio = (double) s2.size() / s1.size();
            for (int i = 0; i < s1.size(); i += step) {
                // Rounds the scaled index. With 10 left and 5 right pixels the ratio is 0.5, so i
                // = 9 gives 5, which the next check clamps to the last index, 4.
                int i1 = (int) (i * ratio + 0.5);
                if (s2.size() <= i1)
                    i1 = s2.size() - 1;
                sampledPairs.add(new LineSegment(s1.get(i), s2.get(i1)));
            }
        } else {
            double ratio;
            ratio = (double) s1.size() / s2.size();
            for (int i2 = 0; i2 < s2.size(); i2 += step) {
                int i1 = (int) (i2 * ratio + 0.5);
                if (s1.size() <= i1)
                    i1 = s1.size() - 1;
                sampledPairs.add(new LineSegment(s1.get(i1), s2.get(i2)));
            }
        }
        return sampledPairs;
    }

    /**
     * Builds a quad so that s1.start, s3.start, s3.end and s1.end run in a consistent order. The
     * base is flipped when its start, the candidate endpoint nearest that start and its end are
     * not counterclockwise. The candidate is flipped when the start-to-start and end-to-end
     * connecting lines cross near one of them. Both flips write into the working segments s1 and
     * s3 from the fields of base and cand.
     */
    public static QuadDoubles alignQuads(Segment base, Segment cand) {
        Segment s1 = new Segment(base);
        PointF s2 = nearestEndpointQuad(s1.start, cand);
        if (!GeometryUtils.isCounterClockwise(s1.start, s2, s1.end)) {
            base.end.copyTo(s1.start);
            base.start.copyTo(s1.end);
        }
        Segment s3 = new Segment(cand);

        LineFit l1 = new LineFit(s1.start, s3.start);
        LineFit l2 = new LineFit(s1.end, s3.end);
        // A null result means no intersection point is found, and the candidate keeps its given
        // direction.
        PointPair c = GeometryUtils.lineIntersection(l1, l2);

        // crossing connecting lines mean the candidate runs the other way
        if (null != c) {
            PointF ip = c.getPoint().copy();
            boolean p1 = isCloseToSegment(s1.start, s3.start, ip);
            boolean p2 = isCloseToSegment(s1.end, s3.end, ip);
            if (p1 || p2) {
                cand.end.copyTo(s3.start);
                cand.start.copyTo(s3.end);
            }
        }
        return new QuadDoubles(s1.start, s3.start, s3.end, s1.end);
    }

    /**
     * Point2 counterpart of alignQuads with the same two reversal tests, giving the order
     * n1.start, n2.start, n2.end, n1.end. Here the intersection is read as a pixel point.
     */
    public static QuadPoints alignPairs(LineSegment m1, LineSegment m2) {
        LineSegment n1 = new LineSegment(m1);
        Point2 pnst = nearestEndpoint(n1.start.copy(), m2);
        if (!GeometryUtils.isCounterClockwise(n1.start, pnst, n1.end)) {
            m1.end.copyTo(n1.start);
            m1.start.copyTo(n1.end);
        }
        LineSegment n2 = new LineSegment(m2);

        LineFit l1 = new LineFit(n1.start, n2.start);
        LineFit l2 = new LineFit(n1.end, n2.end);
        PointPair c = GeometryUtils.lineIntersection(l1, l2);

        // crossing connecting lines mean the second segment runs the other way
        if (null != c) {
            Point2 ip = c.getPixelPoint().copy();
            boolean p1 = isCloseToSegmentPt(n1.start, n2.start, ip);
            boolean p2 = isCloseToSegmentPt(n1.end, n2.end, ip);
            if (p1 || p2) {
                m2.end.copyTo(n2.start);
                m2.start.copyTo(n2.end);
            }
        }
        return new QuadPoints(n1.start, n2.start, n2.end, n1.end);
    }

    /**
     * True when pt is nearer to each end than the ends are to each other, that is, inside the lens
     * around the segment. With ends (0,0) and (10,0), the point (5,0) passes since 5 < 10, while
     * (12,0) fails since 12 is not below 10.
     */
    protected static boolean isCloseToSegment(final PointF s1, final PointF s2, final PointF pt) {
        double d = GeometryUtils.distance(s1, s2);
        return MathHelper.max(GeometryUtils.distance(s1, pt), GeometryUtils.distance(s2, pt)) < d;
    }

    protected static boolean isCloseToSegmentPt(final Point2 s1, final Point2 s2, final Point2 pt) {
        double d = GeometryUtils.distance(s1, s2);
        return MathHelper.max(GeometryUtils.distance(s1, pt), GeometryUtils.distance(s2, pt)) < d;
    }

    /**
     * Returns a copy of whichever end of m2 is closer to pt; on equal distances the start wins.
     */
    protected static Point2 nearestEndpoint(final Point2 pt, final LineSegment m2) {
        double d1 = GeometryUtils.distance(pt, m2.start);
        double d2 = GeometryUtils.distance(pt, m2.end);
        Point2 ret = m2.start.copy();
        if (d2 < d1)
            ret = m2.end.copy();
        return ret;
    }

    /**
     * Makes the same choice as nearestEndpoint for float points, writing the end into the start
     * copy only when the end is strictly closer.
     */
    protected static PointF nearestEndpointQuad(final PointF pt, final Segment m2) {
        double d1 = GeometryUtils.distance(pt, m2.start);
        double d2 = GeometryUtils.distance(pt, m2.end);
        PointF ret = m2.start.copy();
        if (d2 < d1)
            m2.end.copyTo(ret);
        return ret;
    }

    /**
     * Rebuilds a quad around the mean of its four corners. A line at angle through that center
     * receives the projections of the top corner pair and of the bottom corner pair, keeping from
     * each pair the projection farther from the center. Those two points are dropped
     * perpendicularly onto the left edge line and the right edge line to give the new corners. The
     * sides therefore keep their lines while the top and bottom move.
     */
    public static QuadDoubles inflateQuad(QuadDoubles q, double angle) {
        QuadDoubles ret = new QuadDoubles();
        float sx = q.topLeft.getX() + q.topRight.getX() + q.bottomRight.getX() + q.bottomLeft.getX();
        float sy = q.topLeft.getY() + q.topRight.getY() + q.bottomRight.getY() + q.bottomLeft.getY();
        PointF pt = new PointF(sx / 4.0F, sy / 4.0F);
        LineFit l = GeometryUtils.lineThroughPoint2(angle, pt);
        PointF t1 = closestSnapPoint(l, pt.copy(), q.topLeft.copy(), q.topRight.copy()).copy();
        PointF t2 = closestSnapPoint(l, pt.copy(), q.bottomRight.copy(), q.bottomLeft.copy()).copy();
        LineFit l1 = new LineFit(q.topLeft, q.bottomLeft);
        LineFit l2 = new LineFit(q.topRight, q.bottomRight);
        ret.topLeft = GeometryUtils.projectPoint(t1, l1);
        ret.topRight = GeometryUtils.projectPoint(t1, l2);
        ret.bottomRight = GeometryUtils.projectPoint(t2, l2);
        ret.bottomLeft = GeometryUtils.projectPoint(t2, l1);
       return ret;
    }

    /**
     * Returns the bar segment with its ends shifted first by barRule and then by spaceRule. The
     * space segment supplies only its midpoint, as the reference side. The bar keeps its own
     * direction only when it is longer than minWidth.
     */
    public static Segment adjustQuad(LineSegment bar, LineSegment space, double angle, float barRule, float spaceRule, boolean evenWidth, float minWidth) {
        Segment ret = new Segment(bar);
        LineFit line = null;
        double origLength = GeometryUtils.distance(bar.start, bar.end);
        PointF origPM = new PointF((bar.start.getX() + bar.end.getX()) / 2.0F, (bar.start.getY() + bar.end.getY()) / 2.0F);
        if (minWidth < origLength) {
            line = new LineFit(bar.start, bar.end);
        } else {
            // too short to trust its own direction: use the given angle through the midpoint
            line = GeometryUtils.lineThroughPoint2(angle, origPM);
            ret.start = GeometryUtils.projectPoint(ret.start, line);
            ret.end = GeometryUtils.projectPoint(ret.end, line);
        }
        // A non-positive barRule leaves the ends as they are. Otherwise each end is offset
        // relative to the bar line and the bar midpoint, with the flag set to true.
        if (0.0F < barRule) {
            ret.start = GeometryUtils.offsetFromLine(barRule, line, ret.start, origPM, true);
            ret.end = GeometryUtils.offsetFromLine(barRule, line, ret.end, origPM, true);
        }
        // When spaceRule is not positive, this copy of ret is returned unchanged.
        Segment rep = new Segment(ret);
        if (0.0F < spaceRule) {
            PointF spaceOrigPM = new PointF((space.start.getX() + space.end.getX()) / 2.0F, (space.start.getY() + space.end.getY()) / 2.0F);
            // Each end moves across the bar, along a line through itself perpendicular to the bar:
            // away from the space midpoint, or towards it when evenWidth is set.
            rep.start = GeometryUtils.offsetFromLine(spaceRule, GeometryUtils.lineThroughPoint(line.getAngle(), ret.start), ret.start, spaceOrigPM, !evenWidth);
            rep.end = GeometryUtils.offsetFromLine(spaceRule, GeometryUtils.lineThroughPoint(line.getAngle(), ret.end), ret.end, spaceOrigPM, !evenWidth);
        }
        return rep;
    }

    
    /**
     * The lower bound is applied first, so if min exceeds max the result is max.
     */
    public static float clamp(float value, float min, float max) {
        float result = value;
        if (result < min)
            result = min;
        if (max < result)
            result = max;
        return result;
    }


    // Groups from the first start match up to the last end match, inclusive.
    public static List<ZebraGroup> sliceStrokes(List<ZebraGroup> list, ByteKeyedMap<Integer, Integer> start,
            ByteKeyedMap<Integer, Integer> end, boolean compareChild) {
        List<ZebraGroup> ret = new ArrayList<ZebraGroup>();
        List<Integer> startList = findStrokeIndices(list, start, compareChild);
        List<Integer> endList = findStrokeIndices(list, end, compareChild);
        if (0 >= startList.size() || 0 >= endList.size())
            return ret;
        else {
            // Runs from the first start match to the last end match. For example, start hits at 2
            // and 5 with end hits at 4 and 7 give beg = 2, num = 5, and groups 2 through 7.
            int beg = startList.get(0);
            int num = endList.get(endList.size() - 1) - beg;
            // An end match at or before the first start match, even on the same group, yields an
            // empty result.
            if (num <= 0)
                return ret;
            else {
                for (int i = beg; i <= num + beg; i++) {
                    ret.add(list.get(i));
                }
                return ret;
            }
        }
    }

    /**
     * Collects, in ascending order, the positions of groups whose index is a key of strokes. With
     * compareChild it also takes groups where any stats entry has such an index. Each position
     * appears at most once because the child scan breaks on its first hit. A null map gives an
     * empty list.
     */
    protected static List<Integer> findStrokeIndices(List<ZebraGroup> list,
            ByteKeyedMap<Integer, Integer> strokes, boolean compareChild) {
        List<Integer> indices = new ArrayList<>();
        ZebraGroup cs;
        int i, j;
        if (null == strokes)
            return indices;
        for (i = 0; i < list.size(); i++) {
            cs = list.get(i);
            if (strokes.containsKey(cs.index))
                indices.add(i);
            else if (compareChild) {
                for (j = 0; j < cs.stats.size(); j++) {
                    if (strokes.containsKey(cs.stats.get(j).index)) {
                        indices.add(i);
                        break;
                    }
                }
            }
        }
        return indices;
    }

    
    // Projects both points onto the line and returns the projection farther from org (the first on a tie).
    protected static PointF closestSnapPoint(final LineFit l, final PointF org, final PointF pt1, final PointF pt2) {
        PointF dest1 = GeometryUtils.projectPoint(pt1, l);
        PointF dest2 = GeometryUtils.projectPoint(pt2, l);
        double d1 = GeometryUtils.distance(org, dest1);
        double d2 = GeometryUtils.distance(org, dest2);
        return (d2 <= d1) ? dest1 : dest2;
    }

 
}

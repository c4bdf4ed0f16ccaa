/*
 * SegmentFilter narrows the junction candidates down to those that look like real corner patterns.
 * extractLines merges equal junctions, suppresses nearby smaller copies and keeps those whose
 * parallelogram area is within bounds. It then runs SegmentFilterTask in parallel, which applies
 * isSymmetric, passesLineTest and scoreCandidate on the images in that order. The remaining public
 * filters and helpers sample pixels along segments built from a junction's arms.
 */
package com.aspose.omr.datamatrix;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize.DecodeParams;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.OrientationHelper;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.core.KdIndex;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.isbn.Triple;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SegmentFilter
{
    /**
     * Selects how computeCode derives a threshold byte; any value not listed falls back to
     * ByTheBlackChain.
     */
    enum PatternMode
    {
        ByTheBlackChain,
        ByAverageFromLPattern;

        public static PatternMode[] getValues()
        {
            return values().clone();
        }

        public static PatternMode fromName(String name)
        {
            return Enum.valueOf(PatternMode.class, name);
        }
    }

    public static  List<Junction>  extractLines(List<Junction>  candidates, ByteBitmap SourceImg, ByteBitmap ModifiedImage, DecodeParams decodeParams, CancelCheck cancellationContext)
    {
        // Duplicates are removed before suppression so the neighbor search does not compare a
        // junction with exact copies of itself.
        List<Junction>  uniqueCandidates = suppressNeighbors(removeDuplicates(candidates));
        // The area bounds come from decodeParams and are applied before the costly per-pixel
        // checks.
        uniqueCandidates = filterByLength(uniqueCandidates, (decodeParams.getArea()), decodeParams.getMaxPixels());
        SegmentFilterTask segmentFilterTask = new SegmentFilterTask(uniqueCandidates, SourceImg, ModifiedImage, cancellationContext);
        return segmentFilterTask.runFilter();
    }

    /**
     * Walks the candidates in order. For each one still indexed, it removes each neighbor found
     * within 3.0 in the KdIndex whose arm ends lie within 2 pixels of this junction's matching arm
     * segments and whose arms are no longer than this junction's. Larger junctions therefore
     * absorb smaller ones nested along their arms. Removed junctions are skipped as centers later,
     * and the output keeps the input order.
     */
    private static List<Junction>  suppressNeighbors(List<Junction>  candidates)
    {
        KdIndex<Junction> kdIndex = new KdIndex<Junction>();
        candidates.forEach(kdIndex::add);

        for (int lineInd = 0; lineInd < candidates.size(); lineInd++) {
            Junction line = candidates.get(lineInd);
            if(!kdIndex.contains(line))
                continue;

            LineFit fitLine1 = new LineFit(line.apex, line.endB);
            LineFit fitLine2 = new LineFit(line.apex, line.endA);

            double length1 = GeometryUtils.distance(line.endA, line.apex);
            double length2 = GeometryUtils.distance(line.endB, line.apex);

            List<Junction> findLines = kdIndex.findWithin(line, 3.0);
            for (int i = 0; i < findLines.size(); i++) {
                Junction neighbor = findLines.get(i);
                if(neighbor == line)
                    continue;

                if(GeometryUtils.pointToSegmentDistance(neighbor.endA, line.endA, line.apex) > 2.0)
                    continue;

                if(GeometryUtils.pointToSegmentDistance(neighbor.endB, line.endB, line.apex) > 2.0)
                    continue;

                if(GeometryUtils.distance(neighbor.endA, neighbor.apex) > length1)
                    continue;

                if(GeometryUtils.distance(neighbor.endB, neighbor.apex) > length2)
                    continue;
                kdIndex.remove(neighbor);
            }
        }

        return candidates.stream().filter(kdIndex::contains).collect(java.util.stream.Collectors.toList());
    }

    /**
     * Relies on Junction.equals/hashCode, so junctions with the same three points collapse to the
     * first occurrence. The output order is whatever order the map's values() yields.
     */
    private static List<Junction>  removeDuplicates(List<Junction>  candidates)
    {
        ByteKeyedMap<Junction, Junction> hashtable = new ByteKeyedMap<Junction, Junction>();
        List<Junction>  uniqueCandidates = new ArrayList<Junction>();

        for (int intCur = 0; intCur < candidates.size(); intCur++)
        {
            if (!(hashtable.containsKey(candidates.get(intCur))))
                hashtable.put(candidates.get(intCur), candidates.get(intCur));
        }
        for (Iterator<Junction> iterator = hashtable.values().iterator(); iterator.hasNext();)
        {
            uniqueCandidates.add(iterator.next());
        }
        return uniqueCandidates;
    }

    public static List<Junction>  filterByScore(List<Junction>  candidates, ByteBitmap  source, double samplingAngle, double minScore, CancelCheck cancellationContext)
    {
        List<Junction>  result = new ArrayList<Junction>();
        Junction  candidate;
        for (int intCur = 0; intCur < candidates.size(); intCur++)
        {
            cancellationContext.checkCancelled(true);
            candidate = candidates.get(intCur);
            // A candidate passes if the symmetry test succeeds at the given sampling distance or
            // at twice that distance.
            if (isSymmetric(candidate, source, samplingAngle, minScore) || isSymmetric(candidate, source, (samplingAngle * 2), minScore))
                result.add(candidate);
        }
        return result;
    }

    public static List<Junction>  filterByLength(List<Junction> candidates, int minLength, int maxLength)
    {
        List<Junction>  result = new ArrayList<Junction>();
        Junction  line;
        for (int intCur = 0; intCur < candidates.size(); intCur++)
        {
            line = candidates.get(intCur);
            // The doubled triangle area is the area of the parallelogram spanned by the two arms.
            // Perpendicular arms of 10 and 20 pixels give 100*2 = 200, and the value is kept only
            // if minLength <= 200 <= maxLength.
            double length = (GeometryUtils.triangleArea(line.apex, line.endA, line.endB) * 2);
            if ((minLength <= length) && (length <= maxLength))
                result.add(line);
        }
        return result;
    }

    public static List<Junction>  filterByDistance(List<Junction>  candidates, ByteBitmap  source, double localDistance, int samplesPerMask, double maxPropportion, CancelCheck cancellationContext)
    {
        List<Junction>  result = new ArrayList<Junction>();
        Junction  candidate;
        for (int intCur = 0; intCur < candidates.size(); intCur++)
        {
            cancellationContext.checkCancelled(true);
            candidate = candidates.get(intCur);
            // Lower scores are better; a candidate survives when its score is at most
            // maxPropportion.
            if (scoreCandidate(candidate, source, localDistance, samplesPerMask) <= maxPropportion)
            {
                result.add(candidate);
            }
        }
        return result;
    }

    /**
     * Draws a line along each arm through its end and through the apex, and intersects the two end
     * lines to get the far corner. It then offsets points mainDistance along those lines and
     * counts pixels on the two cross segments X1–X2 and X3–X4. The test passes only if both
     * segments have a second-count share of at least minProportion. If the end lines do not
     * intersect, the test fails.
     */
    public static boolean isSymmetric(Junction line, ByteBitmap  b, double mainDistance, double minProportion)
    {
        LineFit fitLine1 = new LineFit(line.apex, line.endA);
        LineFit fitLine2 = new LineFit(line.apex, line.endB);
        LineFit line1 = GeometryUtils.lineThroughPoint(fitLine1.getAngle(), line.endA);
        LineFit line2 = GeometryUtils.lineThroughPoint(fitLine1.getAngle(), line.apex);
        LineFit line3 = GeometryUtils.lineThroughPoint(fitLine2.getAngle(), line.endB);
        LineFit line4 = GeometryUtils.lineThroughPoint(fitLine2.getAngle(), line.apex);
        PointPair intersect = GeometryUtils.lineIntersection(line1, line3);
        if (null == intersect) return false;
        PointF X1 = GeometryUtils.offsetPoint(line1, mainDistance, GeometryUtils.toFloatPoint(line.endA), intersect.getPoint(), false);
        PointF X2 = GeometryUtils.offsetPoint(line2, mainDistance, GeometryUtils.toFloatPoint(line.apex), GeometryUtils.toFloatPoint(line.endB), false);
        PointF X3 = GeometryUtils.offsetPoint(line3, mainDistance, GeometryUtils.toFloatPoint(line.endB), intersect.getPoint(), false);
        PointF X4 = GeometryUtils.offsetPoint(line4, mainDistance, GeometryUtils.toFloatPoint(line.apex), GeometryUtils.toFloatPoint(line.endA), false);
        Pair<Integer, Integer> stat1 = LineMerger.countBinaryPixels(GeometryUtils.toIntPoint(X1), GeometryUtils.toIntPoint(X2), b);
        Pair<Integer, Integer> stat2 = LineMerger.countBinaryPixels(GeometryUtils.toIntPoint(X3), GeometryUtils.toIntPoint(X4), b);
        // max(...,1) keeps an empty segment from dividing by zero. With counts (30,70) and (10,90)
        // the shares are 0.7 and 0.9, so the minimum of 0.7 fails a 0.75 threshold.
        return ((minProportion <= MathHelper.min(stat1.second / (double)MathHelper.max(stat1.first + stat1.second, 1), stat2.second / (double)MathHelper.max(stat2.first + stat2.second, 1))));
    }

    /**
     * Pushes the junction center along with projectAlong, then splits two quads built from the
     * arms and that point into segments. For each segment it finds the dominant edge orientation,
     * takes its angle to the nearer arm, and divides by the segment length. The result is the mean
     * per-segment score multiplied by the mean length, so a small value means the edges run along
     * the arms.
     */
    public static double scoreCandidate(Junction line, ByteBitmap  source, double mainDistance, int samplesPerMask)
    {
        Point2 x = LineMerger.computeCenter(line);
        x = projectAlong(line, x.copy().copy(), mainDistance).copy();
        List<LineSegment> segments = LineMerger.subdivideEdges(new QuadPoints(line.endA, x, line.endB, line.apex), samplesPerMask);
        segments.addAll(LineMerger.subdivideEdges(new QuadPoints(x, line.endB, line.apex, line.endA), samplesPerMask));

        if (segments.size() <= 0)
            return Math.PI;

        double edgesCount = 0;
        double total = 0;
        for (int i = 0; i < segments.size(); i++)
        {
            LineSegment seg = segments.get(i);
            float[] codes = new float[4];
            List<Point2> bresenham = LineRasterizer.bresenhamLine(seg.start, seg.end);
            OrientationHelper.accumulateCodes(bresenham, source, codes);
            if (OrientationHelper.isAllZero(codes))
                continue;
            double angle = OrientationHelper.principalAngle(OrientationHelper.dominantOrientation(codes));
            double edgeCount = GeometryUtils.distance(bresenham.get(0), bresenham.get(bresenham.size()-1)) + 1;
            double score = acuteAngle(line.apex.copy(), line.endA.copy(), angle);
            score = MathHelper.min(score, acuteAngle(line.apex.copy(), line.endB.copy(), angle));
            score = score / edgeCount;
            edgesCount += edgeCount;
            total += score;
        }

        // For example, two segments of lengths 10 and 20 with angle scores 0.1 and 0.2 give
        // per-segment values 0.01 and 0.01. The mean length is 15, and the result is (0.02/2)*15 =
        // 0.15.
        edgesCount = edgesCount / (double)segments.size();
        total = total / (double)segments.size() * edgesCount;
        return total;
    }

    /**
     * Chooses the quad by which arm is shorter and counts zero and non-zero bytes plus run counts
     * along each segment. The candidate passes when the black share lies in [minBlackProportion,
     * maxBlackProportion] and the average run count per segment exceeds threshold. For example, 40
     * black and 60 light pixels give 0.4, which is inside the task's 0.35–0.8 range.
     */
    public static boolean passesLineTest(Junction line, ByteBitmap  source, double mainDistance, int samplesPerMask, double minBlackProportion, double maxBlackProportion, double threshold)
    {
        Point2 x = LineMerger.computeCenter(line);
        x = projectAlong(line, x.copy(), mainDistance).copy();

        List<LineSegment> segments;
        if (GeometryUtils.distance(line.endA, line.apex) < GeometryUtils.distance(line.apex, line.endB))
        {
            segments = LineMerger.subdivideEdges(new QuadPoints(line.endA, x, line.endB, line.apex), samplesPerMask);
        }
        else
        {
            segments = LineMerger.subdivideEdges(new QuadPoints(line.endA, line.apex, line.endB, x), samplesPerMask);
        }
        if (0 == segments.size())
            return false;

        int black = 0;
        int light = 0;
        int total = 0;
        int max = 0;
        for (int i = 0; i < segments.size(); i++)
        {
            LineSegment seg = segments.get(i);
            Triple<Integer, Integer, Integer> pr = countPixels(seg.start.copy(), seg.end.copy(), source, (byte) 0xff);
            black += pr.first;
            light += pr.second;
            total += pr.third;
            if (max < pr.third)
            {
                max = pr.third;
            }
        }

        // A pattern that is all black or all light cannot be a corner, so it is rejected before
        // the ratio is taken.
        if (0 == black || 0 == light)
            return false;

        double r = black / (double)(black + light);
        double avg = total / (double)segments.size();
        return ((minBlackProportion <= r) && (r <= maxBlackProportion) && (threshold < avg));
    }

    /**
     * The threshold starts at 127, but every switch path overwrites it: the default label falls
     * through to ByTheBlackChain, which uses both strokes' members, and ByAverageFromLPattern uses
     * the junction itself.
     */
    protected static byte computeCode(Junction line, ByteBitmap  source, PatternMode mode)
    {
        byte threshold = 127;
        switch (mode)
        {
            default:
            case ByTheBlackChain:
                threshold = LineMerger.computeMaxThreshold(new List[] { line.strokeFirst.members, line.strokeSecond.members }, source);
                break;
            case ByAverageFromLPattern:
                threshold = LineMerger.applyThreshold(line, source);
                break;
        }
        return threshold;
    }

    /**
     * Folds the angular difference so that opposite directions count as parallel. A 170-degree
     * difference becomes |PI - 170°| = 10 degrees, and 10 is kept as it is.
     */
    protected static double acuteAngle(Point2 point, Point2 point2, double angle)
    {
        LineFit line = new LineFit(point, point2);
        double m = GeometryUtils.angularDifference(line.getAngle(), angle);
        m = MathHelper.min(m, MathHelper.abs(Math.PI - m));
        return m;
    }

    /**
     * Reads the pixels along the segment and counts zero bytes as black and all others as light.
     * The third value is the number of runs BitmapOps finds in the sampled bytes, which
     * passesLineTest averages as a measure of alternation.
     */
    protected static Triple<Integer, Integer, Integer> countPixels(Point2 start, Point2 end, ByteBitmap  b, byte value)
    {
        ByteBitmap  segment = LineRasterizer.extractLine(b, start, end, value);
        List<BitmapOps.Run> bound = BitmapOps.toRuns(segment.data);
        int black = 0;
        int light = 0;
        byte[] bytes = segment.data;

        for (int i = 0; i < bytes.length; i++)
        {
            if (0 == (bytes[i]&0xFF))
                black++;
            else
                light++;
        }
        return new Triple<Integer, Integer, Integer>(black, light, bound.size());
    }

    /**
     * If the angle at target between the two arm ends already reaches the limit, target is
     * returned unchanged. Otherwise it walks the Bresenham line toward the apex and returns the
     * first pixel where the angle reaches the limit, or the apex if none does. Callers pass
     * radians here, such as PI/2 and about 175 degrees.
     */
    protected static Point2 projectAlong(Junction line, Point2 target, double distance)
    {
        if (distance <= GeometryUtils.angleAt2(target, line.endA, line.endB))
            return target;

        List<Point2> bresenham = LineRasterizer.bresenhamLine(target, line.apex);
        for (int i = 0; i < bresenham.size(); i++)
        {
            Point2 x = bresenham.get(i).copy();
            if (distance <= GeometryUtils.angleAt2(x, line.endA, line.endB))
                return x;
        }
        return line.apex;
    }

    /**
     * Each parallel slot tests a strided subset of the candidates, collects its passes in a local
     * list, and appends them to the shared result under the slot lock. The order of the result
     * therefore depends on how the slots are scheduled.
     */
    private static class SegmentFilterTask implements SlotAction
    {
        private List<Junction>  normalResult;
        private List<Junction>  items;
        private ByteBitmap  sourceImage, modifiedImage;
        private CancelCheck cancellationContext;

        public SegmentFilterTask(List<Junction>  candidates, ByteBitmap  source, ByteBitmap  modified, CancelCheck cancellationContext)
        {
            this.items = candidates;
            this.sourceImage = source;
            this.modifiedImage = modified;
            this.cancellationContext = cancellationContext;
        }
        public List<Junction>  runFilter()
        {
            this.normalResult = new ArrayList<Junction>();
            cancellationContext.checkCancelled(true);
            cancellationContext.checkCancelled(true);
            ParallelRunner.DEFAULT.runWithLimit(items.size(), this);
            return normalResult;
        }

        @Override
        public void run(Slot slot)
        {
            List<Junction>  local = new ArrayList<Junction>();
            // Slot i handles items i, i+count, i+2*count and so on. With 4 slots, slot 1 handles
            // 1, 5, 9 and so on, so each item is tested exactly once.
            for (int intCur = slot.index; intCur < items.size(); intCur = intCur + slot.count)
            {
                // A candidate must first pass the symmetry test on the modified image at 3 or 6
                // pixels with a share of at least 0.75.
                if ((!isSymmetric(items.get(intCur), modifiedImage, 3.0, 0.75) && !isSymmetric(items.get(intCur), modifiedImage, 6.0, 0.75)))
                {
                    continue;
                }
                // It must then pass the line test with 40 samples per mask, a black share between
                // 0.35 and 0.8, and more than 4.8 runs per segment on average. After that, its
                // orientation score on the source image must be at most about 0.806.
                if (passesLineTest(items.get(intCur), modifiedImage, 1.5707963267948966D, 40, 0.35, 0.8D, 4.8D))
                {
                    if (scoreCandidate(items.get(intCur), sourceImage, 3.0543261909900767, 20) > 0.8055365778435367)
                    {
                        continue;
                    }
                }
                else
                {
                    continue;
                }
                local.add(items.get(intCur));
            }
            synchronized (slot.lock)
            {
                normalResult.addAll(local);
            }
        }
    };
}

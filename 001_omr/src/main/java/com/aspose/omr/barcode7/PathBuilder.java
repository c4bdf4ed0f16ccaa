/*
 * Grows a set of neighbouring stripe groups outward from a seed group. buildPaths asks
 * buildCandidates for groups found in a scan window beside the seed and ranks them with
 * TextLineBuilder.scoreLine. It keeps each group that can claim enough of the seed's own member
 * candidates through collectPoints, and recurses into it until the depth budget is spent.
 * filterCandidates then rebuilds one group per kept item from the seed's members. Within one pass,
 * a ByteKeyedMap of claimed candidates lets each candidate go to at most one group, and the
 * CancelCheck is polled between stages.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.DoubleHelper;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class PathBuilder {
    /**
     * Build stripe groups starting from a seed group, recursing into the candidates found next to it.
     * Returns the seed alone when fewer than two groups are found.
     */
    public static List<ZebraGroup> buildPaths(ZebraGroup seed, ByteBitmap source, BaseDecoder decoders,
                                               boolean isHorizontal, int maxDepth, float spaceThreshold, float stripeThreshold, float spaceRatio,
                                               CancelCheck cancelCheck) {
        cancelCheck.checkCancelled(true);
        List<ZebraGroup> result = new ArrayList<ZebraGroup>();
        result.add(seed);
        // Depth is spent before any work is done. With maxDepth 1 this call searches for
        // neighbours, while the recursive calls it makes start at 0 and return their item alone.
        maxDepth--;
        if (maxDepth < 0) {
            return result;
        }
        // A seed that SegmentFilter.spansEnough rejects with stripeThreshold and 8 is returned
        // without expansion.
        if (!SegmentFilter.spansEnough(seed, stripeThreshold, 8)) {
            return result;
        }
        cancelCheck.checkCancelled(true);
        List<ZebraGroup> candidates1 = buildCandidates(seed, source, decoders, isHorizontal, spaceRatio, cancelCheck);
        List<ZebraGroup> candidates = SegmentFilter.filterBySpan(candidates1, spaceThreshold, 4);
        if (candidates.size() <= 0) {
            return result;
        }
        cancelCheck.checkCancelled(true);
        List<ZebraGroup> sorted = sortByDistance(seed, candidates);
        List<ZebraGroup> nextPathItems = new ArrayList<ZebraGroup>();
        // One claim map is shared by every item in this loop, so a seed member taken by an
        // earlier, higher-scored item is not offered to later ones.
        ByteKeyedMap<Candidate, Candidate> pointMarks = new ByteKeyedMap<Candidate, Candidate>();
        for (int i = 0; i < sorted.size(); i++) {
            cancelCheck.checkCancelled(true);
            ZebraGroup item = sorted.get(i);
            // An item is kept only if at least four unclaimed seed members fall inside its span
            // and they number at least half of the item's own member count.
            List<Candidate> linePoints = collectPoints(item, seed.members, isHorizontal, -0.5, 0.5, 4, pointMarks);
            if (linePoints.size() > 0) {
                // A recursion that yields only its own item contributes just that item. A longer
                // result adds all the groups that recursion built in place of the item.
                if (SegmentFilter.spansEnough(item, stripeThreshold, 8) &&
                        0 <= maxDepth) {
                    List<ZebraGroup> sublist = buildPaths(item, source, decoders, isHorizontal, maxDepth, spaceThreshold, stripeThreshold, spaceRatio, cancelCheck);
                    if (1 < sublist.size()) {
                        nextPathItems.addAll(sublist);
                    } else {
                        nextPathItems.add(item);
                    }
                } else {
                    nextPathItems.add(item);
                }
            }
        }
        cancelCheck.checkCancelled(true);
        // Final groups are rebuilt from the seed's members with a fresh claim map, so members
        // claimed during the search above can be claimed again here.
        List<ZebraGroup> nextGroups = filterCandidates(seed, source, nextPathItems, isHorizontal, 0.5, cancelCheck);
        // Fewer than two rebuilt groups counts as no path, and the caller gets the seed alone.
        if (1 < nextGroups.size()) {
            return nextGroups;
        }
        return result;
    }
    /**
     * Wraps a group with its TextLineBuilder.scoreLine score against the seed so groups can be
     * sorted by that score. A null other compares as smaller.
     */
    protected static class ItemDistance implements Comparable
     { 
        public ItemDistance(ZebraGroup seed, ZebraGroup item) {
            this.item = item;
            distance = TextLineBuilder.scoreLine(seed, item);
        }
        public ZebraGroup item;
        private double distance;
        public int compareDistance(ItemDistance other) {
            if (other == null) {
                return 1;
            }
            return DoubleHelper.compare(this.distance, other.distance);
        }
        public int compareTo(Object obj) {
            return this.compareDistance(((ItemDistance)(obj)));
        }
    }

    /**
     * For each group, builds a new group from the seed members inside that group's span; every new
     * group takes the seed's symbol type and index.
     */
    protected static List<ZebraGroup> filterCandidates(ZebraGroup seed, ByteBitmap source, List<ZebraGroup> groups, boolean isHorizontal, double majorShift, CancelCheck cancelCheck) {
        List<ZebraGroup> result = new ArrayList<ZebraGroup>();
        // The claim map is fresh per call, so claims made here are independent of any made in
        // buildPaths.
        ByteKeyedMap<Candidate, Candidate> pointMarks = new ByteKeyedMap<Candidate, Candidate>();
        SegmentFilter.FilterParams filterParams = new SegmentFilter.FilterParams();
        for (int i = 0; i < groups.size(); i++) {
            cancelCheck.checkCancelled(true);
            ZebraGroup item = groups.get(i);
            List<Candidate> linePoints = collectPoints(item, seed.members, isHorizontal, -0.5, majorShift, 4, pointMarks);
            if (linePoints.size() > 0) {
                // The new group receives only the seed members inside the item's span; none of the
                // item's own members are copied.
                ZebraGroup comPoint = new ZebraGroup(seed.symbolType, seed.index.intValue());
                comPoint.members.addAll(linePoints);
                StrokeFitter.computeMetrics(comPoint);
                // A group failing SegmentFilter.hasMinCount is dropped, but its points stay
                // claimed, so later items in the list cannot take them either.
                if (!SegmentFilter.hasMinCount(comPoint, filterParams)) {
                    markAll(linePoints, pointMarks);
                    continue;
                }
                // Only groups that pass the count test are fitted against the bitmap.
                StrokeFitter.fit(comPoint, source, 0);
                result.add(comPoint);
            }
        }
        return result;
    }

    protected static void markAll(List<Candidate> members, ByteKeyedMap<Candidate, Candidate> pointMarks) {
        for (int i = 0; i < members.size(); i++) {
            pointMarks.add(members.get(i));
        }
    }

    /**
     * Returns the targets ordered by descending scoreLine value against the seed. It applies a
     * stable ascending sort and then a reverse, so equal scores end up in reverse input order.
     */
    protected static List<ZebraGroup> sortByDistance(ZebraGroup seed, List<ZebraGroup> targets) {
        List<ItemDistance> sortPoints = new ArrayList<ItemDistance>();
        for (int i = 0; i < targets.size(); i++) {
            sortPoints.add(new ItemDistance(seed, targets.get(i)));
        }
        Collections.sort(sortPoints);
        Collections.reverse(sortPoints);
        List<ZebraGroup> final_groups = new ArrayList<ZebraGroup>();
        for (int i = 0; i < sortPoints.size(); i++) {
            final_groups.add(sortPoints.get(i).item);
        }
        return final_groups;
    }

    /**
     * Generate candidate segments adjacent to the seed along the given direction.
     */
    protected static List<ZebraGroup> buildCandidates(ZebraGroup seed, ByteBitmap source, BaseDecoder decoders, boolean isHorizontal, float spaceRatio, CancelCheck cancelCheck) {
        // Derives the scan window from the seed's minX and minY. For example, with minY = 2, minX
        // = 10 and spaceRatio = 1, minY * 1.5 = 3 goes to ShapeMath.clamp with bounds 3 and 15,
        // pointMinIx = 12 and scanInterval = min(3, 2.5) = 2.5. A horizontal search then runs from
        // -2.5 to min(12, 11) = 11, and a vertical search swaps start and end.
        float searchLength1 = 10.0f;
        boolean isPrevious = true;
        float minimumTextSize = ShapeMath.clamp(seed.minY * 1.5f, 3, 15);
        float slack = spaceRatio;
        float pointMinIx = seed.minY * slack + seed.minX;
        float scanInterval = MathHelper.min((seed.minY * 1.5f), 2.5f);
        float searchStart1 = 0;
        float searchEnd1 = 0;
        if (isHorizontal) {
            searchStart1 = -scanInterval;
            searchEnd1 = MathHelper.min(pointMinIx, seed.minX + slack);
        } else {
            searchEnd1 = -scanInterval;
            searchStart1 = MathHelper.min(pointMinIx, seed.minX + slack);
        }
        cancelCheck.checkCancelled(true);
        com.aspose.omr.binarize2.QuadPoints scanBoundsPre = TextLineBuilder.createBounds(seed, isHorizontal, minimumTextSize, searchStart1, searchEnd1, searchLength1);
        // Samples scan lines over the bounds at step 1 and passes them to
        // LineGenerator.generateWithFlag with isPrevious set.
        List scanLinesPre = ShapeMath.sampleCorrespondences(scanBoundsPre, 1);
        List<Candidate> groups = LineGenerator.generateWithFlag(source, scanLinesPre, decoders, isPrevious, cancelCheck);
        // Candidates are filtered around the seed's minX/minY ratio. With minY = 2 and minX = 10
        // the ratio is 5, and the width cap min(3 * minY, 15) is 6.
        float compactRatio = seed.minX / seed.minY;
        float maxScanWidth = MathHelper.min(3.0f * seed.minY, 15.0f);
        groups = SegmentFilter.filterByRatioWindow(groups, compactRatio, seed.minX, 0.8f, 1.2f, 3.0f, maxScanWidth);
        cancelCheck.checkCancelled(true);
        // Both tolerances grow with minY but are capped: minY = 2 gives a centre tolerance of
        // min(0.5, 0.5) = 0.5 and a stripe tolerance of min(3, 3) = 3.
        float centerTolerance = MathHelper.min(0.25f * seed.minY, 0.5f);
        float stripeTolerance = MathHelper.min(1.5f * seed.minY, 3.0f);
        List<Candidate> candidates = TextLineBuilder.filterCandidates(seed, groups, isHorizontal, centerTolerance, stripeTolerance, searchLength1);
        cancelCheck.checkCancelled(true);
        // Surviving candidates are grouped into stripe groups, thinned by minimum count, fitted to
        // the bitmap, and then extended along the seed by TextLineBuilder.extendLine.
        List<ZebraGroup> groups1 = ZebraGrouper.buildZebras(candidates, new ZebraGrouper.SmallParams(), cancelCheck);
        groups1 = SegmentFilter.filterByMinCount(groups1, new SegmentFilter.FilterParams());
        StrokeFitter.fitAll(groups1, source, 0, cancelCheck);
        cancelCheck.checkCancelled(true);
        groups1 = TextLineBuilder.extendLine(seed, source, candidates, groups1, isHorizontal, isHorizontal, centerTolerance, searchLength1);
        cancelCheck.checkCancelled(true);
        return groups1;
    }

    /**
     * Collect candidate points matching an orientation, leaving out the already marked points
     */
    protected static List<Candidate> collectPoints(ZebraGroup seed, List<Candidate> candidates, boolean isHorizontal, double minusShift, double majorShift, int pointCount, ByteKeyedMap<Candidate, Candidate> pointMarks) {
        List<Candidate> result = new ArrayList<Candidate>();
        Point2 start = new Point2();
        Point2 end = new Point2();
        boolean forVertical = !isHorizontal;
        // A horizontal search takes the group's span from hullBox, and a vertical search takes it
        // from ringBox.
        if (isHorizontal) {
            seed.hullBox.start.copyTo(start);
            seed.hullBox.end.copyTo(end);
        } else {
            seed.ringBox.start.copyTo(start);
            seed.ringBox.end.copyTo(end);
        }
        // Builds two lines at the box line's angle, one through the start and one through the end;
        // selectByDistance keeps the band between them.
        LineFit line = new LineFit(start, end);
        LineFit pl1 = GeometryUtils.lineThroughPoint(line.getAngle(), start);
        LineFit pl2 = GeometryUtils.lineThroughPoint(line.getAngle(), end);
        // A vertical search tests each candidate's startPoint, and a horizontal search tests its
        // endPoint.
        List<Candidate> sortPoints = selectByDistance(candidates, pl1, start.copy(), pl2, end.copy(), forVertical, minusShift);
        List<Candidate> newPoints = new ArrayList<Candidate>();
        for (int i = 0; i < sortPoints.size(); i++) {
            Candidate mark = sortPoints.get(i);
            if (!pointMarks.contains(mark)) {
                newPoints.add(mark);
            }
        }
        if (newPoints.size() <= 0) {
            return result;
        }
        // Compares the number of new points with this group's own member count. With ten members
        // and majorShift 0.5, four new points fail and five pass, provided pointCount (4 from both
        // callers) is also met.
        if ((double)(newPoints.size()) / seed.members.size() < majorShift) {
            return result;
        }
        if (newPoints.size() < pointCount) {
            return result;
        }
        // Claims each accepted point so that later calls sharing the map skip it. Points found by
        // a call that returns early stay unclaimed.
        for (int i = 0; i < newPoints.size(); i++) {
            Candidate mark = newPoints.get(i);
            result.add(mark);
            if (!pointMarks.contains(mark)) {
                pointMarks.put(mark, mark);
            }
        }
        return result;
    }

    /**
     * Keeps, in input order, candidates whose chosen point lies between endLine and startLine; a
     * negative minusShift allows that much overshoot past each line. Signed distances are flipped
     * so that the side holding start is positive for endLine, and the side holding end is positive
     * for startLine. With minusShift -0.5, a point 0.3 past the end line (distance -0.3) is kept
     * and one 0.7 past it (-0.7) is dropped. If start lies exactly on endLine, its sign stays
     * positive.
     */
    protected static List<Candidate> selectByDistance(List<Candidate> candidates, LineFit startLine, Point2 start, LineFit endLine, Point2 end, boolean inPosition, double minusShift) {
        List<Candidate> result = new ArrayList<Candidate>();
        List<Point2> marks = new ArrayList<Point2>(candidates.size());
        if (inPosition) {
            for (int i = 0; i < candidates.size(); i++) {
                marks.add(candidates.get(i).startPoint.copy());
            }
        } else {
            for (int i = 0; i < candidates.size(); i++) {
                marks.add(candidates.get(i).endPoint.copy());
            }
        }
        double startSign = 1;
        if (GeometryUtils.signedDistanceToLine(start, endLine) < 0) {
            startSign = -1.0;
        }
        double endSign = 1;
        if (GeometryUtils.signedDistanceToLine(end, startLine) < 0) {
            endSign = -1.0;
        }
        List<Double> distancesToEnd = GeometryUtils.signedDistancesToLine(marks, endLine);
        if (startSign < 0) {
            for (int i = 0; i < distancesToEnd.size(); i++) {
                distancesToEnd.set(i, distancesToEnd.get(i) *
                        startSign);
            }
        }
        List<Double> distancesToStart = GeometryUtils.signedDistancesToLine(marks, startLine);
        if (endSign < 0) {
            for (int i = 0; i < distancesToStart.size(); i++) {
                distancesToStart.set(i, distancesToStart.get(i) *
                        endSign);
            }
        }
        for (int i = 0; i < marks.size(); i++) {
            if (minusShift <= distancesToEnd.get(i) && minusShift <= distancesToStart.get(i)) {
                result.add(candidates.get(i));
            }
        }
        return result;
    }

}

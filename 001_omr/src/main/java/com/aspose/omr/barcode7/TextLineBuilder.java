/*
 * Builds text-line geometry from ZebraGroup stroke groups, with each group's ringBox or hullBox
 * chosen by the vertical flag. The bounds methods turn a group's two boxes into an aligned,
 * inflated quad, optionally stretched to the length of a longer nearby group. buildNextLine and
 * extendLine offset a search line from a group and pick the dominant offset of candidate endpoints
 * from it. They then gather the groups whose members fall near the shifted line, splitting partial
 * matches. Every method is static; state lives only in the ZebraGroup objects passed in, which
 * adjustHeight, linkLines and splitByWords may refit or add stats to.
 */
package com.aspose.omr.barcode7;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadDoubles;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.binarize2.Segment;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.core.PointProvider;

import java.util.ArrayList;
import com.aspose.omr.barcode7.ZebraGroup.GroupSummary;
import java.util.List;

class TextLineBuilder {
    /**
     * The sign of each offset goes to adjustQuad as a flag and its magnitude as a distance, so -3
     * and 3 give the same distance on opposite sides. The vertical flag swaps which box is the
     * primary argument.
     */
    public static QuadPoints createBounds(ZebraGroup zebraGroup, boolean vertical, float areaThreshold, float offsetStart, float offsetEnd, float tolerance) {
        Object areaRect = null;
        Object quad = null;
        Segment segment;
        Segment segment2;
        if (vertical) {
            segment = ShapeMath.adjustQuad(zebraGroup.ringBox, zebraGroup.hullBox, zebraGroup.area, areaThreshold, MathHelper.abs(offsetStart), offsetStart < 0.0f, tolerance);
            segment2 = ShapeMath.adjustQuad(zebraGroup.ringBox, zebraGroup.hullBox, zebraGroup.area, areaThreshold, MathHelper.abs(offsetEnd), offsetEnd < 0.0f, tolerance);
        } else {
            segment = ShapeMath.adjustQuad(zebraGroup.hullBox, zebraGroup.ringBox, zebraGroup.area, areaThreshold, MathHelper.abs(offsetStart), offsetStart < 0.0f, tolerance);
            segment2 = ShapeMath.adjustQuad(zebraGroup.hullBox, zebraGroup.ringBox, zebraGroup.area, areaThreshold, MathHelper.abs(offsetEnd), offsetEnd < 0.0f, tolerance);
        }
        // The start and end segments are aligned into one quad, which is then inflated by the
        // group's area before being wrapped as corner points.
        QuadDoubles alignQuads = ShapeMath.alignQuads(segment, segment2);
        return new QuadPoints(ShapeMath.inflateQuad(alignQuads, zebraGroup.area));
    }

    /**
     * Same construction as createBounds, except both edge segments may first be stretched over a
     * longer neighbouring line found by findNeighbor.
     */
    public static QuadPoints createBoundsWithNeighbors(ZebraGroup zebraGroup, boolean vertical, List<ZebraGroup> zebraGroupVect, float areaThreshold, float offsetStart, float offsetEnd, float tolerance, float minLineRatio, int maxCount) {
        Object areaRect = null;
        Object quad = null;
        Segment segment;
        Segment segment2;
        if (vertical) {
            segment = ShapeMath.adjustQuad(zebraGroup.ringBox, zebraGroup.hullBox, zebraGroup.area, areaThreshold, MathHelper.abs(offsetStart), offsetStart < 0.0f, tolerance);
            segment2 = ShapeMath.adjustQuad(zebraGroup.ringBox, zebraGroup.hullBox, zebraGroup.area, areaThreshold, MathHelper.abs(offsetEnd), offsetEnd < 0.0f, tolerance);
        } else {
            segment = ShapeMath.adjustQuad(zebraGroup.hullBox, zebraGroup.ringBox, zebraGroup.area, areaThreshold, MathHelper.abs(offsetStart), offsetStart < 0.0f, tolerance);
            segment2 = ShapeMath.adjustQuad(zebraGroup.hullBox, zebraGroup.ringBox, zebraGroup.area, areaThreshold, MathHelper.abs(offsetEnd), offsetEnd < 0.0f, tolerance);
        }
        // A null result means either the list is empty or the group is already at least
        // minLineRatio times the longest scanned box; the segments are then left as computed.
        LineSegment neighbor = findNeighbor(zebraGroup, vertical, zebraGroupVect, minLineRatio, maxCount);
        if (null != neighbor) {
            segment = extendBounds(segment, neighbor);
            segment2 = extendBounds(segment2, neighbor);
        }
        QuadDoubles alignQuads = ShapeMath.alignQuads(segment, segment2);
        return new QuadPoints(ShapeMath.inflateQuad(alignQuads, zebraGroup.area));
    }

    /**
     * Returns a segment on the line through bounds that spans both the original ends and the
     * neighbour's ends projected onto that line.
     */
    protected static Segment extendBounds(Segment bounds, LineSegment neighbor) {
        LineFit fit = new LineFit(bounds.start, bounds.end);
        PointF start = GeometryUtils.projectPoint(GeometryUtils.toFloatPoint(neighbor.start), fit);
        PointF end = GeometryUtils.projectPoint(GeometryUtils.toFloatPoint(neighbor.end), fit);
        // The first two entries are the original ends; the last two are the projections of the
        // neighbour's ends.
        PointF[] candidates = {bounds.start, bounds.end, start, end};
        // Two separate copies are needed because the passes below overwrite point while point0
        // holds the anchor.
        PointF point0 = candidates[0].copy();
        PointF point = candidates[0].copy();
        // Two farthest-point passes yield the outermost pair of the projected points.
        double maxDistance = 0.0d;
        for (int i = 0; i < candidates.length; i++) {
            double dist = GeometryUtils.distance(point0, candidates[i]);
            if (maxDistance < dist) {
                maxDistance = dist;
                candidates[i].copyTo(point);
            }
        }
        // Example: bounds (0,0)-(10,0) and projections (-5,0),(12,0). The first pass from (0,0)
        // picks (12,0) at distance 12. The second pass from (12,0) picks (-5,0) at 17, giving
        // segment (12,0)-(-5,0).
        point.copyTo(point0);
        double maxDistance2 = 0.0d;
        for (int i2 = 0; i2 < candidates.length; i2++) {
            double dist2 = GeometryUtils.distance(point0, candidates[i2]);
            if (maxDistance2 < dist2) {
                maxDistance2 = dist2;
                candidates[i2].copyTo(point);
            }
        }
        // If every candidate coincides, both passes find no larger distance and the segment
        // degenerates to the start point twice.
        return new Segment(point0, point);
    }

    /**
     * Returns the first listed group box whose length reaches minLineRatio times the longest box
     * seen, or null when the group itself already reaches that length.
     */
    protected static LineSegment findNeighbor(ZebraGroup zebraGroup, boolean vertical, List<ZebraGroup> zebraGroupVect, float minLineRatio, int maxCount) {
        // An empty list has no neighbour, so null is returned before any length is measured.
        if (zebraGroupVect.size() <= 0) {
            return null;
        }
        int count = 0;
        double maxValue = 0.0d;
        LineSegment ownSegment;
        double max;
        // Vertical mode measures ringBox and scans from the end of the list; horizontal mode
        // measures hullBox and scans from the front. The same directions are used again in the
        // second search below.
        if (vertical) {
            LineSegment segment = new LineSegment(zebraGroup.ringBox);
            ownSegment = segment;
            max = GeometryUtils.distance(segment.start, segment.end);
            for (int i = zebraGroupVect.size() - 1; 0 <= i; i--) {
                LineSegment segment1 = zebraGroupVect.get(i).ringBox;
                double dist = GeometryUtils.distance(segment1.start, segment1.end);
                if (max < dist) {
                    LineSegment longest = segment1;
                    max = dist;
                }
                // The count is checked after the first box is measured, so at least one box is
                // scanned even when maxCount is zero or negative.
                if (maxCount <= ++count) {
                    break;
                }
            }
        } else {
            LineSegment segment = new LineSegment(zebraGroup.hullBox);
            ownSegment = segment;
            max = GeometryUtils.distance(segment.start, segment.end);
            for (int i2 = 0; i2 < zebraGroupVect.size(); i2++) {
                LineSegment segment2 = zebraGroupVect.get(i2).hullBox;
                double dist2 = GeometryUtils.distance(segment2.start, segment2.end);
                if (max < dist2) {
                    LineSegment longest = segment2;
                    max = dist2;
                }
                if (maxCount <= ++count) {
                    break;
                }
            }
        }
        // max starts from the group's own length, so it never falls below zebraDist.
        double zebraDist = GeometryUtils.distance(ownSegment.start, ownSegment.end);
        double neighborSize = minLineRatio * max;
        // Example: own length 20, longest 50, ratio 0.6 gives neighborSize 30; since 20 < 30 a
        // neighbour is searched for. With a ratio of 1 or less and no longer box scanned, this
        // returns null.
        if (neighborSize <= zebraDist) {
            return null;
        }
        LineSegment minLine = null;
        if (vertical) {
            // Unlike the length scan, this search is not capped by maxCount and covers the whole
            // list.
            for (int i3 = zebraGroupVect.size() - 1; 0 <= i3; i3--) {
                LineSegment segment3 = zebraGroupVect.get(i3).ringBox;
                if (neighborSize <= GeometryUtils.distance(segment3.start, segment3.end)) {
                    return segment3;
                }
            }
        } else {
            // Equivalent to the vertical loop, but from the front; it stops at the first box long
            // enough, so later longer boxes are ignored.
            int i4 = 0;
            while (true) {
                if (i4 >= zebraGroupVect.size()) {
                    break;
                }
                LineSegment segment4 = zebraGroupVect.get(i4).hullBox;
                if (neighborSize <= GeometryUtils.distance(segment4.start, segment4.end)) {
                    minLine = segment4;
                    break;
                }
                i4++;
            }
        }
        return minLine;
    }

    /**
     * The vertical flag also selects which end of each candidate is tested: start points when
     * vertical, end points otherwise.
     */
    public static List<Candidate> filterCandidates(ZebraGroup zebraGroup, List<Candidate> candidates, boolean vertical, float offsetThreshold, float minNormDistance, float maxNormDistance) {
        return selectCandidates(zebraGroup, candidates, vertical, vertical, offsetThreshold, minNormDistance, maxNormDistance);
    }

    /**
     * Keeps the candidates whose chosen endpoint lies within minNormDistance of the search line,
     * in their input order.
     */
    public static List<Candidate> selectCandidates(ZebraGroup zebraGroup, List<Candidate> candidates, boolean vertical, boolean useStart, float offsetThreshold, float minNormDistance, float maxNormDistance) {
        List<Candidate> selected = new ArrayList<>();
        // With no group, the input list itself is returned unfiltered, not a copy.
        if (null == zebraGroup) {
            return candidates;
        }
        // offsetThreshold sets how far the line is moved from the group; maxNormDistance is the
        // minimum length used by createSearchRect.
        LineFit line = createSearchRect(zebraGroup, vertical, offsetThreshold, maxNormDistance);
        List entries = new ArrayList<>(candidates.size());
        if (useStart) {
            for (int i = 0; i < candidates.size(); i++) {
                Candidate candidate = candidates.get(i);
                entries.add(candidate.startPoint.copy());
            }
        } else {
            for (int i2 = 0; i2 < candidates.size(); i2++) {
                Candidate candidate2 = candidates.get(i2);
                entries.add(candidate2.endPoint.copy());
            }
        }
        // Distances are unsigned, so candidates on either side of the line count equally.
        List<Double> distances = GeometryUtils.absoluteDistancesToLine2(entries, line);
        for (int i3 = 0; i3 < candidates.size(); i3++) {
            if (distances.get(i3).doubleValue() <= minNormDistance) {
                selected.add(candidates.get(i3));
            }
        }
        return selected;
    }

    /**
     * Returns the groups lying along the next line of text, or an empty list when no dominant
     * offset within three times the group's minY is found.
     */
    public static List<ZebraGroup> extendLine(ZebraGroup zebraGroup, ByteBitmap img, List<Candidate> candidates, List<ZebraGroup> zebraGroupVect, boolean vertical, boolean useStart, float offsetThreshold, float maxNormDistance) {
        // The reference point below is the midpoint of the other box from the one createSearchRect
        // uses for this orientation.
        LineFit searchLine = createSearchRect(zebraGroup, vertical, offsetThreshold, maxNormDistance);
        Point2 referencePoint = new Point2();
        if (vertical) {
            referencePoint = new Point2((zebraGroup.hullBox.start.getX() + zebraGroup.hullBox.end.getX()) / 2, (zebraGroup.hullBox.start.getY() + zebraGroup.hullBox.end.getY()) / 2);
        } else {
            referencePoint = new Point2((zebraGroup.ringBox.start.getX() + zebraGroup.ringBox.end.getX()) / 2, (zebraGroup.ringBox.start.getY() + zebraGroup.ringBox.end.getY()) / 2);
        }
        // The signs are normalised so that the group's own midpoint lies on the non-positive side;
        // a positive distance then always points away from the group. A midpoint exactly on the
        // line also triggers the flip.
        double normalFlip = 1.0d;
        double signedDist = GeometryUtils.signedDistanceToLine(referencePoint, searchLine);
        if (0.0d <= signedDist) {
            normalFlip = -1.0d;
        }
        List entries = new ArrayList<>(candidates.size());
        if (useStart) {
            for (int i = 0; i < candidates.size(); i++) {
                Candidate candidate = candidates.get(i);
                entries.add(candidate.startPoint.copy());
            }
        } else {
            for (int i2 = 0; i2 < candidates.size(); i2++) {
                Candidate candidate2 = candidates.get(i2);
                entries.add(candidate2.endPoint.copy());
            }
        }
        // Signed distances are kept here, unlike selectCandidates, so the mode search can tell the
        // two sides apart.
        List<Double> startDistances = GeometryUtils.signedDistancesToLine(entries, searchLine);
        if (normalFlip < 0.0d) {
            for (int i3 = 0; i3 < startDistances.size(); i3++) {
                startDistances.set(i3, Double.valueOf(startDistances.get(i3).doubleValue() * normalFlip));
            }
        }
        int textLength = estimateCount(zebraGroup);
        // Offsets are tried at 0, +0.5, -0.5 and +1 times the group's minY, in that order, each
        // with a window of 0.35 times minY.
        double[] levels = {0.0d, 0.5d, -0.5d, 1.0d};
        double adjustMajor = 0.35d;
        // Half the estimated count is the support a level needs to be accepted at once.
        int i4 = textLength / 2;
        double shift = estimateModeShift(startDistances, zebraGroup.minY, levels, adjustMajor, i4, 5);
        // This also catches the large negative value estimateModeShift returns when no level has
        // enough support. Example: minY 2 rejects any shift beyond 6.
        if (zebraGroup.minY * 3.0d < MathHelper.abs(shift)) {
            return new ArrayList<>();
        }
        // The search line is rebuilt at the found offset, and member points within min(0.5*minY,
        // 1.4) of it are gathered.
        return splitByWords(createSearchRect(zebraGroup, vertical, (float) (offsetThreshold + shift), maxNormDistance), img, zebraGroupVect, useStart, MathHelper.min(zebraGroup.minY * 0.5f, 1.4f));
    }

    /**
     * Same offset search as extendLine, but it reduces the matching groups to the single
     * best-scoring one. That group is then linked and height-checked, or null is returned.
     */
    public static ZebraGroup buildNextLine(ZebraGroup zebraGroup, ByteBitmap img, List<Candidate> candidates, List<ZebraGroup> zebraGroupVect, boolean vertical, boolean useStart, float offsetThreshold, float maxNormDistance, float charWidth) {
        // Example: minY 1 gives thresholds 0.6 and 0.2; minY 3 hits the caps of 1.2 and 0.55.
        float thL = MathHelper.min(zebraGroup.minY * 0.6f, 1.2f);
        float thS = MathHelper.min(zebraGroup.minY * 0.2f, 0.55f);
        // The source group is refit before the search line is built from it, so the line follows
        // the refitted boxes.
        adjustHeight(zebraGroup, vertical, maxNormDistance, thL, thS);
        LineFit searchLine = createSearchRect(zebraGroup, vertical, offsetThreshold, maxNormDistance);
        Point2 referencePoint = new Point2();
        if (vertical) {
            referencePoint = new Point2((zebraGroup.hullBox.start.getX() + zebraGroup.hullBox.end.getX()) / 2, (zebraGroup.hullBox.start.getY() + zebraGroup.hullBox.end.getY()) / 2);
        } else {
            referencePoint = new Point2((zebraGroup.ringBox.start.getX() + zebraGroup.ringBox.end.getX()) / 2, (zebraGroup.ringBox.start.getY() + zebraGroup.ringBox.end.getY()) / 2);
        }
        double normalFlip = 1.0d;
        double signedDist = GeometryUtils.signedDistanceToLine(referencePoint, searchLine);
        if (0.0d <= signedDist) {
            normalFlip = -1.0d;
        }
        List entries = new ArrayList<>(candidates.size());
        if (useStart) {
            for (int i = 0; i < candidates.size(); i++) {
                Candidate candidate = candidates.get(i);
                entries.add(candidate.startPoint.copy());
            }
        } else {
            for (int i2 = 0; i2 < candidates.size(); i2++) {
                Candidate candidate2 = candidates.get(i2);
                entries.add(candidate2.endPoint.copy());
            }
        }
        List<Double> startDistances = GeometryUtils.signedDistancesToLine(entries, searchLine);
        if (normalFlip < 0.0d) {
            for (int i3 = 0; i3 < startDistances.size(); i3++) {
                startDistances.set(i3, Double.valueOf(startDistances.get(i3).doubleValue() * normalFlip));
            }
        }
        int textLength = estimateCount(zebraGroup);
        double[] levels = {0.0d, 0.5d, -0.5d, 1.0d};
        double adjustMajor = 0.35d;
        int i4 = textLength / 2;
        // The levels, window, support and minimum count match extendLine, so both find the same
        // shift for the same input.
        double shift = estimateModeShift(startDistances, zebraGroup.minY, levels, adjustMajor, i4, 5);
        if (zebraGroup.minY * 3.0d < MathHelper.abs(shift)) {
            return null;
        }
        // The gathering tolerance here is capped at 1.1 instead of 1.4 as in extendLine.
        List<ZebraGroup> nextLines = splitByWords(createSearchRect(zebraGroup, vertical, (float) (offsetThreshold + shift), maxNormDistance), img, zebraGroupVect, useStart, MathHelper.min(zebraGroup.minY * 0.5f, 1.1f));
        // An empty result ends the search; otherwise findBestLine gets a non-empty list with no
        // null entries and returns a group.
        if (nextLines.size() <= 0) {
            return null;
        }
        ZebraGroup nextLine = findBestLine(zebraGroup, nextLines);
        // nextLines contains nextLine itself; linkLines leaves it out of its neighbours by
        // comparing index values.
        linkLines(zebraGroup, nextLine, nextLines, charWidth, 0.7f);
        // The chosen line is height-checked with the same thresholds as the source group.
        adjustHeight(nextLine, vertical, maxNormDistance, thL, thS);
        return nextLine;
    }

    /**
     * Refits one side of the group only when both the maximum and the average endpoint distance
     * exceed their thresholds.
     */
    protected static void adjustHeight(ZebraGroup zebraGroup, boolean vertical, float parallelThreshold, float maxDistanceThreshold, float avgDistanceThreshold) {
        if (!needsAdjustment(zebraGroup, vertical, parallelThreshold, maxDistanceThreshold, avgDistanceThreshold)) {
            return;
        }
        // The side is chosen by the opposite orientation flag.
        StrokeFitter.fitSide(zebraGroup, !vertical, 1);
    }

    /**
     * Measures how far member endpoints stray from the group's box line: end points in vertical
     * mode, start points otherwise.
     */
    protected static boolean needsAdjustment(ZebraGroup zebraGroup, boolean vertical, float parallelThreshold, float maxDistanceThreshold, float avgDistanceThreshold) {
        LineFit searchLine;
        // The default is hullBox; vertical mode switches to ringBox.
        LineSegment shapeBox = zebraGroup.hullBox;
        if (vertical) {
            shapeBox = zebraGroup.ringBox;
        }
        // A box no longer than parallelThreshold gives no usable direction, so a line through its
        // midpoint is built from the group's area instead.
        if (parallelThreshold < GeometryUtils.distance(shapeBox.start, shapeBox.end)) {
            searchLine = new LineFit(shapeBox.start, shapeBox.end);
        } else {
            PointF pt = new PointF((shapeBox.start.getX() + shapeBox.end.getX()) / 2.0f, (shapeBox.start.getY() + shapeBox.end.getY()) / 2.0f);
            searchLine = GeometryUtils.lineThroughPoint2(zebraGroup.area, pt);
        }
        List entries = new ArrayList<>(zebraGroup.members.size());
        if (vertical) {
            for (int i = 0; i < zebraGroup.members.size(); i++) {
                Candidate candidate = zebraGroup.members.get(i);
                entries.add(candidate.endPoint.copy());
            }
        } else {
            for (int i2 = 0; i2 < zebraGroup.members.size(); i2++) {
                Candidate candidate2 = zebraGroup.members.get(i2);
                entries.add(candidate2.startPoint.copy());
            }
        }
        // Example: distances 0.1, 0.3 and 1.4 give max 1.4 and mean 0.6, which needs adjustment
        // for thresholds 1.2 and 0.55.
        List<Double> startDistances = GeometryUtils.absoluteDistancesToLine2(entries, searchLine);
        double avgD = 0.0d;
        double maxD = 0.0d;
        for (int i3 = 0; i3 < startDistances.size(); i3++) {
            double dist = startDistances.get(i3).doubleValue();
            if (maxD < dist) {
                maxD = dist;
            }
            avgD += dist;
        }
        // With no members the mean stays 0 and the division is skipped, so the result is false for
        // non-negative thresholds.
        if (0 < startDistances.size()) {
            avgD /= startDistances.size();
        }
        return maxDistanceThreshold < maxD && avgDistanceThreshold < avgD;
    }

    /**
     * Adds a summary of the group to the list, or updates the entry already stored for the same
     * index.
     */
    protected static void mergeEntry(ZebraGroup zebraGroup, List<GroupSummary> line1EntryVect) {
        GroupSummary line1Entry = new GroupSummary(zebraGroup);
        for (int i = 0; i < line1EntryVect.size(); i++) {
            GroupSummary entry = line1EntryVect.get(i);
            // Only the first entry with a matching index is considered; the method returns right
            // after handling it.
            if (entry.index == line1Entry.index) {
                // The summary with the larger x is kept.
                if (entry.x < line1Entry.x) {
                    line1EntryVect.set(i, line1Entry);
                }
                // After a replacement the stored entry takes the larger of the two sizes;
                // otherwise the kept entry's size is unchanged. Example: old x 5, size 10 and new
                // x 8, size 4 store x 8 with size 10.
                line1EntryVect.get(i).size = MathHelper.max(line1EntryVect.get(i).size, entry.size);
                return;
            }
        }
        // No entry had this index, so the summary is appended.
        line1EntryVect.add(line1Entry);
    }

    /**
     * Records in line2.stats the groups that share its member orientation and lie near its minX,
     * picked by width, member share and score against line1.
     */
    public static void linkLines(ZebraGroup line1, ZebraGroup line2, List<ZebraGroup> zebraGroupVect, float charWidth, float charRatio) {
        if (line2.members.size() < 1) {
            return;
        }
        // The span of the first member is taken as the orientation of the whole line.
        int orientation = line2.members.get(0).span;
        List<ZebraGroup> neighbors = new ArrayList<>();
        for (int i = 0; i < zebraGroupVect.size(); i++) {
            ZebraGroup group = zebraGroupVect.get(i);
            // Example: line2.minY 1.0 allows a minX gap of at most 1.5; the allowance never
            // exceeds 3.0 however tall the line is.
            if (group.index != line2.index && group.members.size() >= 1 && group.members.get(0).span == orientation && !(MathHelper.min(line2.minY * 1.5f, 3.0f) < MathHelper.abs(line2.minX - group.minX))) {
                neighbors.add(group);
            }
        }
        if (neighbors.size() < 1) {
            return;
        }
        // Despite its name, this keeps the widest neighbour, the earliest on ties, and that one is
        // always recorded.
        ZebraGroup closestLine = neighbors.get(0);
        for (int i2 = 0; i2 < neighbors.size(); i2++) {
            ZebraGroup group2 = neighbors.get(i2);
            if (closestLine.width < group2.width) {
                closestLine = group2;
            }
        }
        mergeEntry(closestLine, line2.stats);
        List<ZebraGroup> validNeighbors = new ArrayList<>();
        for (int i3 = 0; i3 < neighbors.size(); i3++) {
            ZebraGroup group3 = neighbors.get(i3);
            // The cast makes the ratio a float division. Example: 7 members against line2's 10
            // give 0.7, which passes the 0.7 ratio used by buildNextLine.
            if (!(((float) group3.members.size()) / line2.members.size() < charRatio)) {
                validNeighbors.add(group3);
                // A valid neighbour is also recorded when it is wider than line2 by at least
                // charWidth.
                if (!(group3.width - line2.width < charWidth)) {
                    mergeEntry(group3, line2.stats);
                }
            }
        }
        if (0 >= validNeighbors.size()) {
            return;
        }
        // The score is taken over all neighbours, not just the valid ones; the valid list only
        // decides whether this step runs.
        ZebraGroup bestLine = findBestLine(line1, neighbors);
        if (null == bestLine) {
            return;
        }
        mergeEntry(bestLine, line2.stats);
    }

    /**
     * Returns the group with the highest scoreLine against line1, or null for an empty list.
     */
    public static ZebraGroup findBestLine(ZebraGroup line1, List<ZebraGroup> zebraGroupVect) {
        if (zebraGroupVect.size() <= 0) {
            return null;
        }
        ZebraGroup closest = zebraGroupVect.get(0);
        // The starting floor lets a non-null later entry replace a null first entry.
        double max = -2147483647.0d;
        if (null != closest) {
            max = scoreLine(line1, closest);
        }
        for (int i = 1; i < zebraGroupVect.size(); i++) {
            ZebraGroup next = zebraGroupVect.get(i);
            if (null != next) {
                double score = scoreLine(line1, next);
                // Strict comparison keeps the earlier group when scores tie.
                if (max < score) {
                    max = score;
                    closest = next;
                }
            }
        }
        return closest;
    }

    /**
     * Combines the longer rasterised box length with the member count through
     * MathHelper.clampCount; callers halve the result to get the support a level needs.
     */
    protected static int estimateCount(ZebraGroup zebraGroup) {
        return MathHelper.clampCount(MathHelper.max(LineRasterizer.lineLength(zebraGroup.hullBox.start, zebraGroup.hullBox.end),
                LineRasterizer.lineLength(zebraGroup.ringBox.start, zebraGroup.ringBox.end)), zebraGroup.members.size());
    }

    /**
     * Rates line2 as a continuation of line1 by its member count, its width and how close its minY
     * is to line1's.
     */
    public static double scoreLine(ZebraGroup line1, ZebraGroup line2) {
        double width = line2.width;
        // After both clamps the width factor lies between 0.01 and 0.65.
        if (0.95d < width) {
            width = 0.95d;
        }
        double width2 = width - 0.3d;
        if (width2 < 0.01d) {
            width2 = 0.01d;
        }
        // Example: width 0.8 gives 0.5, 16 against 4 members give 2, and minY 1.1 against 1.0
        // gives 0.8; the score is 0.8. The score turns negative once minY differs by more than
        // half of line1.minY.
        return (MathHelper.sqrt(line2.members.size()) / MathHelper.sqrt(line1.members.size())) * width2 * (1.0d - (2.0d * (MathHelper.abs(line2.minY - line1.minY) / line1.minY)));
    }

    /**
     * For each group, keeps the members whose start or end point lies within splitByLeft of the
     * line. Whole matches are kept as they are; partial ones become a new group or are refitted.
     */
    protected static List<ZebraGroup> splitByWords(LineFit searchLine, ByteBitmap img, List<ZebraGroup> zebraGroupVect, boolean useStart, float splitByLeft) {
        List entries;
        List<ZebraGroup> newLines = new ArrayList<>();
        for (int i = 0; i < zebraGroupVect.size(); i++) {
            ZebraGroup line = zebraGroupVect.get(i);
            // Empty groups are skipped and never appear in the result.
            if (0 != line.members.size()) {
                List entries2 = new ArrayList<>(line.members.size());
                if (useStart) {
                    for (int i2 = 0; i2 < line.members.size(); i2++) {
                        Candidate candidate = line.members.get(i2);
                        entries2.add(candidate.startPoint.copy());
                    }
                    entries = entries2;
                } else {
                    for (int i3 = 0; i3 < line.members.size(); i3++) {
                        Candidate candidate2 = line.members.get(i3);
                        entries2.add(candidate2.endPoint.copy());
                    }
                    entries = entries2;
                }
                List<Double> startDistances = GeometryUtils.absoluteDistancesToLine2(entries, searchLine);
                List<Candidate> fitCandidates = new ArrayList<>();
                for (int i4 = 0; i4 < startDistances.size(); i4++) {
                    // Distances line up with members by index because entries were built in member
                    // order.
                    if (startDistances.get(i4).doubleValue() <= splitByLeft) {
                        fitCandidates.add(line.members.get(i4));
                    }
                }
                // Groups with no member near the line are dropped.
                if (fitCandidates.size() != 0) {
                    // The original object is added, not a copy, so later refits by callers change
                    // the source group.
                    if (fitCandidates.size() == line.members.size()) {
                        newLines.add(line);
                    } else {
                        // The subset keeps the source group's symbol type and index.
                        ZebraGroup newLine = new ZebraGroup(line.symbolType, line.index.intValue());
                        newLine.members.addAll(fitCandidates);
                        StrokeFitter.computeMetrics(newLine);
                        List<ZebraGroup> zebraGroupVect2 = new ArrayList<>();
                        zebraGroupVect2.add(newLine);
                        // The subset is dropped entirely when it fails the minimum-count filter
                        // with default parameters.
                        List<ZebraGroup> validZebras2 = SegmentFilter.filterByMinCount(zebraGroupVect2, new SegmentFilter.FilterParams());
                        if (validZebras2.size() > 0) {
                            // Example: 5 of 10 members (0.5) keeps the whole original group; 3 of
                            // 10 (0.3) keeps the refitted subset.
                            if (0.4d < (double) newLine.members.size() / line.members.size()) {
                                newLines.add(line);
                            } else {
                                // Only a subset of 40% or less is fitted against the image before
                                // being added.
                                StrokeFitter.fit(newLine, img, 0);
                                newLines.add(newLine);
                            }
                        }
                    }
                }
            }
        }
        return newLines;
    }

    // Averages the distances near each candidate level and returns the first level with enough support.
    protected static double estimateModeShift(List<Double> distances, double dimension, double[] levels, double area, int expectedCount, int minCount) {
        // Dimensions below 1 are raised to 1, so the window and the level centres never shrink
        // below the unit scale.
        double maxDim = dimension;
        if (maxDim < 1.0d) {
            maxDim = 1.0d;
        }
        // area is the window half-width as a fraction of the dimension, 0.35 in both callers.
        double lDevWidth = maxDim * area;
        double[] lValues = new double[levels.length];
        int[] lCounts = new int[levels.length];
        for (int i = 0; i < levels.length; i++) {
            // Each level is a multiple of the dimension; the distances inside its window refine it
            // to their mean.
            double value0 = levels[i] * maxDim;
            double lMean = 0.0d;
            int lCount = 0;
            for (int j = 0; j < distances.size(); j++) {
                // The deviation is kept signed for the mean and made absolute only for the window
                // test.
                double dist = distances.get(j).doubleValue() - value0;
                double distAbs = dist;
                if (distAbs < 0.0d) {
                    distAbs = -distAbs;
                }
                if (distAbs <= lDevWidth) {
                    lMean += dist;
                    lCount++;
                }
            }
            // Example: dimension 2 and level 0.5 give centre 1.0 and window 0.7; distances 0.9,
            // 1.2 and 1.5 give deviations -0.1, 0.2 and 0.5, so the value is 1.2 with count 3.
            // With no distance in the window this is 0.0/0, which is NaN.
            double level = value0 + (lMean / lCount);
            lValues[i] = level;
            lCounts[i] = lCount;
            // Levels are tried in array order, so the first with enough support wins, even over a
            // later one with more.
            if (lCount >= expectedCount) {
                return level;
            }
        }
        // Finds the best-supported level, the earliest on ties.
        int levelIdx = 0;
        for (int i2 = 0; i2 < lCounts.length; i2++) {
            if (lCounts[levelIdx] < lCounts[i2]) {
                levelIdx = i2;
            }
        }
        // A level needs at least half of the best count, and never fewer than minCount points.
        int minCount2 = MathHelper.max(lCounts[levelIdx] / 2, minCount);
        int i3 = 0;
        // Returns the earliest level meeting that bar, which may come before the best-supported
        // one.
        while (i3 < lCounts.length) {
            if (minCount2 > lCounts[i3]) {
                i3++;
            } else {
                return lValues[i3];
            }
        }
        // Reached only when even the best level has fewer than minCount points; both callers
        // reject this value through their three-times-minY check.
        return -2.147483647E9d;
    }

    /**
     * Builds the search line from the orientation's primary box. It is moved by |areaThreshold| to
     * the side given by its sign and padded so the box reaches minBorder.
     */
    protected static LineFit createSearchRect(ZebraGroup line1, boolean vertical, float areaThreshold, float minBorder) {
        Segment quad = null;
        switch (vertical ? 1 : 0) {
            case 1:
                float adjustment = 0.0f;
                // The +1 counts both end pixels in the box length.
                double lineLength = GeometryUtils.distance(line1.ringBox.start, line1.ringBox.end) + 1.0d;
                if (lineLength < minBorder) {
                    // Example: a box of length 5 is measured as 6; with minBorder 10 each end is
                    // padded by 2.
                    adjustment = ((float) MathHelper.abs(minBorder - lineLength)) / 2.0f;
                }
                quad = ShapeMath.adjustQuad(line1.ringBox, line1.hullBox, line1.area, adjustment, MathHelper.abs(areaThreshold), areaThreshold < 0.0f, minBorder);
                break;
            default:
                float adjustment2 = 0.0f;
                double lineLength2 = GeometryUtils.distance(line1.hullBox.start, line1.hullBox.end) + 1.0d;
                if (lineLength2 < minBorder) {
                    adjustment2 = ((float) MathHelper.abs(minBorder - lineLength2)) / 2.0f;
                }
                quad = ShapeMath.adjustQuad(line1.hullBox, line1.ringBox, line1.area, adjustment2, MathHelper.abs(areaThreshold), areaThreshold < 0.0f, minBorder);
                break;
        }
        // Only the quad's two end points are used, so the line's direction and position come from
        // the adjusted edge alone.
        return new LineFit(quad.start, quad.end);
    }

    /**
     * Adapts a point to PointProvider by holding its own copy of the coordinates.
     */
    protected static class PointEntry implements PointProvider {
        protected Point2 point = new Point2();

        /**
         * The point is copied into the field, so later changes to pt do not affect the entry.
         */
        public PointEntry(Point2 pt) {
            pt.copyTo(this.point);
        }

        /**
         * Returns entries in input order; an empty list gives an empty result.
         */
        public static List<PointEntry> fromPoints(List<Point2> points) {
            List<PointEntry> entries = new ArrayList<>();
            for (int i = 0; i < points.size(); i++) {
                Point2 pt = points.get(i);
                entries.add(new PointEntry(pt.copy()));
            }
            return entries;
        }

        @Override
        public Point2 getPoint() {
            return this.point;
        }
    }
}

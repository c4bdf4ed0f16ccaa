/*
 * Fills gaps in clusters of detected grid cells by predicting where each missing position should
 * sit and adding a synthetic item there. linkAll and linkGroup walk many clusters and hand each
 * one to linkCandidate. linkCandidate keeps only cells whose height and tilt agree with the
 * cluster, and measures the average spacing between them. It then places each missing position
 * from its kept neighbours and builds an outline between the cluster's left and right edges. New
 * items are appended to the cluster's segment list, which is then re-sorted into specification
 * order.
 */
package com.aspose.omr.grid;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode6.BarcodeType2;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.curve.Candidate;

import java.util.List;

/**
 * Grid cell linking protocols for different levels of operation.
 */
public class CellLinker
{
    /**
     * Grid linking options.
     */
    protected static class LinkOptions
    {
        /// <summary>
        /// Maximum distance to consider cell point is correct, set to two.
        /// </summary>
        public float maxDistance = 2;

        /// <summary>
        /// Maximum distance in ratio of deviation to consider cell point is correct, set to 20%.
        /// </summary>
        public float maxRatio = .2f;

        /// <summary>
        /// Maximum deviation angle to consider cell point is correct, set to half of pi/4 (22.5 degrees).
        /// </summary>
        public float maxAngle = .5f * 0.7853981634f;

        /// <summary>
        /// Neighbor count to consider when interpolating point
        /// </summary>
        public int neighborCount = 3;
    }

    /**
     * Link candidates in grid with neighboring point interpolation to fill in higher accuracy estimates for the points provided
     */
    public static boolean linkAll(List<Config> settings, CancelCheck budget)
    {
        // Every non-null rule of every config is linked, and the result is true if at least one of
        // them gained an item; |= does not short-circuit, so later rules are still processed after
        // a success.
        boolean found = false;

        LinkOptions options = new LinkOptions();

        for (int j = 0; j < settings.size(); j++)
        {
            Config match = settings.get(j);
            if (null != match.leftRule)
                found |= linkCandidate(match.leftRule, new LinkOptions(), budget);
            if (null != match.rightRule)
                found |= linkCandidate(match.rightRule, new LinkOptions(), budget);
            if (null != match.centralRule)
                found |= linkCandidate(match.centralRule, new LinkOptions(), budget);
        }

        return found;
    }

    /**
     * Link candidates in grid with neighboring point interpolation to fill in higher accuracy estimates for the points provided
     */
    static boolean linkGroup(ObjectList<RapCluster> group, CancelCheck budget)
    {
        // Each cluster gets fresh default options; the result is true if any cluster gained at
        // least one item.
        boolean found = false;

        for (int j = 0; j < group.size(); j++)
            found |= linkCandidate(group.get(j), new LinkOptions(), budget);

        return found;
    }

    /**
     * Link candidates in grid with neighboring point interpolation to fill in higher accuracy estimates for the points provided
     * @param group Cluster of points in columns to consider when interpolating neighboring points.
     * @param opts Grid linking options
     * @param budget Budget to check
     */
    protected static boolean linkCandidate(RapCluster group, LinkOptions opts, CancelCheck budget)
    {
        // Cancellation is checked once on entry, before any geometry work on this cluster.
        budget.checkCancelled(true);

        Point2 gridTopMid = GeometryUtils.midpoint2(group.bounds.topLeft, group.bounds.topRight);
        Point2 gridBotMid = GeometryUtils.midpoint2(group.bounds.bottomLeft, group.bounds.bottomRight);
        LineFit gridCenter = new LineFit(gridTopMid, gridBotMid);

        LineFit gridLeft = new LineFit(group.bounds.topLeft, group.bounds.bottomLeft);
        LineFit gridRight = new LineFit(group.bounds.topRight, group.bounds.bottomRight);

        // The reference axis runs through the left edge's midpoint using the centre line's angle.
        // Its crossing with the right edge gives a second point, so the pair forms the axis that
        // each cell's tilt is compared against.
        Point2 gridRefMid = GeometryUtils.midpoint2(group.bounds.topLeft, group.bounds.bottomLeft);
        LineFit gridRef = GeometryUtils.lineThroughPoint(gridCenter.getAngle(), gridRefMid);

        Point2 gridRightMid = GeometryUtils.lineIntersection(gridRef, gridRight).getPixelPoint();

        // Both arrays are indexed by specification position. units records every segment with a
        // known position, while used keeps only those that pass the height and tilt tests.
        Item[] units = new Item[group.spec.count];
        Item[] used = new Item[group.spec.count];

        // get units within spec and linearity
        for (int i = 0; i < group.segments.size(); i++)
        {
            Item part = group.segments.get(i);
            int pos = group.spec.positionOf(part.point.index2, -1);
            if (0 <= pos)
            {
                // Every positioned segment is recorded here before filtering, so a rejected cell
                // still counts as present and will not be regenerated.
                units[pos] = part;

                Point2 xTopMid = GeometryUtils.midpoint2(part.point.outline.topLeft, part.point.outline.topRight);
                LineFit xCenter = new LineFit(part.point.outline.bottomLeft, part.point.outline.bottomRight);
                double distanceToCentral = GeometryUtils.absoluteDistanceToLine(xTopMid, xCenter);
                Point2 xLeftMid = GeometryUtils.midpoint2(part.point.outline.topLeft, part.point.outline.bottomLeft);
                Point2 xRightMid = GeometryUtils.midpoint2(part.point.outline.topRight, part.point.outline.bottomRight);

                // A cell is dropped only when its height misses averageSpread by more than both
                // limits. For example, with averageSpread 10, a height of 13 gives seam 3 and
                // ratio 0.3 and is rejected, while a height of 12 gives seam 2 and is kept.
                double seam = MathHelper.abs(distanceToCentral - group.averageSpread);
                double ratio = seam / group.averageSpread;
                if (opts.maxDistance < seam && opts.maxRatio < ratio)
                    continue;

                double skew = GeometryUtils.angleAtOffset(xLeftMid, xRightMid, gridRefMid, gridRightMid);
                if (opts.maxAngle < skew)
                    continue;

                used[pos] = part;
            }
        }

        // check if any positions need adding
        boolean anyUnits = false;
        for (int i = 0; i < units.length; i++)
        {
            if (null == units[i])
            {
                anyUnits = true;
                break;
            }
        }

        // When every position already has a segment there is nothing to fill in, so the cluster is
        // left untouched.
        if (!anyUnits)
            return false;

        double cellPitch = 0;
        double positionGap = 0;

        for (int i = 0; i < used.length; i++)
        {
            Item ref = used[i];
            if (null != ref)
            {
                // The window spans 2*neighborCount+1 positions and is shifted back inside the
                // array near either end. With neighborCount 3 and 10 positions, i=1 gives 0..6,
                // and i=9 gives 3..9 after the start is pulled back from 6.
                int frmIndex = MathHelper.max(0, i - opts.neighborCount);
                int toIndex = MathHelper.min(used.length - 1, frmIndex + 2 * opts.neighborCount);
                frmIndex = MathHelper.max(0, toIndex - 2 * opts.neighborCount);

                for (int j = frmIndex; j <= toIndex; j++)
                {
                    if (j == i)
                        continue;

                    Item xRef = used[j];
                    if (null == xRef)
                        continue;

                    // Pitch is the summed centre distance (plus one per pair) divided by the
                    // summed index gaps, so a pair two positions apart counts twice as much. Each
                    // pair is visited from both ends.
                    positionGap += MathHelper.abs(i - j);
                    cellPitch += GeometryUtils.distance(ref.point.center, xRef.point.center) + 1;
                }
            }
        }
        // With no pair of accepted cells inside any window, no spacing can be estimated and
        // nothing is added.
        if (0 == positionGap)
            return false;

        cellPitch /= positionGap;

        // get line down barcode to place points
        double cellLength = 4 * GeometryUtils.distance(gridTopMid, gridBotMid);
        Point2 lpt = GeometryUtils.toIntPoint(
                GeometryUtils.offsetPoint(gridCenter.getAngle(), cellLength, PointF.fromIntPoint(gridTopMid), PointF.fromIntPoint(gridBotMid), false));
        Point2 rpt = GeometryUtils.toIntPoint(
                GeometryUtils.offsetPoint(gridCenter.getAngle(), cellLength, PointF.fromIntPoint(gridBotMid), PointF.fromIntPoint(gridTopMid), false));

        ObjectList<Item> newlyFound = new ObjectList<Item>();

        for (int i = 0; i < units.length; i++)
        {
            if (null != units[i])
                continue;

            ObjectList<PointF> pts = new ObjectList<PointF>();

            // Unlike the pitch loop, this window is clamped only at the high end and not shifted
            // back. A missing position near the end therefore looks at fewer neighbours.
            int frmIndex = MathHelper.max(0, i - opts.neighborCount);
            int toIndex = MathHelper.min(used.length - 1, frmIndex + 2 * opts.neighborCount);
            for (int j = frmIndex; j <= toIndex; j++)
            {
                if (j == i)
                    continue;

                Item part = used[j];
                if (null == part)
                    continue;

                Point2 sidePt = lpt;
                if (i < j)
                    sidePt = rpt;

                // Each kept neighbour predicts the missing centre by moving pitch times the index
                // gap along the centre line. It moves toward rpt when the missing position comes
                // before the neighbour, and toward lpt otherwise.
                double cellDx = cellPitch * MathHelper.abs(i - j);
                PointF npt = GeometryUtils.offsetPoint(gridCenter.getAngle(), cellDx,
                        PointF.fromIntPoint(part.point.center), PointF.fromIntPoint(sidePt), false);
                pts.add(npt);
            }

            if (0 < pts.size())
            {
                double xSum = 0.0;
                double ySum = 0.0;
                for (int j = 0; j < pts.size(); j++)
                {
                    xSum += pts.get(j).getX();
                    ySum += pts.get(j).getY();
                }
                // The predictions are averaged and rounded to the nearest pixel by adding 0.5
                // before truncating.
                Point2 npt = new Point2((int)(xSum / pts.size() + 0.5), (int)(ySum / pts.size() + 0.5));

                // A line through the predicted centre at the reference angle is cut by the left
                // and right edge lines. This gives the cell's horizontal extent.
                LineFit nCent = GeometryUtils.lineThroughPoint2(gridRef.getAngle(), npt);

                PointF lPt1 = GeometryUtils.lineIntersection(nCent, gridLeft).getPoint();
                PointF rPt1 = GeometryUtils.lineIntersection(nCent, gridRight).getPoint();

                // The outline extends half the average cell height, scaled by 1.5, along each edge
                // line around the two crossing points. The two resulting segments form the quad.
                double half = MathHelper.scale(group.averageSpread / 2.0, 1.5);

                double leftAngle = gridLeft.getAngle();
                LineSegment lPr = new LineSegment(GeometryUtils.offsetCandidates(half, leftAngle, lPt1));

                double rightAngle = gridRight.getAngle();
                LineSegment rPr = new LineSegment(GeometryUtils.offsetCandidates(half, rightAngle, rPt1));

                QuadPoints rect = GeometryUtils.quadFromSegments(lPr, rPr);

                Candidate p = new Candidate(BarcodeType2.MICRO_PDF417, group.spec.rnaIndexes[i]);
                p.scale = 0f;
                // The score is the cell width between the two edge crossings, and the weight
                // stores the centre line's angle.
                p.score = (float)GeometryUtils.distance(lPt1, rPt1);
                p.threshold = (float)group.averageWeight;
                p.weight = gridCenter.getAngle();
                p.outline = rect;

                npt.copyTo(p.center);

                // The item takes its kind, label and cluster from the specification slot it fills,
                // and is marked used. Its group reference points back to this cluster.
                Item xRef = new Item(p);
                xRef.point.kind = group.spec.length;
                xRef.used = true;
                xRef.label = group.spec.rnaIndexes[i];
                xRef.index = group.spec.clusters[i];
                xRef.group = group;

                newlyFound.add(xRef);
            }
        }

        group.segments.addAll(newlyFound);
        // Sorting by specification position puts the appended items between the existing ones.
        group.segments.sort(new CellOrderComparator(group.spec));

        return 0 < newlyFound.size();
    }
}

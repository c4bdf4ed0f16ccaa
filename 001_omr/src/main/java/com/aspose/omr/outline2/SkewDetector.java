/*
 * Locates candidate patterns in a grayscale ByteBitmap and estimates each one's origin, spacing
 * and skew axes. detect scans the whole image row by row, turns the runs into zones and merges the
 * zones into candidates, which are capped, ordered by centre and handed to DetectionTask.
 * DetectionTask works through the candidates in parallel. Around each one it rescans vertically
 * and along both diagonals, keeps the zones that agree with the candidate and merges them. It then
 * scores the merged shape on an Otsu-binarized crop and, when the score is high enough, builds a
 * LayoutState through buildResult. Accepted states from all slots are joined under the slot lock,
 * merged by origin distance and sorted.
 */
package com.aspose.omr.outline2;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.barcode6.QualityLevel;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ByteMatrix;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.ColorGroup;
import com.aspose.omr.binarize2.ContourTracer;
import com.aspose.omr.binarize2.ExtremePoints;
import com.aspose.omr.binarize2.FloodFill;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.Polygon;
import com.aspose.omr.binarize2.PolylineSimplifier;
import com.aspose.omr.geometry3.ShortPoint;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.curve.Candidate;
import com.aspose.omr.curve.PointGroupFitter;
import com.aspose.omr.curve.ScanLineFactory;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.curve.ZebraLineBuilder;
import com.aspose.omr.curve.ZoneLayout;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.exceptions3.OmrException;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;
import com.aspose.omr.qrcode.DetectorOptions;
import com.aspose.omr.qrcode.MarkGeometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * One instance holds the bitmap and options for one detection run, and every DetectionTask slot
 * reaches its helper methods through the owner field.
 */
public class SkewDetector extends ZoneLayout
{
    private ByteBitmap bitmap;
    private DetectorOptions settings;
    /**
     * Built from the options' quality level and passed to every RunFinder that scanSegments
     * creates.
     */
    private ScanSettings tracker;

    public SkewDetector(ByteBitmap bmp, DetectorOptions opts)
    {
        this.bitmap = bmp;
        this.settings = opts;
        this.tracker = new ScanSettings(opts.qualityLevel);
    }

    /**
     * Returns the accepted layouts ordered by origin row, then column; an image that yields no
     * candidates gives an empty list.
     */
    public List<LayoutState> detect()
    {
        // The scan region and its mask are the same full-image rectangle, so the first pass is an
        // unrestricted horizontal scan (direction 0).
        IntRectangle screen = new IntRectangle(0, 0, bitmap.width, bitmap.height);
        IntRectangle proximity = new IntRectangle(0, 0, bitmap.width, bitmap.height);
        float scale = settings.scale;
        List<Candidate> candidates = scanSegments(bitmap, screen, proximity, 0, scale);

        // Above 3000 candidates the list is cut to 1500 by scale plus 1500 by score, which bounds
        // the parallel work that follows.
        int pruneLimit = 3000;
        if (candidates.size() > pruneLimit)
        {
            candidates = pruneCandidates(candidates, pruneLimit);
        }

        // Row-major order by centre, Y first and X as tie-break; DetectionTask hands out work by
        // index in this order.
        candidates.sort(new Comparator<Candidate>()
        {
            public int compare(Candidate first, Candidate second)
            {
                int yCompare = MathHelper.sign(first.center.getY() - second.center.getY());
                if (yCompare != 0)
                    return yCompare;
                return MathHelper.sign(first.center.getX() - second.center.getX());
            }
        });

        DetectionTask task = new DetectionTask(bitmap, candidates, settings.cancelCheck, this);
        return task.getResults();
    }

    /**
     * Sorts the caller's list in place twice, so afterwards it is ordered by descending score. The
     * first half of the output is the limit/2 largest-scale candidates and the second half the
     * limit/2 highest-score ones. A candidate high on both rankings appears in both halves.
     * Callers pass a list longer than limit, which keeps both index loops in range.
     */
    private List<Candidate> pruneCandidates(List<Candidate> candidates, int limit)
    {
        List<Candidate> out = new ArrayList<Candidate>();
        candidates.sort(new Comparator<Candidate>()
        {
            public int compare(Candidate a, Candidate b)
            {
                return MathHelper.sign(b.scale - a.scale);
            }
        });

        for (int i = 0; i < limit / 2; i++)
        {
            out.add(candidates.get(i));
        }

        candidates.sort(new Comparator<Candidate>()
        {
            public int compare(Candidate a, Candidate b)
            {
                return MathHelper.sign(b.score - a.score);
            }
        });

        for (int i = 0; i < limit / 2; i++)
        {
            out.add(candidates.get(i));
        }
        return out;
    }

    /**
     * Builds the scan lines for one direction, finds runs along them with RunFinder and groups the
     * runs into zones. ZebraLineBuilder then merges the zones into scored candidates. region
     * bounds how far lines may reach, while excludeRegion limits where they start or which rows or
     * columns they cover; see the direction helpers.
     */
    private List<Candidate> scanSegments(ByteBitmap image, IntRectangle region,
            IntRectangle excludeRegion, int direction, float scale)
    {

        List<LineSegment> segments;
        int sampleStride = 1;

        switch (direction)
        {
            case ScanDirection.HORIZONTAL:
                // Only the horizontal pass changes its step with inversion: every second row for
                // inverted images, every row otherwise.
                segments = scanHorizontal(image, region, excludeRegion, settings.inverted ? 2 : 1);
                break;
            case ScanDirection.VERTICAL:
                segments = scanVertical(image, region, excludeRegion, sampleStride);
                break;
            case ScanDirection.DIAGONAL_PI4:
                segments = scanDiagonal(image, region, excludeRegion, sampleStride);
                break;
            case ScanDirection.DIAGONAL_3PI4:
                segments = scanAntiDiagonal(image, region, excludeRegion, sampleStride);
                break;
            default:
                throw new OmrException("Unknown scan direction");
        }

        RunFinder runFinder = new RunFinder(scale, settings.inverted, tracker);
        // The single rotation value given to SegmentDetector also depends on inversion: 3 for
        // inverted images, 2 otherwise.
        int[] rotations = settings.inverted ? new int[] { 3 } : new int[] { 2 };
        SegmentDetector detector = new SegmentDetector(image, segments, runFinder, 1, rotations, settings.inverted, settings.slow, settings.cancelCheck);
        List<Zone> zones = detector.detectZones();

        // The zone list is capped at 20000 the same way as candidates, half by one ranking and
        // half by another.
        int pruneLimit = 20000;
        if (zones.size() > pruneLimit)
        {
            zones = pruneSegments(zones, pruneLimit);
        }

        // Cancellation is checked after the costly zone detection and before line building.
        settings.cancelCheck.checkCancelled(true);

        boolean includeEdges = true;
        boolean verticalOnly = false;
        LineScorer scorer = new LineScorer(settings.cancelCheck, settings.qualityLevel, scale, settings.inverted, new DefaultParams());
        List<Candidate> merged = ZebraLineBuilder.buildLines(zones, scorer, image, includeEdges, verticalOnly);
        return merged;
    }

    /**
     * Same halving scheme as pruneCandidates, but ranked by scale and then by zone height. It also
     * reorders the caller's list in place and may add a zone twice.
     */
    private List<Zone> pruneSegments(List<Zone> zones, int limit)
    {
        List<Zone> out = new ArrayList<Zone>();
        zones.sort(new Comparator<Zone>()
        {
            public int compare(Zone a, Zone b)
            {
                return MathHelper.sign(b.scale - a.scale);
            }
        });

        for (int i = 0; i < limit / 2; i++)
        {
            out.add(zones.get(i));
        }

        zones.sort(new Comparator<Zone>()
        {
            public int compare(Zone a, Zone b)
            {
                return MathHelper.sign(b.height - a.height);
            }
        });

        for (int i = 0; i < limit / 2; i++)
        {
            out.add(zones.get(i));
        }
        return out;
    }

    /**
     * Rows are limited to the overlap of region and mask, while columns span the full region.
     * Example: region rows 10..50 with mask rows 30..80 scans rows 30..50 across the region's
     * width. No overlap gives an empty list.
     */
    private List<LineSegment> scanHorizontal(ByteBitmap image, IntRectangle region,
            IntRectangle mask, int yStep)
    {
        int topY = MathHelper.max(region.getTop(), mask.getTop());
        int bottomY = MathHelper.min(region.getBottom(), mask.getBottom());

        if (topY >= bottomY)
        {
            return new ArrayList<LineSegment>();
        }

        IntRectangle scanArea = IntRectangle.fromCorners(
                region.getLeft(),
                topY,
                region.getRight(),
                bottomY);

        return ScanLineFactory.horizontalLines(image, scanArea, yStep);
    }

    /**
     * Mirror of scanHorizontal: columns are limited to the region and mask overlap, rows span the
     * full region.
     */
    private List<LineSegment> scanVertical(ByteBitmap image, IntRectangle region,
            IntRectangle mask, int xStep)
    {
        int leftX = MathHelper.max(region.getLeft(), mask.getLeft());
        int rightX = MathHelper.min(region.getRight(), mask.getRight());

        if (leftX >= rightX)
        {
            return new ArrayList<LineSegment>();
        }

        IntRectangle scanArea = IntRectangle.fromCorners(
                leftX,
                region.getTop(),
                rightX,
                region.getBottom());

        return ScanLineFactory.verticalLines(image, scanArea, xStep);
    }

    /**
     * Produces segments along which x rises while y falls. Start points walk along the mask's
     * bottom edge and then down its left edge. Each is extended down-left to the region's bottom
     * or left bound, then up-right to its right or top bound. Example with region left 0, top 0,
     * right 100, bottom 80 and start (20, 60): halfLen1 = min(20, 20) = 20 gives (0, 80); halfLen2
     * = min(100, 80) = 80 gives the end (80, 0).
     */
    private List<LineSegment> scanDiagonal(ByteBitmap image, IntRectangle region,
                                            IntRectangle mask, int xStep)
    {
        List<LineSegment> out = new ArrayList<LineSegment>();
        // Start points and extensions are measured against the image-clipped versions of both
        // rectangles.
        IntRectangle clippedRegion = BitmapUtils.clipRectangleToImage(image, region);
        IntRectangle clippedMask = BitmapUtils.clipRectangleToImage(image, mask);

        for (int x = 0; x < clippedMask.getWidth(); x += xStep)
        {
            Point2 startPoint = new Point2(clippedMask.getLeft() + x, clippedMask.getBottom());

            // A start point on the mask edge that falls outside the region produces no segment.
            if (!clippedRegion.contains(startPoint))
            {
                continue;
            }

            // Leftmost point of the line -- either hitting bottom or left of region
            int halfLen1 = MathHelper.min(clippedRegion.getBottom() - startPoint.getY(), startPoint.getX() - clippedRegion.getLeft());
            Point2 plus45 = new Point2(startPoint.getX() - halfLen1, startPoint.getY() + halfLen1);
            // Rightmost point of the line -- either hitting top or right of region
            int halfLen2 = MathHelper.min(clippedRegion.getRight() - plus45.getX(), plus45.getY() - clippedRegion.getTop());
            if (halfLen2 >= 3)  // Required zone size of 3 dots
            {
                Point2 minus45 = new Point2(plus45.getX() + halfLen2, plus45.getY() - halfLen2);
                out.add(new LineSegment(plus45, minus45));
            }
        }

        // The left-edge pass starts at y = 1, one row below the mask's top.
        for (int y = 1; y < clippedMask.getHeight(); y += xStep)
        {
            Point2 startPoint = new Point2(clippedMask.getLeft(), clippedMask.getTop() + y);

            if (!clippedRegion.contains(startPoint))
            {
                continue;
            }

            // Leftmost point of the line -- either hitting bottom or left of region
            int halfLen1 = MathHelper.min(clippedRegion.getBottom() - startPoint.getY(), startPoint.getX() - clippedRegion.getLeft());
            Point2 plus45 = new Point2(startPoint.getX() - halfLen1, startPoint.getY() + halfLen1);
            // Rightmost point of the line -- either hitting top or right of region
            int halfLen2 = MathHelper.min(clippedRegion.getRight() - plus45.getX(), plus45.getY() - clippedRegion.getTop());
            if (halfLen2 >= 3) // Required zone size of 3 dots
            {
                Point2 minus45 = new Point2(plus45.getX() + halfLen2, plus45.getY() - halfLen2);
                out.add(new LineSegment(plus45, minus45));
            }
        }

        return out;
    }

    /**
     * Produces segments along which x and y rise together. Start points walk along the mask's top
     * edge and then down its left edge. Each is pulled back up-left to the region's top or left
     * bound, then extended down-right. Example with region 0, 0, 100, 80 and start (30, 10):
     * halfLen1 = min(10, 30) = 10 gives (20, 0). halfLen2 = min(80, 80) = 80 gives the end (99,
     * 79), because this variant stops halfLen2 - 1 steps along.
     */
    private List<LineSegment> scanAntiDiagonal(ByteBitmap image, IntRectangle region,
            IntRectangle mask, int xStep)
    {
        List<LineSegment> out = new ArrayList<LineSegment>();
        IntRectangle clippedRegion = BitmapUtils.clipRectangleToImage(image, region);
        IntRectangle clippedMask = BitmapUtils.clipRectangleToImage(image, mask);

        for (int x = 0; x < clippedMask.getWidth(); x += xStep)
        {
            Point2 startPoint = new Point2(clippedMask.getLeft() + x, clippedMask.getTop());

            if (!clippedRegion.contains(startPoint))
            {
                continue;
            }

            // Leftmost point of the line -- either hitting top or left of region
            int halfLen1 = MathHelper.min(startPoint.getY() - clippedRegion.getTop(), startPoint.getX() - clippedRegion.getLeft());
            Point2 plus45 = new Point2(startPoint.getX() - halfLen1, startPoint.getY() - halfLen1);
            // Rightmost point of the line -- either hitting bottom or right of region
            int halfLen2 = MathHelper.min(clippedRegion.getRight() - plus45.getX(), clippedRegion.getBottom() - plus45.getY());
            if (halfLen2 >= 3)  // Required zone size of 3 dots
            {
                Point2 minus45 = new Point2(plus45.getX() + halfLen2 - 1, plus45.getY() + halfLen2 - 1);
                out.add(new LineSegment(plus45, minus45));
            }
        }

        for (int y = 1; y < clippedMask.getHeight(); y += xStep)
        {
            Point2 startPoint = new Point2(clippedMask.getLeft(), clippedMask.getTop() + y);

            if (!clippedRegion.contains(startPoint))
            {
                continue;
            }

            // Leftmost point of the line -- either hitting top or left of region
            int halfLen1 = MathHelper.min(startPoint.getY() - clippedRegion.getTop(), startPoint.getX() - clippedRegion.getLeft());
            Point2 plus45 = new Point2(startPoint.getX() - halfLen1, startPoint.getY() - halfLen1);
            // Rightmost point of the line -- either hitting bottom or right of region
            int halfLen2 = MathHelper.min(clippedRegion.getRight() - plus45.getX(), clippedRegion.getBottom() - plus45.getY());
            if (halfLen2 >= 3) // Required zone size of 3 dots
            {
                Point2 minus45 = new Point2(plus45.getX() + halfLen2 - 1, plus45.getY() + halfLen2 - 1);
                out.add(new LineSegment(plus45, minus45));
            }
        }

        return out;
    }

    /**
     * Rescans around one target candidate in a single direction and returns only the zones of
     * candidates that agree with the target's score, position and threshold, as chosen by
     * selectClusterSegments.
     */
    private List<Zone> scanCandidates(ByteBitmap bitmap, IntRectangle searchZone,
            IntRectangle localRange, Candidate target, int direction, float scale, CancelCheck tracker)
    {
        List<Candidate> candidates = scanSegments(bitmap, searchZone, localRange, direction, scale);
        return selectClusterSegments(candidates, target.center, target.threshold, target.score);
    }

    /**
     * Mean radius divided by mean height over the zones. Example: radii 10 and 14 with heights 3
     * and 5 give 12 / 4 = 3. When the mean height is 0 the method returns 0. The only caller
     * passes a non-empty list, so the averages are never taken over zero zones.
     */
    private double averageRatio(List<Zone> zones)
    {
        
        double currentValue = 0;
        double currentHeight = 0;

        for (int i = 0; i < zones.size(); i++)
        {
            Zone tmp = zones.get(i);
            currentValue += tmp.radius;
            currentHeight += tmp.height;
        }

        currentValue /= zones.size();
        currentHeight /= zones.size();

        if (0 != currentHeight)
        {
            currentHeight = currentValue / currentHeight;
        }

        return currentHeight;
    }

    /**
     * Keeps one zone per scan line for each of the four orientations and concatenates the
     * survivors. A zero product of the corner differences means equal x or equal y, so every zone
     * falls into at least one group. A zone whose corners share both x and y passes the horizontal
     * and the vertical test and may be kept twice.
     */
    private List<Zone> mergeDirections(List<Zone> rawZones)
    {
        List<Zone> bestZones = new ArrayList<Zone>();
        bestZones.addAll(dedupeByDirection(rawZones, ScanDirection.VERTICAL));
        bestZones.addAll(dedupeByDirection(rawZones, ScanDirection.HORIZONTAL));
        bestZones.addAll(dedupeByDirection(rawZones, ScanDirection.DIAGONAL_PI4));
        bestZones.addAll(dedupeByDirection(rawZones, ScanDirection.DIAGONAL_3PI4));
        return bestZones;
    }

    /**
     * Keeps the zones of one orientation and sorts them by a key that is constant along each scan
     * line of that orientation. From every run of equal keys it keeps the largest-scale zone, the
     * earlier one on ties. Example: horizontal zones with centre y 40, 40 and 41 and scales 2, 5
     * and 3 leave the scale-5 zone at y 40 and the zone at y 41.
     */
    private List<Zone> dedupeByDirection(List<Zone> zones, final int direction)
    {
        final List<Zone> filtered = new ArrayList<Zone>();
        for (int i = 0; i < zones.size(); i++)
        {
            if (matchesDirection(zones.get(i), direction))
            {
                filtered.add(zones.get(i));
            }
        }

        filtered.sort((Comparator<Zone>) (a, b) -> compareByDirection(a, b, direction));
        List<Zone> deduped = new ArrayList<Zone>();
        int groupStart = 0;

        while (groupStart < filtered.size())
        {
            int groupEnd = groupStart;
            int widerIndex = groupStart;

            while (groupEnd < filtered.size() && compareByDirection(filtered.get(groupStart), filtered.get(groupEnd), direction) == 0)
            {
                if (filtered.get(widerIndex).scale < filtered.get(groupEnd).scale)
                {
                    widerIndex = groupEnd;
                }

                groupEnd++;
            }

            deduped.add(filtered.get(widerIndex));
            groupStart = groupEnd;
        }
        return deduped;
    }

    /**
     * Key difference used for both sorting and grouping: y for horizontal, x for vertical, x − y
     * for zones whose corners change x and y with the same sign, and x + y for those with opposite
     * signs.
     */
    private int compareByDirection(Zone a, Zone b, int direction)
    {
        switch (direction)
        {
            case ScanDirection.HORIZONTAL:
                return a.center.getY() - b.center.getY();
            case ScanDirection.VERTICAL:
                return a.center.getX() - b.center.getX();
            case ScanDirection.DIAGONAL_PI4:
                return (a.center.getX() - a.center.getY()) - (b.center.getX() - b.center.getY());
            case ScanDirection.DIAGONAL_3PI4:
                return (a.center.getX() + a.center.getY()) - (b.center.getX() + b.center.getY());
            default:
                return -1;
        }
    }

    /**
     * Orientation comes from the corner points: equal y is horizontal and equal x is vertical. The
     * sign of the product of the x and y differences separates the two diagonals.
     */
    private boolean matchesDirection(Zone zone, int direction)
    {
        switch (direction)
        {
            case ScanDirection.HORIZONTAL:
                return zone.topLeft.getY() == zone.bottomRight.getY();
            case ScanDirection.VERTICAL:
                return zone.topLeft.getX() == zone.bottomRight.getX();
            case ScanDirection.DIAGONAL_PI4:
                return (zone.bottomRight.getX() - zone.topLeft.getX())
                        * (zone.bottomRight.getY() - zone.topLeft.getY()) > 0;
            case ScanDirection.DIAGONAL_3PI4:
                return (zone.bottomRight.getX() - zone.topLeft.getX())
                        * (zone.bottomRight.getY() - zone.topLeft.getY()) < 0;
            default:
                return false;
        }
    }

    /**
     * Square centred on the point; its half side is size times the quality factor over two,
     * rounded. Example: size 40 at the default factor 1.35 gives a half side of 27, so the square
     * spans 54 pixels starting at center minus 27.
     */
    private IntRectangle centeredRect(Point2 center, float size)
    {
        IntRectangle res = new IntRectangle();
        int scaledSize = MathHelper.roundToInt(size * getScaleFactor() / 2);

        res.setY(center.getY() - scaledSize);
        res.setX(center.getX() - scaledSize);
        res.setHeight(scaledSize * 2);
        res.setWidth(scaledSize * 2);
        return res;
    }

    /**
     * Growth factor applied by centeredRect: 1.6 for LOW, 1.25 for HIGH and 1.35 for any other
     * level.
     */
    private float getScaleFactor()
    {
        switch (settings.qualityLevel)
        {
            case LOW:
                return 1.6f;
            case HIGH:
                return 1.25f;
            default:
                return 1.35f;
        }
    }

    /**
     * Concatenates the four zone lists and removes per-scan-line duplicates with mergeDirections.
     * It then fits one Candidate to the remaining zones and refines its shape on the bitmap.
     * DetectionTask passes the original candidate's zones as the first list and the three
     * rescanned lists after it.
     */
    private Candidate combineSegments(List<Zone> horizontalZones,
                                                    List<Zone> vertical1, List<Zone> vertical2, List<Zone> vertical3, ByteBitmap bitmap)
    {
        List<Zone> zones = new ArrayList<Zone>();
        zones.addAll(horizontalZones);
        zones.addAll(vertical1);
        zones.addAll(vertical2);
        zones.addAll(vertical3);

        List<Zone> unique = mergeDirections(zones);
        Candidate cluster = PointGroupFitter.mergeCluster(unique);
        PointGroupFitter.refineShape(cluster, bitmap, 1);
        return cluster;
    }

    /**
     * A candidate is kept only if its score is between 0.37 and 1.76 times the target's score and
     * its centre is within 1.5 times the target threshold.
     */
    private List<Zone> selectClusterSegments(List<Candidate> candidates, Point2 target, float threshold,
                                                            float density)
    {
        float densityHigh = 1.5f;
        float densityLow = 0.37f;
        float densityMax = 1.76f;

        List<Candidate> clusters = new ArrayList<Candidate>();
        for (int i = 0; i < candidates.size(); i++)
        {
            if (candidates.get(i).score / density > densityMax)
            {
                continue;
            }

            if (candidates.get(i).score / density < densityLow)
            {
                continue;
            }

            if (GeometryUtils.distance(target, candidates.get(i).center) > threshold * densityHigh)
            {
                continue;
            }

            clusters.add(candidates.get(i));
        }

        if (clusters.size() == 0)
        {
            return new ArrayList<Zone>();
        }

        // Greedy first-fit grouping: a candidate joins the first group whose first member's
        // threshold is within a factor of 1.2 of its own, or else starts a new group, so the
        // result depends on list order. Example: thresholds 10, 11.5 and 12.5 give groups {10,
        // 11.5} and {12.5}, because 12.5 / 10 = 1.25.
        List<List<Candidate>> grouped = new ArrayList<List<Candidate>>();
        // Group by thresholds
        for (int i = 0; i < clusters.size(); i++)
        {
            boolean matched = false;
            for (int j = 0; j < grouped.size(); j++)
            {
                if ((clusters.get(i).threshold / (grouped.get(j)).get(0).threshold < 1.2f
                        && (grouped.get(j)).get(0).threshold / clusters.get(i).threshold < 1.2f))
                {
                    matched = true;
                    (grouped.get(j)).add(clusters.get(i));
                    break;
                }
            }

            if (!matched)
            {
                List<Candidate> group = new ArrayList<Candidate>();
                group.add(clusters.get(i));
                grouped.add(group);
            }
        }

        // Select cluster with max score
        int selectedIndex = 0;
        // Strict comparison keeps the earliest group on equal scores; grouped is non-empty here
        // because an empty clusters list returned earlier.
        double selectedScore = clusterScore(grouped.get(0));
        for (int i = 1; i < grouped.size(); i++)
        {
            double score = clusterScore(grouped.get(i));
            if (selectedScore < score)
            {
                selectedIndex = i;
                selectedScore = score;
            }
        }
        
        // The chosen group's candidates are flattened into one zone list.
        List<Zone> zones = new ArrayList<Zone>();
        List<Candidate> cluster = grouped.get(selectedIndex);
        for (int i = 0; i < cluster.size(); i++)
        {
            zones.addAll(cluster.get(i).zones);
        }
        return zones;
    }

    /**
     * Mean scale weighted by each candidate's zone count. Example: one candidate with 4 zones at
     * scale 2 and one with 2 zones at scale 5 give (8 + 10) / 6 = 3.
     */
    private double clusterScore(List<Candidate> candidates)
    {
        double sum = 0;
        int count = 0;
        for (int i = 0; i < candidates.size(); i++)
        {
            sum += candidates.get(i).zones.size() * candidates.get(i).scale;
            count += candidates.get(i).zones.size();
        }
        return sum / count;
    }

    /**
     * Order matters here. refineResult crops using the lengths from computeSpacing and the origin
     * from estimateSkew, and alignLengths needs the axes that refineResult may set.
     */
    private LayoutState buildResult(ByteBitmap imageBytes, Candidate candidate, CancelCheck tracker)
    {
        LayoutState result = new LayoutState();
        // A cancellation check sits between every step, so a cancelled run stops without finishing
        // the layout.
        tracker.checkCancelled(true);
        computeSpacing(result, candidate);
        tracker.checkCancelled(true);
        setContour(result, candidate);
        tracker.checkCancelled(true);
        estimateSkew(result, candidate);
        tracker.checkCancelled(true);

        refineResult(imageBytes, result, tracker);
        tracker.checkCancelled(true);
        alignLengths(result);
        return result;
    }

    /**
     * Recomputes both lengths once refineResult has set the axes; without axisA they stay as
     * computeSpacing left them. The focus points are the origin offset by lengthA at angle 0 and
     * by lengthB at π/2. Each new length is the farther distance from the origin at which lines
     * through those foci, parallel to the other axis, cross the axis being measured.
     */
    public static void alignLengths(LayoutState result)
    {
        if (result.matrix.axisA == null)
        {
            return;
        }

        PointF highAxisFocus = GeometryUtils.offsetCandidates(result.matrix.lengthA, 0.0, result.matrix.origin).start;
        PointF lowAxisFocus =
                GeometryUtils.offsetCandidates(result.matrix.lengthB, Math.PI / 2, result.matrix.origin).start;
        result.matrix.lengthA =
                maxIntersectionDistance(result.matrix.axisA, result.matrix.axisB, highAxisFocus, lowAxisFocus, result.matrix.origin);
        result.matrix.lengthB =
                maxIntersectionDistance(result.matrix.axisB, result.matrix.axisA, highAxisFocus, lowAxisFocus, result.matrix.origin);
    }

    /**
     * Replaces the axes with the given ones and rescales the lengths to match. The foci are taken
     * along the current axes, so they must be computed before the assignment at the end. Each
     * length is then measured along a new axis using lines parallel to the other new axis, as in
     * alignLengths.
     */
    public static void applyTransform(LayoutState result, MarkGeometry.Axes axes)
    {
        PointF highAxisFocus =
                GeometryUtils.offsetCandidates(result.matrix.lengthA, result.matrix.axisA, result.matrix.origin).start;
        PointF lowAxisFocus =
                GeometryUtils.offsetCandidates(result.matrix.lengthB, result.matrix.axisB, result.matrix.origin).start;

        result.matrix.lengthA = maxIntersectionDistance(axes.axisA, axes.axisB, highAxisFocus, lowAxisFocus, result.matrix.origin);
        result.matrix.lengthB = maxIntersectionDistance(axes.axisB, axes.axisA, highAxisFocus, lowAxisFocus, result.matrix.origin);

        result.matrix.axisA = axes.axisA;
        result.matrix.axisB = axes.axisB;
    }

    /**
     * Sets the origin from the zone midpoints: midpoints of vertical zones (equal x) fit one line
     * and those of horizontal zones (equal y) another. With both lines, the origin is their
     * intersection, written into the existing origin object; parallel lines leave it unchanged.
     * With neither line, the origin is the midpoint of the first point of each list. With one
     * line, the first point of the list whose fit failed is projected onto the fitted line, and
     * the origin is the midpoint of that point and its projection.
     */
    private static void estimateSkew(LayoutState result, Candidate candidate)
    {
        List<PointF> leadingAxis = new ArrayList<PointF>();
        List<PointF> trailingAxis = new ArrayList<PointF>();

        for (int i = 0; i < candidate.zones.size(); i++)
        {
            if (candidate.zones.get(i).topLeft.getX() == candidate.zones.get(i).bottomRight.getX())
            {
                trailingAxis.add(GeometryUtils.midpoint(
                        candidate.zones.get(i).topLeft, candidate.zones.get(i).bottomRight));
            }

            if (candidate.zones.get(i).topLeft.getY() == candidate.zones.get(i).bottomRight.getY())
            {
                leadingAxis.add(GeometryUtils.midpoint(
                        candidate.zones.get(i).topLeft, candidate.zones.get(i).bottomRight));
            }
        }

        LineFit vertical = GeometryUtils.bestLine(trailingAxis);
        LineFit horizontal = GeometryUtils.bestLine(leadingAxis);

        if (vertical == null && horizontal == null)
        {
            result.matrix.origin =
                GeometryUtils.midpoint2(trailingAxis.get(0), leadingAxis.get(0));
        }
        else if (vertical != null && horizontal != null)
        {
            PointPair intersection = GeometryUtils.lineIntersection(vertical, horizontal);
            if (intersection == null)
            {
                return;
            }
            intersection.getPoint().copyTo(result.matrix.origin);
        }
        else
        {
            PointF anchor = new PointF();
            LineFit fixed;
            if(horizontal == null)
            {
                fixed = vertical;
                leadingAxis.get(0).copyTo(anchor);
            }
            else
            {
                fixed = horizontal;
                trailingAxis.get(0).copyTo(anchor);
            }
            PointF bestProjection = GeometryUtils.projectPoint(anchor, fixed);
            result.matrix.origin =
                GeometryUtils.midpoint2(bestProjection, anchor);
        }
    }
    
    /**
     * Returns the larger of two distances. Lines at testLine's angle are drawn
     * through each focus point, and the distance from origin to where each meets referenceLine is
     * measured. Returns 1 when either line does not meet referenceLine.
     */
    private static float maxIntersectionDistance(LineFit referenceLine,
                                            LineFit testLine, PointF leading, PointF lowest, PointF origin)
    {
        // Example: referenceLine is the x axis, origin (0, 0), testLine vertical, foci (5, 2) and
        // (0, 3). The vertical lines x = 5 and x = 0 meet the x axis at (5, 0) and (0, 0), so the
        // result is 5.
        LineFit leadingAxisLine = GeometryUtils.lineThroughPoint2(testLine.getAngle(), leading);
        if (GeometryUtils.lineIntersection(referenceLine, leadingAxisLine) == null)
        {
            return 1;
        }
        double leadingDistance =
                GeometryUtils.distance(GeometryUtils.lineIntersection(referenceLine, leadingAxisLine)
                        .getPoint(), origin);
        LineFit trailingLine = GeometryUtils.lineThroughPoint2(testLine.getAngle(), lowest);
        if (GeometryUtils.lineIntersection(referenceLine, trailingLine) == null)
        {
            return 1;
        }
        double trailingDistance =
                GeometryUtils.distance(GeometryUtils.lineIntersection(referenceLine, trailingLine)
                        .getPoint(), origin);
        return (float) MathHelper.max(leadingDistance, trailingDistance);
    }

    /**
     * Both corners of every zone feed ExtremePoints, which becomes the layout's geometry.
     */
    private static void setContour(LayoutState result, Candidate candidate)
    {
        List<Point2> points = new ArrayList<Point2>();
        for (int i = 0; i < candidate.zones.size(); i++)
        {
            points.add(candidate.zones.get(i).topLeft.copy());
            points.add(candidate.zones.get(i).bottomRight.copy());
        }
        result.geometry = new ExtremePoints(points);
    }

    /**
     * lengthA is the mean radius of horizontal zones (equal y) and lengthB that of vertical zones
     * (equal x), each divided by 7. A zone with both equalities counts only as horizontal.
     * Example: horizontal radii 70 and 84 give lengthA = 77 / 7 = 11.
     */
    private static void computeSpacing(LayoutState result, Candidate candidate)
    {
        double leadingVal = 0;
        int leadingCount = 0;
        double trailingVal = 0;
        int trailingCount = 0;
        for (int i = 0; i < candidate.zones.size(); i++)
        {
            if (candidate.zones.get(i).topLeft.getY() == candidate.zones.get(i).bottomRight.getY())
            {
                leadingVal += candidate.zones.get(i).radius;
                leadingCount++;
            }
            else if (candidate.zones.get(i).topLeft.getX() == candidate.zones.get(i).bottomRight.getX())
            {
                trailingVal += candidate.zones.get(i).radius;
                trailingCount++;
            }
        }

        leadingVal = leadingVal / leadingCount;
        trailingVal = trailingVal / trailingCount;
        double leadingVal2 = leadingVal / 7;
        double trailingVal2 = trailingVal / 7;
        result.matrix.lengthA = (float) leadingVal2;
        result.matrix.lengthB = (float) trailingVal2;
    }

    /**
     * Estimates the two axis directions from long straight edges near the origin and writes them
     * into the layout through selectAxes. It returns without setting axes when the model is null
     * or fewer than four edges survive filtering. Cancellation is checked between stages.
     */
    public static void refineResult(ByteBitmap source, LayoutState layoutModel, CancelCheck checker)
    {
        if (layoutModel == null)
        {
            return;
        }

        checker.checkCancelled(true);
        ByteBitmap cluster = cropToResult(source, layoutModel);
        checker.checkCancelled(true);
        List<List<ShortPoint>> paths = ContourTracer.traceImage(cluster, checker, false, false);
        checker.checkCancelled(true);
        List<ColorGroup> simplified = PolylineSimplifier.simplify(paths, checker);
        checker.checkCancelled(true);
        // The range starts at three times the mean of the two lengths and is open above; lengths
        // 10 and 12 give 33.
        List<ColorGroup> filtered =
                PolylineSimplifier.filterByRange(simplified,
                        (layoutModel.matrix.lengthA + layoutModel.matrix.lengthB) / 2.0 * 3, Integer.MAX_VALUE);

        // not enough edges to analyze
        if (filtered.size() < 4)
        {
            return;
        }

        // Edges are ordered longest first, so the cap below keeps the ten longest.
        filtered.sort(new Comparator<ColorGroup>() {
            public int compare(ColorGroup a, ColorGroup b) {
                return -MathHelper.signum(GeometryUtils.distance(a.color.start, a.color.end)
                        - GeometryUtils.distance(b.color.start, b.color.end));
            }
        });

        int maxLines = 10;
        if (filtered.size() > maxLines)
        {
            filtered.subList(maxLines, filtered.size()).clear();
        }

        ObjectList<AnglePeak> anglePeaks = collectAnglePeaks(filtered);
        selectAxes(layoutModel, anglePeaks);
    }

    /**
     * Crops a window of 9·lengthA by 9·lengthB centred on the origin and clipped to the image.
     * Example: origin (100, 80) with lengths 10 and 12 gives a 90 by 108 window with left
     * (int)(100 − 45 + 0.5) = 55 and top (int)(80 − 54 + 0.5) = 26. The crop offset is not added
     * back, and later steps read only edge angles and lengths.
     */
    private static ByteBitmap cropToResult(ByteBitmap bitmap, LayoutState layoutModel)
    {
        int shapeWidth = (int) (9 * layoutModel.matrix.lengthA);
        int shapeHeight = (int) (9 * layoutModel.matrix.lengthB);
        IntRectangle resultArea =
            new IntRectangle((int) (layoutModel.matrix.origin.getX() - shapeWidth / 2
                + 0.5f), (int) (layoutModel.matrix.origin.getY() - shapeHeight / 2 + 0.5f),
                shapeWidth, shapeHeight);
        IntRectangle clippedArea = BitmapUtils.clipRectangleToImage(bitmap, resultArea);
        return BitmapUtils.cropBytes(bitmap, clippedArea);
    }

    /**
     * For each edge, gathers every edge whose angle lies within a fixed tolerance of it. It
     * averages their angles and records that average with the summed edge length as its weight.
     * Every edge with at least one neighbour yields its own peak, so a bundle of similar edges
     * yields several near-equal peaks.
     */
    private static ObjectList<AnglePeak> collectAnglePeaks(List<ColorGroup> lines)
    {
        ObjectList<AnglePeak> clusters = new ObjectList<AnglePeak>();
        for (int i = 0; i < lines.size(); i++)
        {
            double lineAngle =
                    new LineFit(lines.get(i).color.start.copy(), lines.get(i).color.end.copy())
                            .getAngle();

            double totalLength = GeometryUtils.distance(lines.get(i).color.start.copy(), lines.get(i).color.end.copy());
            double cumulativeAngle = lineAngle;
            int lineCount = 1;
            for (int j = 0; j < lines.size(); j++)
            {
                if (i == j)
                {
                    continue;
                }

                double otherAngle = new LineFit(lines.get(j).color.start, lines.get(j).color.end).getAngle();
                if (GeometryUtils.angularDifference(lineAngle, otherAngle) > 0.10471975511965977)
                {
                    continue;
                }

                // Before summing, an angle more than π/2 away is shifted by π toward the current
                // edge's sign, so edges on opposite sides of ±π/2 average correctly. Example: 1.5
                // and −1.55 differ by 3.05, so −1.55 becomes about 1.59 and the average is about
                // 1.55 rather than near 0.
                if (MathHelper.abs(otherAngle - lineAngle) > Math.PI / 2)
                {
                    if (lineAngle < 0)
                    {
                        otherAngle += -Math.PI;
                    }
                    else
                    {
                        otherAngle += Math.PI;
                    }
                }

                cumulativeAngle += otherAngle;
                lineCount++;
                totalLength += GeometryUtils.distance(lines.get(j).color.start, lines.get(j).color.end);
            }

            // A peak needs at least one other edge; its average is then folded back into
            // −π/2..π/2.
            if (lineCount >= 2)
            {
                double averageAngle = cumulativeAngle / lineCount;
                if (averageAngle > Math.PI / 2)
                {
                    averageAngle += -Math.PI;
                }

                if (averageAngle < -Math.PI / 2)
                {
                    averageAngle += Math.PI;
                }

                clusters.addItem(new AnglePeak(averageAngle, totalLength));
            }

        }
        return clusters;
    }

    /**
     * Looks at pairs of peaks at least a fixed angle apart and picks the pair with the largest
     * total weight. axisA and axisB become lines through the origin at those angles, with the
     * earlier peak in the list as axisA. Strict comparison keeps the first pair on ties, and with
     * no qualifying pair the axes are left untouched.
     */
    private static void selectAxes(LayoutState result, ObjectList<AnglePeak> peaks)
    {
        double highWeight = 0;
        for (int i = 0; i < peaks.size(); i++)
        {
            for (int j = i + 1; j < peaks.size(); j++)
            {
                if (GeometryUtils.angularDifference(peaks.getItem(i).angle, peaks.getItem(j).angle) < 0.6159985595274104)
                {
                    continue;
                }

                if (peaks.getItem(i).weight + peaks.getItem(j).weight > highWeight)
                {
                    highWeight = peaks.getItem(i).weight + peaks.getItem(j).weight;
                    result.matrix.axisA = GeometryUtils.lineThroughPoint2(peaks.getItem(i).angle, result.matrix.origin.copy());
                    result.matrix.axisB = GeometryUtils.lineThroughPoint2(peaks.getItem(j).angle, result.matrix.origin.copy());
                }
            }
        }
    }

    /**
     * Returns 0 unless all three ring measures exceed the quality threshold (0.68 for HIGH, 0.65
     * for NORMAL, 0.57 otherwise). Otherwise it returns the mean of the second and third measures;
     * the first measure only gates the result.
     */
    private static double scoreResult(ByteBitmap bmp, Candidate candidate, DetectorOptions options)
    {
        double threshold;

        if (options.qualityLevel == QualityLevel.HIGH)
        {
            threshold = 0.68;
        }
        else if (options.qualityLevel == QualityLevel.NORMAL)
        {
            threshold = 0.65;
        }
        else
        {
            threshold = 0.57;
        }

        // Points 0 and 5, 1 and 4, and 2 and 3 of each blob give three outlines, each returned as
        // rasterized pixel points.
        List<Point2> rawPoints = collectEndpoints(candidate.zones, 0, 5);
        List<Point2> mainPoints = collectEndpointPair(bmp, candidate.zones, 1, 4);
        List<Point2> alignPoints = collectEndpointPair(bmp, candidate.zones, 2, 3);

        // The sample is the Otsu-binarized crop of the bounds of the first point set, and all
        // three sets are shifted into its coordinates.
        IntRectangle bounds = new ExtremePoints(rawPoints).getBounds().copy();
        ByteBitmap sample = BitmapUtils.cropBytes(bmp, bounds);
        sample = Thresholder.otsuBinarize(sample);

        List<Point2> scaledRaw = translatePoints(rawPoints, bounds.getLocation());
        List<Point2> scaledMain = translatePoints(mainPoints, bounds.getLocation());
        List<Point2> scaledAlign = translatePoints(alignPoints, bounds.getLocation());

        // One mark matrix is shared by the three calls and keeps their marks, so the calls must
        // run in this order. The first and third calls count sample pixels equal to 0 and the
        // second counts pixels equal to 0xFF, so the middle band is expected to differ from the
        // other two. The first call seeds from the centroid of the align outline.
        ByteMatrix cluster = new ByteMatrix(sample.width, sample.height);
        double alignResult =
            measureOverlap(sample, cluster, Collections.singletonList(
                GeometryUtils.centroid(scaledAlign).getPixelPoint()), scaledAlign, (byte) -1, (byte) 0);
        double rawResult = measureOverlap(sample, cluster, scaledAlign, scaledMain, (byte) -2, (byte) -1);
        double mainResult =
                measureOverlap(sample, cluster, scaledMain, scaledRaw, (byte) -3, (byte) 0);
        if (MathHelper.min(MathHelper.min(alignResult, rawResult), mainResult) <= threshold)
        {
            return 0;
        }

        return (rawResult + mainResult) / 2;
    }

    /**
     * Gathers two chosen points from every CandidateBlob and orders them around their centroid so
     * they form a polygon. It returns that polygon's pixel outline from convexHull. Null entries
     * are skipped.
     */
    private static List<Point2> collectEndpoints(List<Zone> zones, int start, int end)
    {
        List<Point2> res = new ArrayList<Point2>();
        for (int i = 0; i < zones.size(); i++)
        {
            CandidateBlob blob = (CandidateBlob) zones.get(i);
            if (blob == null)
            {
                continue;
            }

            res.add(blob.points.get(start));
            res.add(blob.points.get(end));
        }

        final Point2 centre = GeometryUtils.centroid(res).getPixelPoint();

        // sort the points by angle around the centre
        res.sort(new Comparator<Point2>()
        {
            // Points with y above the centre's y sort before the rest. Within a half, the sign of
            // the cross product about the centre orders them, then their distance from it. Two
            // points on the centre row on opposite sides are ordered left before right.
            public int compare(Point2 a, Point2 b)
            {
                if (a.getY() == b.getY() && a.getY() == centre.getY())
                {
                    if (a.getX() > centre.getX() && b.getX() < centre.getX())
                    {
                        return 1;
                    }

                    if (a.getX() < centre.getX() && b.getX() > centre.getX())
                    {
                        return -1;
                    }
                }

                boolean aAbove = a.getY() >= centre.getY();
                boolean bAbove = b.getY() >= centre.getY();
                if (aAbove && !bAbove)
                {
                    return 1;
                }

                if (!aAbove && bAbove)
                {
                    return -1;
                }

                // cross product
                int c = (a.getX() - centre.getX()) * (b.getY() - centre.getY())
                        - (a.getY() - centre.getY()) * (b.getX() - centre.getX());
                if (c != 0)
                {
                    return c;
                }
                return MathHelper.signum(GeometryUtils.distance(a, centre)
                        - GeometryUtils.distance(b, centre));
            }
        });

        return convexHull(res);
    }

    /**
     * Like collectEndpoints, but the vertex order comes from the Polygon built over the points.
     * Non-blob zones are skipped through TypeUtil.cast.
     */
    private static List<Point2> collectEndpointPair(ByteBitmap bmp, List<Zone> zones, int start, int end)
    {
        ObjectList<Point2> res = new ObjectList<Point2>();
        for (int i = 0; i < zones.size(); i++)
        {
            CandidateBlob blob = TypeUtil.cast(zones.get(i), CandidateBlob.class);
            if (blob == null)
            {
                continue;
            }
            res.add(blob.points.get(start).copy());
            res.add(blob.points.get(end).copy());
        }

        Polygon polygon = new Polygon(res);
        new ArrayList<PointPair>();
        return convexHull(polygon.getVertices());
    }

    /**
     * Rasterizes the closed polygon through the corners in list order with Bresenham lines,
     * joining the last corner to the first. It then sorts the pixels by x, then y, and keeps one
     * copy of each. Duplicates are adjacent after the sort, so comparing with the last kept point
     * removes them all.
     */
    private static List<Point2> convexHull(List<Point2> corners)
    {
        List<Point2> edges = new ArrayList<Point2>();
        for (int i = 0; i < corners.size(); i++)
        {
            edges.addAll(LineRasterizer.bresenhamLine(corners.get(i), corners.get((i + 1) % corners.size())));
        }

        // X-major
        edges.sort(new Comparator<Point2>()
        {
            public int compare(Point2 a, Point2 b)
            {
                if (a.getX() - b.getX() != 0)
                {
                    return a.getX() - b.getX();
                }
                return a.getY() - b.getY();
            }
        });

        List<Point2> sides = new ArrayList<Point2>();
        sides.add(edges.get(0).copy());
        for (int i = 1; i < edges.size(); i++)
        {
            if (!Point2.coordinatesDiffer(edges.get(i), sides.get(sides.size() - 1)))
            {
                continue;
            }
            sides.add(edges.get(i).copy());
        }

        return sides;
    }

    /**
     * Copies each point shifted by minus the given location, mapping image coordinates into crop
     * coordinates.
     */
    private static List<Point2> translatePoints(List<Point2> bestPoints, Point2 sourcePoint)
    {
        List<Point2> newBest = new ArrayList<Point2>();
        for (int i = 0; i < bestPoints.size(); i++)
        {
            Point2 tmp = bestPoints.get(i).copy();
            tmp.translate(-sourcePoint.getX(), -sourcePoint.getY());
            newBest.add(tmp.copy());
        }
        return newBest;
    }

    /**
     * Subset points whose sample value equals base count as passed and the rest as failed;
     * matching complement and superset points add to passed only. Example: 6 of 8 subset points
     * match, plus 2 complement points and 1 superset point, giving 9 / 11 ≈ 0.82. Returns 0 when
     * nothing is counted.
     */
    private static double computeRatio(ByteBitmap bmp, List<Point2> complement, List<Point2> superset,
            List<Point2> subset, byte base)
    {
        int passed = 0;
        int failed = 0;

        for (int i = 0; i < subset.size(); i++)
        {
            // Masking with 0xFF compares both bytes as unsigned values.
            if ((bmp.getValueAt(subset.get(i)) & 0xFF) == (base & 0xFF))
            {
                passed++;
            }
            else
            {
                failed++;
            }
        }
        
        for (int i = 0; i < complement.size(); i++)
        {
            if ((bmp.getValueAt(complement.get(i)) & 0xFF) == (base & 0xFF))
            {
                passed++;
            }
        }
        
        for (int i = 0; i < superset.size(); i++)
        {
            if ((bmp.getValueAt(superset.get(i)) & 0xFF) == (base & 0xFF))
            {
                passed++;
            }
        }
        
        if (passed + failed == 0)
        {
            return 0;
        }
        return (passed * 1.0) / (passed + failed);
    }

    /**
     * Marks the area points in the matrix with fill and seeds a flood fill of value 1 from the
     * complement points not already marked. The fill is bounded by the matrix's pixel count, and
     * the filled points are scored against fillEmpty in the sample.
     */
    private static double measureOverlap(ByteBitmap bmp, ByteMatrix cluster, List<Point2> complement,
            List<Point2> areas, byte fill, byte fillEmpty)
    {
        for (int i = 0; i < areas.size(); i++)
        {
            cluster.setValue(areas.get(i).getX(), areas.get(i).getY(), fill);
        }
        List<Point2> baseline = new ArrayList<Point2>();
        for (int i = 0; i < complement.size(); i++)
        {
            if (cluster.getValue(complement.get(i).getX(), complement.get(i).getY()) == fill)
            {
                continue;
            }

            baseline.add(complement.get(i).copy());
        }
        ArrayList<Point2> overlap = new ArrayList<Point2>();
        FloodFill.floodFill(cluster, baseline, (byte) 1, true, overlap, cluster.getWidth() * cluster.getHeight());
        return computeRatio(bmp, complement, areas, overlap, fillEmpty);
    }

    /**
     * The switch statements use the int constants; the registration maps the same values 0 to 3 to
     * names.
     */
    static final class ScanDirection extends EnumBase
    {
        static {EnumBase.register(new EnumBuilder(ScanDirection.class, Integer.class) {{
                   {
                       add("Horizontal", 0L);
                       add("Vertical", 1L);
                       add("DiagonalPi4", 2L);
                       add("Diagonal3Pi4", 3L);
                   }
               }
           });
        }
        private ScanDirection()
        {
        }

        public static final int HORIZONTAL = 0;
        public static final int VERTICAL = 1;
        public static final int DIAGONAL_PI4 = 2;
        public static final int DIAGONAL_3PI4 = 3;
    }

    /**
     * One angle cluster: the averaged angle in −π/2..π/2, and the summed edge length that
     * selectAxes uses as its weight.
     */
    private static class AnglePeak
    {
        public AnglePeak(double angle, double metric)
        {
            this.angle = angle;
            this.weight = metric;
        }

        public double angle;
        public double weight;
    }

    /**
     * Runs the per-candidate refinement over the sorted candidate list in parallel. Each slot
     * builds its own result list and appends it to the shared results under slot.lock.
     */
    static class DetectionTask implements SlotAction
    {
        private List<Candidate> segments;
        private ByteBitmap bitmap;
        private CancelCheck progress;
        private SkewDetector owner;
        private List<LayoutState> results = new ArrayList<LayoutState>();
        
        public DetectionTask(ByteBitmap bitmap, List<Candidate> segments, CancelCheck progress, SkewDetector owner)
        {
            this.segments = segments;
            this.bitmap = bitmap;
            this.progress = progress;
            this.owner = owner;
        }

        /**
         * Returns an empty list without running when there are no candidates. After the parallel
         * run, overlapping states are merged and the rest are sorted by origin row, then column.
         */
        public List<LayoutState> getResults()
        {
            if (segments.size() > 0)
            {
                progress.checkCancelled(true);
                ParallelRunner.DEFAULT.runWithLimit(segments.size(), this);
                progress.checkCancelled(true);
                results = mergeOverlapping(results);
                results.sort(new Comparator<LayoutState>()
                {
                    public int compare(LayoutState a, LayoutState b)
                    {
                        int yCompare = MathHelper.sign(a.matrix.origin.getY() - b.matrix.origin.getY());
                        if (yCompare != 0)
                            return yCompare;
                        return MathHelper.sign(a.matrix.origin.getX() - b.matrix.origin.getX());
                    }
                });
            }
            return results;
        }

        /**
         * A state matches the first kept state whose origin is closer than half its own lengthA,
         * and replaces it only with a strictly higher scale. Example: lengthA 12 gives a radius of
         * 6. Slots append in completion order, so which state is kept on equal scale can vary
         * between runs.
         */
        private List<LayoutState> mergeOverlapping(List<LayoutState> scorecards)
        {
            List<LayoutState> out = new ArrayList<LayoutState>();
            for (int i = 0; i < scorecards.size(); i++)
            {
                boolean matched = false;
                int matchPos = -1;
                for (int j = 0; j < out.size(); j++)
                {
                    if (GeometryUtils.distance(scorecards.get(i).matrix.origin, out.get(j).matrix.origin) < scorecards.get(i).matrix.lengthA / 2.0)
                    {
                        matched = true;
                        matchPos = j;
                        break;
                    }
                }

                if (!matched)
                {
                    out.add(scorecards.get(i));
                }
                else if (out.get(matchPos).scale < scorecards.get(i).scale)
                {
                    out.set(matchPos, scorecards.get(i));
                }
            }
            return out;
        }

        @Override
        public void run(Slot slot)
        {
            List<LayoutState> mine = new ArrayList<LayoutState>();
            // Slot k handles candidates k, k + count, k + 2·count and so on.
            for (int i = slot.index; i < segments.size(); i += slot.count)
            {
                // The search square is sized by the candidate's score and the mask by three times
                // its threshold, both grown by the quality factor.
                IntRectangle searchZone = owner.centeredRect(segments.get(i).center, segments.get(i).score);
                IntRectangle localRange = owner.centeredRect(segments.get(i).center, segments.get(i).threshold * 3.0f);
                float hsScanScale = segments.get(i).threshold * 0.35f;
                // A vertical pass at 0.35 of the threshold comes first; an empty result skips the
                // candidate, as do the two diagonal passes below.
                List<Zone> horizontalZones = owner.scanCandidates(bitmap, searchZone, localRange, segments.get(i), ScanDirection.VERTICAL, hsScanScale, progress);
                if (horizontalZones.size() == 0)
                {
                    continue;
                }

                // The diagonal scale combines the threshold with the zones' radius-to-height
                // ratio. Example: threshold 20 and ratio 15 give √(400 + 225) = 25, and 25 / 2 /
                // 1.41 × 0.6 ≈ 5.32.
                double averageRatio = MathHelper.sqrt(MathHelper.power(segments.get(i).threshold, 2.0) + MathHelper.power(owner.averageRatio(horizontalZones),
                        2.0));
                float acScale = (float) averageRatio / 2.0f / 1.41f * 0.6f;
                List<Zone> vertical1 = owner.scanCandidates(bitmap, searchZone, localRange, segments.get(i), ScanDirection.DIAGONAL_PI4, acScale, progress);
                if (vertical1.size() == 0)
                {
                    continue;
                }

                List<Zone> vertical2 = owner.scanCandidates(bitmap, searchZone, localRange, segments.get(i),
                        ScanDirection.DIAGONAL_3PI4, acScale, progress);
                if (vertical2.size() == 0)
                {
                    continue;
                }

                // The original candidate's zones go in first, followed by the three rescanned
                // lists.
                Candidate tracker =
                    owner.combineSegments(segments.get(i).zones, horizontalZones, vertical1, vertical2,
                        bitmap);
                double resultScore = scoreResult(bitmap, tracker, owner.settings);

                double threshold = 0.78;

                // Shapes scoring under 0.78 are skipped before the costlier layout build.
                if (resultScore < threshold)
                {
                    continue;
                }
                if(i==57) {
                	System.out.println();
                }
                LayoutState state = owner.buildResult(bitmap, tracker, progress);
                state.scale = resultScore;
                // resultScore is already at least 0.78, so the 0.74 test always passes. In effect
                // a state is kept when axes were found or when the score reaches 0.82.
                if ((state.matrix.axisA != null && state.scale >= 0.74) || state.scale >= 0.82)
                {
                    mine.add(state);
                }
            }
            
            // Only this locked block touches the shared results list.
            synchronized(slot.lock)
            {
                results.addAll(mine);
            }
        }
    }
}

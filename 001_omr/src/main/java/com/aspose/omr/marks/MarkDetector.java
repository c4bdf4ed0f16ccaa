/*
 * Finds the center of a reference mark near a given point of a grayscale image, and measures where
 * a regular run pattern begins near that point. locateMark crops and binarizes a square around
 * state.colorProfile, looks for three consecutive runs of roughly blobSize along every row and
 * column, groups row hits and column hits into clusters, and turns each close pair of row and
 * column clusters into a candidate. locateMarkWide instead pairs blobs of two kinds and takes
 * their joint centroid. Both return the candidate nearest state.colorProfile in full-image
 * coordinates, or null when there is none. The four measure methods scan a strip reaching out from
 * the point in one direction, match a run pattern on each scan line, and average the start
 * coordinates of the lines that agree with the median.
 */
package com.aspose.omr.marks;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.barcode.QrTables;
import com.aspose.omr.binarize2.BitmapOps;
import com.aspose.omr.binarize2.BitmapUtils;
import com.aspose.omr.binarize2.ExtremePoints;
import com.aspose.omr.binarize2.FloodFill;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.ImageThresholds;
import com.aspose.omr.binarize2.IntStatistics;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ByteMatrix;
import com.aspose.omr.bitmap4.PixelState;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.core.KdIndex;
import com.aspose.omr.core.PointProvider;
import com.aspose.omr.core.QuadTree;
import com.aspose.omr.core.SpatialIndex;
import com.aspose.omr.isbn.Box;
import com.aspose.omr.isbn.Pair;
import com.aspose.omr.qrcode.MarkGeometry;

import java.util.ArrayList;
import java.util.List;

public class MarkDetector
{
    /* Locate the center of a reference mark near the provided position. */
    public static PointPair locateMark(PixelState state, ByteBitmap image, double blobSize)
    {
        // The crop is six blob sizes wide, so the window around the point reaches about three blob
        // sizes to each side.
        Pair<Point2, ByteBitmap> crop = cropAroundPoint(state, image, blobSize * 6);
        List<PointF> results = detectCandidates(crop.first, crop.second, blobSize);
        // The candidates are already shifted back to full-image coordinates, so they can be
        // compared directly with the point in state.colorProfile.
        return nearestPoint(state.colorProfile, results);
    }

    /* Locate center of the wide mark near the provided position. */
    public static PointPair locateMarkWide(PixelState state, ByteBitmap image, double blobSize)
    {
        // The wide variant uses a seven blob-size window, a little larger than locateMark's.
        Pair<Point2, ByteBitmap> crop = cropAroundPoint(state, image, blobSize * 7);
        List<PointF> results = collectIntersections(crop.first, crop.second, blobSize);
        return nearestPoint(state.colorProfile, results);
    }

    /* Extract a box around the click point of the given size. Binarize image. */
    protected static Pair<Point2, ByteBitmap> cropAroundPoint(PixelState state, ByteBitmap image, double size)
    {
        // The square is centered on the point, and the casts truncate. For example, x = 100 and
        // size = 30 give left = 85 and width 31.
        IntRectangle rect = new IntRectangle((int)(state.colorProfile.getX() - size / 2), (int)(state.colorProfile.getY() - size / 2), (int)(size + 1), (int)(size + 1));
        // Clipping keeps the crop inside the image near its borders, so the crop can be smaller
        // than requested and off-center.
        rect = BitmapUtils.clipRectangleToImage(image, rect);
        ByteBitmap source = BitmapUtils.cropBytes(image, rect);
        // The clipped rectangle's top-left corner is returned with the crop, so offsetPoints can
        // map crop coordinates back to image coordinates.
        Point2 offset = new Point2(rect.getLeft(), rect.getTop());
        // The crop is thresholded with a level from its own histogram, so each crop is binarized
        // by its local contrast.
        source = ImageThresholds.lightenThreshold(source, Thresholder.histogram(source));
        return new Pair<Point2, ByteBitmap>(offset, source);
    }

    /* Find the nearest point to the click location. */
    protected static PointPair nearestPoint(PointF center, List<PointF> points)
    {
        // An empty list gives null. Callers of locateMark and locateMarkWide get null when no
        // candidate was found.
        if (points.size() <= 0)
        {
            return null;
        }

        PointF nearest = points.get(0);
        double nearestDistance = GeometryUtils.distance(center, nearest);
        for (int i = 0; i < points.size(); i++)
        {
            PointF p = points.get(i);
            double dist = GeometryUtils.distance(center, p);
            // The strict comparison keeps the earlier point on a tie. Starting the loop at index
            // zero only compares the first point with itself.
            if (dist < nearestDistance)
            {
                nearestDistance = dist;
                nearest = p;
            }
        }

        return new PointPair(nearest);
    }

    /* Identify candidate mark locations. */
    protected static List<PointF> detectCandidates(Point2 offset, ByteBitmap image, double size)
    {
        List<PointF> candidates = new ArrayList<PointF>();

        // The size-based tolerances have fixed floors, so tiny marks still get usable limits. For
        // size = 2, peakLimit = max(2.6, 3) = 3 and peakRange = max(1.8, 2.5) = 2.5.
        double peakLimit = MathHelper.max(size * 1.3, 3);
        double peakRange = MathHelper.max(size * 0.9, 2.5);
        double groupLimit = MathHelper.max(size * 0.7, 3.5);
        double groupRange = MathHelper.max(size * 0.5, 2.5);

        // peakLimit becomes maxError, which bounds the deviation of the three-run total, and
        // peakRange becomes minFill, which bounds each single run's deviation in matchBlobAt.
        List<Blob> horz = scanHorizontalRuns(image, size, peakLimit, peakRange, true);
        // Hits from neighbouring rows that belong to the same mark are merged first. Clusters with
        // only one hit or an overly wide extent are then dropped.
        List<Cluster> horzClust = filterClusters(groupBlobs(horz, groupLimit, groupRange), size);

        List<Blob> vert = scanVerticalRuns(image, size, peakLimit, peakRange, true);
        List<Cluster> vertClust = filterClusters(groupBlobs(vert, groupLimit, groupRange), size);

        // Vertical clusters are indexed so each horizontal cluster only checks nearby ones, not
        // every vertical cluster.
        SpatialIndex index = new QuadTree<Cluster>(vertClust);
        // groupRange is reused here as the pairing distance between a horizontal and a vertical
        // cluster, not the grouping offset passed to groupBlobs above.
        groupRange = MathHelper.max(size * 0.6, 2.1);

        for (int i = 0; i < horzClust.size(); i++)
        {
            Cluster curr = horzClust.get(i);
            // The query radius is padded by 2 because the index works on rounded integer points.
            // The exact float distance is tested below.
            List<Cluster> near = index.query(curr.getPoint(), groupRange + 2);
            for (int j = 0; j < near.size(); j++)
            {
                Cluster vcl = near.get(j);
                double dist = GeometryUtils.distance(curr.center, vcl.center);
                if (groupRange < dist)
                {
                    continue;
                }

                // Each pair gives one candidate: x from the horizontal cluster, whose hits are
                // centered across rows, and y from the vertical cluster. One horizontal cluster
                // can yield several candidates if several vertical clusters lie close to it.
                PointF pf = new PointF(curr.center.getX(), vcl.center.getY());
                candidates.add(pf);
            }
        }

        return offsetPoints(candidates, offset);
    }

    /* Scan for vertical runs. */
    protected static List<Blob> scanVerticalRuns(ByteBitmap image, double expected, double maxError, double minFill, boolean includeShort)
    {
        List<Blob> scans = new ArrayList<Blob>();
        int minY = 0;
        int maxY = image.height - 1;
        // One top-to-bottom scan line per column. The blobs come back in crop coordinates.
        for (int x = 0; x < image.width; x++)
        {
            LineSegment line = new LineSegment(new Point2(x, minY), new Point2(x, maxY));
            List<Blob> blobs = scanLine(line, image, expected, maxError, minFill, includeShort);
            scans.addAll(blobs);
        }

        return scans;
    }

    /* Scan for horizontal runs. */
    protected static List<Blob> scanHorizontalRuns(ByteBitmap image, double expected, double maxError, double minFill, boolean includeShort)
    {
        List<Blob> scans = new ArrayList<Blob>();
        int minX = 0;
        int maxX = image.width - 1;
        // One left-to-right scan line per row, mirroring scanVerticalRuns.
        for (int y = 0; y < image.height; y++)
        {
            LineSegment line = new LineSegment(new Point2(minX, y), new Point2(maxX, y));
            List<Blob> blobs = scanLine(line, image, expected, maxError, minFill, includeShort);
            scans.addAll(blobs);
        }

        return scans;
    }

    /**
     * Keeps only clusters that pass isValidCluster, in their original order.
     */
    protected static List<Cluster> filterClusters(List<Cluster> clusters, double expected)
    {
        List<Cluster> valid = new ArrayList<Cluster>();
        for (int i = 0; i < clusters.size(); i++)
        {
            if (!isValidCluster(clusters.get(i), expected))
            {
                continue;
            }

            valid.add(clusters.get(i));
        }

        return valid;
    }

    protected static boolean isValidCluster(Cluster cluster, double expected)
    {
        // A single hit is rejected, so a mark must show the pattern on at least two neighbouring
        // scan lines.
        if (cluster.blobs.size() < 2)
        {
            return false;
        }

        IntRectangle rect = cluster.region.getBounds();
        // The cluster's extent is the bounding box of all its blob end points. If even its shorter
        // side exceeds 2.5 expected sizes, it is rejected. For expected = 4 the limit is 10, so a
        // 12 x 30 box fails.
        if (expected * 2.5 < MathHelper.min(rect.getWidth(), rect.getHeight()))
        {
            return false;
        }

        return true;
    }

    /* Group blobs that are probably the same element. */
    protected static List<Cluster> groupBlobs(List<Blob>les, double maxDistance, double maxOffset)
    {
        // Groups blobs by breadth-first expansion. From each unvisited seed, it repeatedly adds
        // unvisited blobs close to any blob added in the previous round, until a round adds
        // nothing.
        List<Cluster> groups = new ArrayList<Cluster>();

        List<ClusterNode> nodes = ClusterNode.wrapBlobs(les);
        SpatialIndex index = new QuadTree<ClusterNode>(nodes);
        for (int i = 0; i < nodes.size(); i++)
        {
            List<Blob> local = new ArrayList<Blob>();

            ClusterNode n1 = nodes.get(i);
            // A blob already taken by an earlier cluster is skipped. Because the visited flags
            // live on nodes built for this call, each blob ends up in exactly one cluster.
            if (n1.visited)
            {
                continue;
            }

            n1.visited = true;
            local.add(n1.blob);
            List<ClusterNode> prev = new ArrayList<ClusterNode>();
            List<ClusterNode> curr = new ArrayList<ClusterNode>();
            prev.add(n1);

            while (0 < prev.size())
            {
                for (int j = 0; j < prev.size(); j++)
                {
                    ClusterNode n2 = prev.get(j);
                    // Nearness is tested against each newly added member, not the seed. A cluster
                    // can therefore grow along a chain of blobs longer than maxDistance.
                    List<ClusterNode> nearest = index.query(n2.getPoint(), maxDistance + 2);
                    for (int k = 0; k < nearest.size(); k++)
                    {
                        ClusterNode n3 = nearest.get(k);
                        if (n3.visited)
                        {
                            continue;
                        }

                        double dist = GeometryUtils.distance(n2.blob.center, n3.blob.center);
                        // offset is the larger of the x and y differences. A neighbour must be
                        // within maxDistance by Euclidean distance and within maxOffset on both
                        // axes.
                        double offset = MathHelper.max(MathHelper.abs(n2.blob.center.getX() - n3.blob.center.getX()), MathHelper.abs(n2.blob.center.getY() - n3.blob.center.getY()));
                        if (maxDistance < dist || maxOffset < offset)
                        {
                            continue;
                        }

                        n3.visited = true;
                        local.add(n3.blob);
                        curr.add(n3);
                    }
                }

                // Only blobs added in this round are expanded in the next one. The loop ends when
                // a round adds nothing.
                prev = curr;
                curr = new ArrayList<ClusterNode>();
            }

            // Every cluster has at least its seed blob, so Cluster's centroid always has input.
            groups.add(new Cluster(local));
        }

        return groups;
    }

    /* Scan a line for blobs. */
    protected static List<Blob> scanLine(LineSegment line, ByteBitmap image, double expected, double maxError, double minFill, boolean includeShort)
    {
        // The pixels along the line are binarized with Otsu's threshold for that line alone and
        // then split into runs of equal value.
        ByteBitmap bytes = LineRasterizer.extractLine(image, line.start, line.end, (byte)0xFF);
        bytes = Thresholder.otsuBinarize(bytes);
        List<BitmapOps.Run> blobs = BitmapOps.toRuns(bytes);
        List<Blob> scans = new ArrayList<Blob>();

        for (int i = 0; i < blobs.size(); i++)
        {
            // Every run index is tried as the start of a three-run pattern, so overlapping matches
            // on one line can all be kept.
            Blob blob = matchBlobAt(line, i, blobs, expected, maxError, minFill);
            if (null == blob)
            {
                continue;
            }

            scans.add(blob);
        }

        if (!includeShort)
        {
            return scans;
        }

        // The second pass matches the same pattern on the runs produced by
        // BitmapOps.cleanRuns(blobs, 1, true).
        List<BitmapOps.Run> cleaned = BitmapOps.cleanRuns(blobs, 1, true);
        SpatialIndex scanIndex = new KdIndex<ClusterNode>(ClusterNode.wrapBlobs(scans));
        // The floor of 2.5 keeps the duplicate radius usable for small expected sizes. For
        // expected = 4 it is max(2.8, 2.5) = 2.8.
        double distllimit = MathHelper.max(expected * 0.7, 2.5);
        List<Blob> altScans = new ArrayList<Blob>();

        for (int i = 0; i < blobs.size(); i++)
        {
            // The loop bound is the original run count. Indices past the end of cleaned are
            // harmless because matchBlobAt returns null when fewer than three runs remain.
            Blob blob = matchBlobAt(line, i, cleaned, expected, maxError, minFill);
            if (null == blob)
            {
                continue;
            }

            List<ClusterNode> near = scanIndex.query(GeometryUtils.toIntPoint(blob.center), distllimit);
            // A second-pass blob is dropped if a first-pass blob already lies within distllimit,
            // so only new hits are added.
            if (0 < near.size())
            {
                continue;
            }

            altScans.add(blob);
        }

        scans.addAll(altScans);
        return scans;
    }

    protected static Blob matchBlobAt(LineSegment line, int idx, List<BitmapOps.Run> blobs, double expected, double maxError, double minFill)
    {
        // The pattern is exactly three consecutive runs, and the first run must have a nonzero
        // value.
        int count = 3;
        if (blobs.size() < idx + count)
        {
            return null;
        }

        if (0 == (blobs.get(idx).value & 0xFF))
        {
            return null;
        }

        int total = 0;
        for (int i = 0; i < count; i++)
        {
            // Each run may differ from expected by at most minFill. For expected = 4 and minFill =
            // 3.6, runs 3, 5, 4 pass, while 1, 8, 4 fail on the 8.
            int runSize = blobs.get(idx + i).length;
            total += runSize;
            double distance = runSize - expected;
            if (distance < 0)
            {
                distance = -distance;
            }
            if (minFill < distance)
            {
                return null;
            }
        }

        // The summed length must also be within maxError of three expected sizes. Runs 3, 5, 4
        // total 12, exactly 3 x 4.
        if (maxError < MathHelper.abs(total - 3 * expected))
        {
            return null;
        }

        // rawX and rawY are positions along the scan line: the first pixel of the first run and
        // the last pixel of the third run. pointsAlongLine converts them to image points.
        int rawX = blobs.get(idx).start;
        int rawY = blobs.get(idx + count - 1).start + blobs.get(idx + count - 1).length - 1;
        Point2[] points = LineRasterizer.pointsAlongLine(line.start, line.end, new int[] { rawX, rawY });
        return new Blob(points[0], points[1]);
    }

    /* Shift points by the crop offset. */
    protected static List<PointF> offsetPoints(List<PointF> points, Point2 offset)
    {
        List<PointF> offsets = new ArrayList<PointF>();
        for (int i = 0; i < points.size(); i++)
        {
            PointF point = points.get(i);
            // Adding the crop's top-left corner turns crop coordinates into full-image
            // coordinates.
            PointF shift = new PointF(point.getX() + offset.getX(), point.getY() + offset.getY());
            offsets.add(shift);
        }

        return offsets;
    }

    /* Weed out shapes of the wrong size and shape. */
    protected static List<MarkGeometry.Blob> filterShapes(List<MarkGeometry.Blob> gaps, double lineSize, double minLength, double minThickness, double tolerance)
    {
        List<MarkGeometry.Blob> filtered = new ArrayList<MarkGeometry.Blob>();

        // The three limits are given in units of lineSize and scaled here. With lineSize 4, the
        // spot limits 4.5, 2.4 and 2 become 18, 9.6 and 8.
        minLength *= lineSize;
        minThickness *= lineSize;
        tolerance *= lineSize;

        for (int i = 0; i < gaps.size(); i++)
        {
            MarkGeometry.Blob blob = gaps.get(i);

            IntRectangle rect = blob.fitAxes.getBounds();
            double size = MathHelper.max(rect.getWidth(), rect.getHeight());
            double thickness = MathHelper.min(rect.getWidth(), rect.getHeight());
            double asymm = MathHelper.abs((double)rect.getHeight() - rect.getWidth());

            // A shape is dropped if its longer side exceeds minLength, its shorter side is below
            // minThickness, or its width and height differ by more than tolerance. With the spot
            // limits above, a 10 x 12 box is kept.
            if (minLength < size || thickness < minThickness || tolerance < asymm)
            {
                continue;
            }

            filtered.add(blob);
        }

        return filtered;
    }

    /* Identify candidate mark locations. */
    protected static List<PointF> collectIntersections(Point2 offset, ByteBitmap image, double size)
    {
        List<PointF> candidates = new ArrayList<PointF>();

        // Blobs are found in two differently cleared versions of the crop. Those from the
        // clearColor call with 0 are filtered with the looser limits below, and those from the
        // call with 0xFF with the stricter ones.
        ByteMatrix binary = FloodFill.clearColor(image, (byte)0);
        List<MarkGeometry.Blob> edges = MarkGeometry.findBlobs(binary);
        binary = FloodFill.clearColor(image, (byte)0xFF);
        List<MarkGeometry.Blob> spots = MarkGeometry.findBlobs(binary);

        spots = filterShapes(spots, size, 4.5, 2.4, 2);
        // The second filter allows shorter and thinner shapes than the spot filter: longer side at
        // most 2.2, shorter side at least 0.4, and sides differing by at most 1.5, all in blob
        // sizes.
        edges = filterShapes(edges, size, 2.2, 0.4, 1.5);

        // The pairing distance is max(0.7 size, 2.5). The query radius below is padded by 2 for
        // the integer query point.
        double groupRange = MathHelper.max(size * 0.7, 2.5);
        SpatialIndex index = new QuadTree<MarkGeometry.Blob>(edges);
        for (int i = 0; i < spots.size(); i++)
        {
            MarkGeometry.Blob spot = spots.get(i);
            List<MarkGeometry.Blob> near = index.query(GeometryUtils.toIntPoint(spot.center), groupRange + 2);
            for (int j = 0; j < near.size(); j++)
            {
                MarkGeometry.Blob edge = near.get(j);
                double dist = GeometryUtils.distance(spot.getPoint(), edge.getPoint());
                if (groupRange < dist)
                {
                    continue;
                }

                // The pixel points of both blobs are pooled, so the candidate is their joint
                // centroid and the blob with more pixels pulls it closer.
                ObjectList<Point2> both = new ObjectList<Point2>(spot.points.size() + edge.points.size());
                both.addRange(spot.points);
                both.addRange(edge.points);

                PointPair pair = GeometryUtils.centroid(both);
                // A pair whose centroid comes back null gives no candidate.
                if (null == pair)
                {
                    continue;
                }

                candidates.add(pair.getPoint().copy());
            }
        }

        // A copy of the offset is passed, so shifting does not touch the caller's value.
        return offsetPoints(candidates, offset.copy());
    }

    public static Box<Double> measureHorizontalSpacing(PixelState state, int level, ByteBitmap image, double expected, boolean scanShort)
    {
        DetectorParams dp = new DetectorParams(level, expected);
        // The strip reaches half a pixel beyond one expected size to the left, right and top, and
        // window + 2 expected sizes downward from the point. It is scanned by vertical lines
        // running top to bottom.
        IntRectangle rect = boundsAround(state.colorProfile, image, expected + 0.5, expected + 0.5, expected + 0.5, expected * (dp.window + 2) + 0.5);
        List<LineSegment> lines = columnScanLines(rect, false);
        List<Segment> segments = findRuns(lines, image, dp, scanShort);
        // The result is the mean x of the matched segment starts, after the median filters in
        // averageSpacingX. It is null when too few lines agree.
        return averageSpacingX(segments, new ScaleParams(expected));
    }

    public static Box<Double> measureVerticalSpacing(PixelState state, int level, ByteBitmap image, double expected, boolean scanShort)
    {
        DetectorParams dp = new DetectorParams(level, expected);
        // The negative top and bottom distances flip the vertical extent, so boundsAround swaps
        // them and the strip reaches upward. The reversed column lines then run bottom to top,
        // starting near the point.
        IntRectangle rect = boundsAround(state.colorProfile, image, expected + 0.5, expected + 0.5, -expected - 0.5, -expected * (dp.window + 2) - 0.5);
        List<LineSegment> lines = columnScanLines(rect, true);
        List<Segment> segments = findRuns(lines, image, dp, scanShort);
        return averageSpacingX(segments, new ScaleParams(expected));
    }

    public static Box<Double> measureRowSpacing(PixelState state, int level, ByteBitmap image, double expected, boolean scanShort)
    {
        DetectorParams dp = new DetectorParams(level, expected);
        // The strip reaches window + 2 expected sizes to the right and is scanned by left-to-right
        // rows. The result is the mean y of the segment starts.
        IntRectangle rect = boundsAround(state.colorProfile, image, expected + 0.5, expected * (dp.window + 2) + 0.5, expected + 0.5, expected + 0.5);
        List<LineSegment> lines = rowScanLines(rect, false);
        List<Segment> segments = findRuns(lines, image, dp, scanShort);
        return averageSpacingY(segments, new ScaleParams(expected));
    }

    public static Box<Double> measureColumnSpacing(PixelState state, int level, ByteBitmap image, double expected, boolean scanShort)
    {
        DetectorParams dp = new DetectorParams(level, expected);
        // The negative left and right distances make the strip reach leftward. The reversed row
        // lines run right to left, starting near the point.
        IntRectangle rect = boundsAround(state.colorProfile, image, -expected - 0.5, -expected * (dp.window + 2) - 0.5, expected + 0.5, expected + 0.5);
        List<LineSegment> lines = rowScanLines(rect, true);
        List<Segment> segments = findRuns(lines, image, dp, scanShort);
        return averageSpacingY(segments, new ScaleParams(expected));
    }

    protected static IntRectangle boundsAround(PointF center, ByteBitmap image, double left, double right, double top, double bottom)
    {
        // Bounds are floored separately. For center x = 50.3 with left = right = 2.5, minX = 47
        // and maxX = 52, giving width 6.
        int minX = (int)MathHelper.floor(center.getX() - left);
        int maxX = (int)MathHelper.floor(center.getX() + right);
        int minY = (int)MathHelper.floor(center.getY() - top);
        int maxY = (int)MathHelper.floor(center.getY() + bottom);

        // Negative distances can put the max below the min. The swap keeps the rectangle's width
        // and height positive.
        if (maxX < minX)
        {
            int tmp = minX;
            minX = maxX;
            maxX = tmp;
        }

        if (maxY < minY)
        {
            int tmp = minY;
            minY = maxY;
            maxY = tmp;
        }

        IntRectangle rect = new IntRectangle(minX, minY, maxX - minX + 1, maxY - minY + 1);
        // The rectangle is clipped to the image, so the strip is shorter near the image edges.
        return BitmapUtils.clipRectangleToImage(image, rect);
    }

    protected static int medianX(List<Segment> segments)
    {
        List<Integer> values = new ArrayList<Integer>();
        for (int i = 0; i < segments.size(); i++)
        {
            Segment line = segments.get(i);
            values.add(line.start.getX());
        }

        // Only segment start points are used. The end points play no part in the median.
        return IntStatistics.median(values);
    }

    protected static int medianY(List<Segment> segments)
    {
        List<Integer> values = new ArrayList<Integer>();
        for (int i = 0; i < segments.size(); i++)
        {
            Segment line = segments.get(i);
            values.add(line.start.getY());
        }

        return IntStatistics.median(values);
    }

    protected static List<Segment> filterByX(List<Segment> segments, int medianX, double tolerance)
    {
        List<Segment> filtered = new ArrayList<Segment>();
        for (int i = 0; i < segments.size(); i++)
        {
            Segment line = segments.get(i);
            // Segments whose start x differs from the median by more than tolerance are dropped.
            // An equal difference is kept.
            if (tolerance < MathHelper.abs(medianX - line.start.getX()))
            {
                continue;
            }

            filtered.add(line);
        }

        return filtered;
    }

    protected static List<Segment> filterByY(List<Segment> segments, int medianY, double tolerance)
    {
        List<Segment> filtered = new ArrayList<Segment>();
        for (int i = 0; i < segments.size(); i++)
        {
            Segment line = segments.get(i);
            // The same test as filterByX, on the start y.
            if (tolerance < MathHelper.abs(medianY - line.start.getY()))
            {
                continue;
            }

            filtered.add(line);
        }

        return filtered;
    }

    protected static Box<Double> averageSpacingY(List<Segment> segments, ScaleParams sp)
    {
        if (segments.size() <= 0)
        {
            return null;
        }

        // First keeps segments whose start x is within minSpacing of the median x, which removes
        // scan lines that matched far off along the line. It then keeps those whose start y is
        // within tolerance of the median y of the survivors.
        int medianX = medianX(segments);
        segments = filterByX(segments, medianX, sp.minSpacing);
        if (segments.size() <= 0)
        {
            return null;
        }

        int medianY = medianY(segments);
        segments = filterByY(segments, medianY, sp.tolerance);

        // At least minCount segments, two with ScaleParams, must survive, or the result is null.
        if (segments.size() < sp.minCount)
        {
            return null;
        }

        double sum = 0;
        for (int i = 0; i < segments.size(); i++)
        {
            sum += segments.get(i).start.getY();
        }

        sum /= segments.size();
        // The result is the mean start y of the surviving segments, wrapped in a Box.
        return new Box<Double>(sum);
    }

    protected static Box<Double> averageSpacingX(List<Segment> segments, ScaleParams sp)
    {
        if (segments.size() <= 0)
        {
            return null;
        }

        // The same two-stage median filter as averageSpacingY, with the axes swapped. The spread
        // along y is bounded by minSpacing, and the mean is taken over start x.
        int medianY = medianY(segments);
        segments = filterByY(segments, medianY, sp.minSpacing);
        if (segments.size() <= 0)
        {
            return null;
        }

        int medianX = medianX(segments);
        segments = filterByX(segments, medianX, sp.tolerance);

        if (segments.size() < sp.minCount)
        {
            return null;
        }

        double sum = 0;
        for (int i = 0; i < segments.size(); i++)
        {
            sum += segments.get(i).start.getX();
        }

        sum /= segments.size();
        return new Box<Double>(sum);
    }

    protected static List<LineSegment> rowScanLines(IntRectangle rect, boolean reverse)
    {
        List<LineSegment> rays = new ArrayList<LineSegment>();

        int minX = rect.getLeft();
        // maxX is inclusive, so a rectangle of width w gives lines spanning exactly w pixels.
        int maxX = rect.getLeft() + rect.getWidth() - 1;

        // Reversing swaps the endpoints, so run positions are counted from the right edge.
        if (reverse)
        {
            int tmp = minX;
            minX = maxX;
            maxX = tmp;
        }

        // One line per row of the rectangle, from top to bottom.
        for (int i = 0; i < rect.getHeight(); i++)
        {
            int y = i + rect.getTop();
            LineSegment ray = new LineSegment(new Point2(minX, y), new Point2(maxX, y));
            rays.add(ray);
        }

        return rays;
    }

    protected static List<LineSegment> columnScanLines(IntRectangle rect, boolean reverse)
    {
        List<LineSegment> rays = new ArrayList<LineSegment>();

        int minY = rect.getTop();
        int maxY = rect.getTop() + rect.getHeight() - 1;

        // Reversing makes each column line run upward from the bottom edge.
        if (reverse)
        {
            int tmp = minY;
            minY = maxY;
            maxY = tmp;
        }

        for (int i = 0; i < rect.getWidth(); i++)
        {
            int x = i + rect.getLeft();
            LineSegment ray = new LineSegment(new Point2(x, minY), new Point2(x, maxY));
            rays.add(ray);
        }

        return rays;
    }

    protected static List<Segment> findRuns(List<LineSegment> leys, ByteBitmap image, DetectorParams dp, boolean bothWays)
    {
        List<Segment> segments = new ArrayList<Segment>();

        for (int i = 0; i < leys.size(); i++)
        {
            LineSegment ray = leys.get(i);
            // Lines with no match are skipped, so the result may have fewer segments than lines.
            Segment line = findRunOnLine(ray, image, dp, bothWays);
            if (null == line)
            {
                continue;
            }

            segments.add(line);
        }

        return segments;
    }

    protected static Segment findRunOnLine(LineSegment ray, ByteBitmap image, DetectorParams dp, boolean bothWays)
    {
        // Each scan line is binarized on its own with Otsu's threshold before it is split into
        // runs.
        ByteBitmap bytes = LineRasterizer.extractLine(image, ray.start, ray.end, (byte)0xFF);
        bytes = Thresholder.otsuBinarize(bytes);
        List<BitmapOps.Run> blobs = BitmapOps.toRuns(bytes);
        Segment best;
        // The pattern must start within the first minCount runs of the line, so a match far from
        // the line's start is ignored.
        int stop = dp.minCount;

        for (int i = 0; i < stop; i++)
        {
            // The first start index that matches wins.
            best = matchRunAt(ray, i, blobs, dp);
            if (null == best)
            {
                continue;
            }

            return best;
        }

        if (!bothWays)
        {
            return null;
        }

        // Only when bothWays is set and no match was found, the search is repeated on runs from
        // BitmapOps.cleanRuns(blobs, 1, true).
        blobs = BitmapOps.cleanRuns(blobs, 1, true);
        for (int i = 0; i < stop; i++)
        {
            best = matchRunAt(ray, i, blobs, dp);
            if (null == best)
            {
                continue;
            }

            return best;
        }

        return null;
    }

    protected static Segment matchRunAt(LineSegment line, int idx, List<BitmapOps.Run> blobs, DetectorParams dp)
    {
        if (blobs.size() <= idx)
        {
            return null;
        }

        // The pattern must begin with a run of value targetBit, 0xFF as set by DetectorParams.
        if ((dp.targetBit & 0xFF) != (blobs.get(idx).value & 0xFF))
        {
            return null;
        }

        int runSize = 0;
        int total = 0;
        int lastIdx = -1;

        // At most window runs are checked. The window is cut short when the list ends first.
        int stop = MathHelper.min(blobs.size(), idx + dp.window);
        for (int i = idx; i < stop; i++)
        {
            runSize = blobs.get(i).length;
            double distance = runSize - dp.expectedValue;
            if (distance < 0)
            {
                distance = -distance;
            }
            // Here maxError bounds each run's deviation. In matchBlobAt the two roles are the
            // other way round. For expected = 4, maxError = 6, so any run from 0 to 10 pixels
            // passes.
            if (dp.maxError < distance)
            {
                return null;
            }
            total += runSize;
            lastIdx = i;
        }

        // lastIdx stays -1 only when the loop does not run, which happens when window is zero or
        // less.
        if (lastIdx < 0)
        {
            return null;
        }

        // Fewer than window runs are only possible when the list ends early, and at least
        // minRun = window - 1 of them are still required.
        int runCount = lastIdx - idx + 1;
        if (runCount < dp.minRun)
        {
            return null;
        }

        // The summed length must be within minFill of runCount expected sizes. For expected = 4
        // and eight runs the total must lie between 29.5 and 34.5.
        double fill = MathHelper.abs(dp.expectedValue * runCount - total);
        if (dp.minFill < fill)
        {
            return null;
        }

        // rawX and rawY are positions along the line: the first pixel of the first run and the
        // last pixel of the last matched run.
        int rawX = blobs.get(idx).start;
        int rawY = blobs.get(lastIdx).start + blobs.get(lastIdx).length - 1;
        Point2[] points = LineRasterizer.pointsAlongLine(line.start, line.end, new int[] { rawX, rawY });
        return new Segment(points[0], points[1], lastIdx - idx + 1);
    }

    protected static class Segment
    {
        public Point2 start;
        public Point2 end;
        public int count;
        public double length;
        public double density;

        protected void computeMetrics()
        {
            // Adding 1 counts both end pixels. A segment from (0, 0) to (0, 9) has length 10.
            this.length = GeometryUtils.distance(start, end) + 1;
            // The zero check prevents a division by zero. With count 0, density stays at 0.
            if (0 != count)
            {
                this.density = this.length / count;
            }
        }

        public Segment(Point2 start, Point2 end, int count)
        {
            this.start = Point2.ZERO.copy();
            this.end = Point2.ZERO.copy();
            this.count = -1;
            this.length = 0;
            this.density = 0;
            start.copyTo(this.start);
            end.copyTo(this.end);
            this.count = count;
            // Metrics are computed after count is set, so density uses the real count.
            computeMetrics();
        }
    }

    protected static class DetectorParams
    {
        public double expectedValue;
        public double minFill;
        public double maxError;
        public int window;
        public int minRun;
        public int minCount;
        public byte targetBit;
        public int level;

        protected void computeTolerances()
        {
            // Both tolerances have floors. For expected = 4, minFill = max(2.4, 2.5) = 2.5 and
            // maxError = max(6, 4.5) = 6.
            minFill = MathHelper.max(expectedValue * 0.6, 2.5);
            maxError = MathHelper.max(expectedValue * 1.5, 4.5);
        }

        protected void computeWindow()
        {
            // The window length comes from QrTables.qr_modules for this level, capped at 8. level
            // must be at least 1 and within the table, or the index throws.
            int margin = QrTables.qr_modules[level - 1] - 14;
            window = MathHelper.min(margin, 8);
            // One run fewer than the window is accepted when a line ends early, as checked in
            // matchRunAt.
            minRun = window - 1;
        }

        public DetectorParams(int level, double expected)
        {
            expectedValue = expected;
            this.level = level;
            computeTolerances();
            computeWindow();
            // minCount limits how many leading start indices findRunOnLine tries on each line.
            minCount = 3;
            targetBit = (byte)0xFF;
        }
    }

    protected static class ScaleParams
    {
        public double scale;
        public double minSpacing;
        public double tolerance;
        public int minCount;

        protected void computeLimits()
        {
            // minSpacing equals the expected size and bounds the spread across the scan direction.
            // tolerance is half the expected size, but at least 3.
            minSpacing = scale * 1;
            tolerance = MathHelper.max(scale / 2, 3.0);
            // Two agreeing scan lines are enough for a spacing result.
            minCount = 2;
        }

        public ScaleParams(double scale)
        {
            this.scale = scale;
            computeLimits();
        }
    }

    /**
     * Wraps a Blob with the visited flag that groupBlobs uses, and exposes the rounded blob center
     * to the spatial indexes.
     */
    protected static class ClusterNode implements PointProvider
    {
        public Blob blob;
        public boolean visited;

        public ClusterNode(Blob blob)
        {
            this.blob = null;
            this.visited = false;
            this.blob = blob;
        }

        @Override
        public Point2 getPoint()
        {
            // The center is rounded to an integer point. Distance tests done on Blob.center itself
            // stay exact.
            return GeometryUtils.toIntPoint(blob.center);
        }

        public static List<ClusterNode> wrapBlobs(List<Blob> blobs)
        {
            // Each call builds fresh nodes, so visited flags start false and never leak between
            // groupBlobs calls.
            List<ClusterNode> nodes = new ArrayList<ClusterNode>(blobs.size());
            for (int i = 0; i < blobs.size(); i++)
            {
                Blob blob = blobs.get(i);
                ClusterNode node = new ClusterNode(blob);
                nodes.add(node);
            }

            return nodes;
        }
    }

    /**
     * A group of blobs judged to be one mark. It keeps their mean center and the extreme points of
     * all their ends.
     */
    protected static class Cluster implements PointProvider
    {
        public List<Blob> blobs;
        public PointF center;
        public ExtremePoints region;

        protected void buildRegion()
        {
            List<PointF> points = new ArrayList<PointF>(blobs.size());
            List<Point2> corners = new ArrayList<Point2>(blobs.size() * 2);

            for (int s = 0; s < blobs.size(); s++)
            {
                Blob blob = blobs.get(s);

                points.add(blob.center.copy());
                corners.add(blob.corner1.copy());
                corners.add(blob.corner2.copy());
            }

            // center is the centroid of the blob centers, not of their end points.
            center = GeometryUtils.centroid(points).getPoint();
            // region is built from both end points of every blob, so its bounds cover the full
            // extent of every run.
            region = new ExtremePoints(corners);
        }

        public Cluster(List<Blob> blobs)
        {
            this.blobs = null;
            this.center = PointF.ZERO.copy();
            this.region = null;
            // The blobs are copied into a new list, so later changes to the caller's list do not
            // change the cluster.
            this.blobs = new ArrayList<Blob>();
            this.blobs.addAll(blobs);
            buildRegion();
        }

        @Override
        public Point2 getPoint()
        {
            return GeometryUtils.toIntPoint(center);
        }
    }

    /**
     * One matched run pattern on a scan line, stored as its two end points in image coordinates.
     */
    protected static class Blob
    {
        public Point2 corner1;
        public Point2 corner2;
        public PointF center;
        public float length;

        public Blob(Point2 a, Point2 b)
        {
            this.corner1 = Point2.ZERO.copy();
            this.corner2 = Point2.ZERO.copy();
            this.center = PointF.ZERO.copy();
            this.length = 0.0F;
            a.copyTo(corner1);
            b.copyTo(corner2);
            // The center is the float midpoint of the ends. For (10, 5) and (21, 5) it is (15.5,
            // 5), and the length below is 12.
            center = new PointF((corner1.getX() + corner2.getX()) / 2.0F, (corner1.getY() + corner2.getY()) / 2.0F);
            length = (float)(GeometryUtils.distance(corner1, corner2)) + 1.0F;
        }
    }

}

/*
 * Finds line zones in a binarized image by generating scan-line segments and handing them to a
 * ZoneWorker subclass together with a LineDetectorStep ranker. detectRegions scans horizontal
 * lines across the whole image and runs a single-pass SimpleDetector. detectLines scans inside
 * given clustering zones and runs the four-pass ColumnDetector. ListDetector and CountDetector
 * wrap these two calls as ValueAction tasks whose run stores the zones in the shared results
 * field. The cancel token is passed down to every detector.
 */
package com.aspose.omr.lines;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.curve.Ranker;
import com.aspose.omr.curve.ScanLineFactory;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.curve.ZoneLayout;
import com.aspose.omr.parallel.Holder;
import com.aspose.omr.parallel.ValueAction;

import java.util.ArrayList;
import java.util.List;

class Detector extends ZoneLayout
{
    /**
     * The rectangle covers the full image, so every horizontal scan line spans the whole width;
     * side is passed through unchanged, and the detector gets threshold 3 and the single size 1.
     */
    public static List<Zone> detectRegions(ByteBitmap image, int side, CancelCheck cancelToken)
    {
        List<LineSegment> segments = ScanLineFactory.horizontalLines(image, new IntRectangle(0, 0, image.width, image.height), side);
        LineDetectorStep finder = new LineDetectorStep();
        int[] values = {1};
        SimpleDetector detector = new SimpleDetector(image, segments, finder, 3, values, cancelToken);
        return detector.detectZones();
    }
    /**
     * Runs the four-pass ColumnDetector over scan lines taken only inside the given zones, with
     * the same threshold 3 and size {1} as detectRegions.
     */
    public static List<Zone> detectLines(ByteBitmap image, List<com.aspose.omr.clustering.Zone> zones, CancelCheck cancelToken)
    {
        List<LineSegment> segments = collectBlocks(image, zones);
        // Gives the token a chance to stop the work after scan-line collection and before the more
        // costly zone detection starts.
        cancelToken.checkCancelled(true);
        LineDetectorStep finder = new LineDetectorStep();
        int[] values = {1};
        ColumnDetector detector = new ColumnDetector(image, segments, finder, 3, values, cancelToken);
        return detector.detectZones();
    }

    /**
     * Concatenates the scan lines of each zone in list order; an empty zone list yields an empty
     * list, and then the detector has no segments to work on.
     */
    public static List<LineSegment> collectBlocks(ByteBitmap image, List<com.aspose.omr.clustering.Zone> zones)
    {
        List<LineSegment> blocks = new ArrayList<LineSegment>();
        for (int i = 0; i < zones.size(); i++)
        {
            com.aspose.omr.clustering.Zone block = zones.get(i);
            List<LineSegment> segments = ScanLineFactory.generateScanLines(image, block);
            blocks.addAll(segments);
        }
        return blocks;
    }

    /**
     * Task form of detectLines: the clustering zones are fixed at construction and the result is
     * stored on run.
     */
    static class ListDetector extends AbstractDetector
    {
        protected List<com.aspose.omr.clustering.Zone> blocks;

        public ListDetector(ByteBitmap bounds, List<com.aspose.omr.clustering.Zone> zones, CancelCheck settings)
        {
            super(bounds, settings);
            this.blocks = zones;
        }

        @Override
        public void run(Holder holder)
        {
            // Replaces the initial empty list, so results holds this run's zones only and nothing
            // from an earlier run.
            this.results = detectLines(this.bounds, this.blocks, this.settings);
        }
    }

    /**
     * Task form of detectRegions, with count passed as its side argument.
     */
    static class CountDetector extends AbstractDetector
    {
        protected int count;

        public CountDetector(ByteBitmap bounds, int count, CancelCheck settings)
        {
            super(bounds, settings);
            this.count = count;
        }

        @Override
        public void run(Holder holder)
        {
            this.results = detectRegions(this.bounds, this.count, this.settings);
        }
    }


    /**
     * results starts as an empty list, so reading it before run gives no zones rather than null.
     */
    abstract static class AbstractDetector implements ValueAction
    {
        protected ByteBitmap bounds;
        protected CancelCheck settings;
        public List<Zone> results = new ArrayList<Zone>();

        public AbstractDetector(ByteBitmap bounds, CancelCheck settings)
        {
            this.bounds = bounds;
            this.settings = settings;
        }

        @Override
        public abstract void run(Holder holder);
    }

    /**
     * Single-pass worker: each segment is converted to bytes once and scanned with the configured
     * scales.
     */
    static class SimpleDetector extends ZoneWorker
    {
        public SimpleDetector(ByteBitmap image, List<LineSegment> segments, Ranker ranker, int threshold,
                              int[] sizes, CancelCheck cancelToken)
        {
            super(image, segments, ranker, threshold, sizes, cancelToken);
        }

        @Override
        protected List<Zone> detectZonesIn(Ranker ranker, LineSegment segment)
        {
            // Samples the image along the segment into a separate bitmap, so zone search works on
            // that strip instead of the whole image.
            ByteBitmap line = LineRasterizer.extractLine(image, segment.start, segment.end, (byte)-1);
            byte[] data = toBytes(line);
            // null means no zones are known yet for this segment; mode and scales come from the
            // ZoneWorker base.
            List<Zone> result = buildZones(null, segment, data, ranker, mode, scales);
            return result;
        }
    }

    /**
     * Multi-pass worker: the same segment is converted four different ways, and the zones from
     * every pass are collected in one list.
     */
    static class RegionDetector extends ZoneWorker
    {
        public RegionDetector(ByteBitmap image, List<LineSegment> segments, Ranker ranker, int threshold,
                              int[] sizes, CancelCheck cancelToken)
        {
            super(image, segments, ranker, threshold, sizes, cancelToken);
        }

        @Override
        protected List<Zone> detectZonesIn(Ranker ranker, LineSegment segment)
        {
            ByteBitmap line = LineRasterizer.extractLine(image, segment.start, segment.end, (byte)-1);
            List<Zone> result = new ArrayList<Zone>();

            byte[] data = toBytes(line);
            // Only this first pass uses the configured scales; the three later passes call
            // buildZonesSized with null in that position and get the zones gathered so far.
            List<Zone> zones = buildZones(result, segment, data, ranker, this.mode, this.scales);
            result.addAll(zones);

            // Second view of the strip: filtered at defaultScale with the arguments 15 and 0.9f.
            data = toBytesWithFilter(line, defaultScale, 15, 0.9f);
            zones = buildZonesSized(result, segment, data, ranker, this.mode, null);
            result.addAll(zones);

            data = toBytesDefault(line);
            zones = buildZonesSized(result, segment, data, ranker, this.mode, null);
            result.addAll(zones);

            // Last view, built with toBytesFlag (2, true, 30, 0.9f); its zones are appended after
            // those of the other three passes.
            data = toBytesFlag(line, 2, true, 30, 0.9f);
            zones = buildZonesSized(result, segment, data, ranker, this.mode, null);
            result.addAll(zones);

            return result;
        }
    }

    /**
     * Runs the same four passes in the same order as RegionDetector; detectLines uses this class
     * for zones restricted to clustering blocks.
     */
    static class ColumnDetector extends ZoneWorker
    {
        public ColumnDetector(ByteBitmap image, List<LineSegment> segments, Ranker ranker, int threshold,
                              int[] sizes, CancelCheck cancelToken)
        {
            super(image, segments, ranker, threshold, sizes, cancelToken);
        }

        @Override
        protected List<Zone> detectZonesIn(Ranker ranker, LineSegment segment)
        {
            ByteBitmap line = LineRasterizer.extractLine(image, segment.start, segment.end, (byte)-1);
            List<Zone> result = new ArrayList<Zone>();

            byte[] data = toBytes(line);
            List<Zone> zones = buildZones(result, segment, data, ranker, this.mode, this.scales);
            result.addAll(zones);

            data = toBytesWithFilter(line, defaultScale, 15, 0.9f);
            zones = buildZonesSized(result, segment, data, ranker, this.mode, null);
            result.addAll(zones);

            data = toBytesDefault(line);
            zones = buildZonesSized(result, segment, data, ranker, this.mode, null);
            result.addAll(zones);

            data = toBytesFlag(line, 2, true, 30, 0.9f);
            zones = buildZonesSized(result, segment, data, ranker, this.mode, null);
            result.addAll(zones);

            return result;
        }
    }
}

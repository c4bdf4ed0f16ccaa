package com.aspose.omr.cluster;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineRasterizer;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.PointPair;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.ObjectList;
import com.aspose.omr.curve.LineGrouper;
import com.aspose.omr.curve.QuadUtils;
import com.aspose.omr.curve.ScanLineFactory;
import com.aspose.omr.curve.ZebraElementFilter;
import com.aspose.omr.curve.Zone;
import com.aspose.omr.grid.Config;
import com.aspose.omr.grid.Item;
import com.aspose.omr.parallel.ParallelRunner;
import com.aspose.omr.parallel.Slot;
import com.aspose.omr.parallel.SlotAction;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the left and right {@link Cluster}s of every {@link Item} of the given configs.
 * <p>
 * Each item's search area is refined via {@link #refineCurve(Item, double, ClusterParams)},
 * then the best {@link Cluster} is built from the {@link Zone}s found in it.
 * </p>
 */
public class ClusterOptimizer {
    /**
     * Optimizes all clusters in the given configs.
     *
     * @param configs List of grid configs to optimize
     * @param puddle  Source puddle bitmap
     * @param finder  Cluster finder strategy
     * @param stage   Progress stage for cancellation checks
     */
    public static void optimize(List<Config> configs, ByteBitmap puddle, Finder finder, CancelCheck stage) {
        stage.checkCancelled(true);
        // Histograms for every rule are computed before any item is processed.
        ClusterHelper.collectLines(configs, puddle, stage);

        stage.checkCancelled(true);
        // Items shared between rules or configs appear once here, so only one slot writes each
        // item's offsets.
        List<Item> items = mergeGroups(configs);

        // One parameter set is shared by all slots, and the code here never writes to it.
        ClusterParams params = new ClusterParams();

        stage.checkCancelled(true);
        new OptimizerTask(items, puddle, finder, params, stage).execute();
    }

    /**
     * Optimizes a single cluster item: refines curve and builds left/right clusters.
     *
     * @param item   The cluster item to optimize
     * @param puddle Source puddle bitmap
     * @param finder Cluster finder strategy
     * @param params Cluster optimization parameters
     * @param stage  Progress stage for cancellation checks
     */
    protected static void optimizeGroup(Item item, ByteBitmap puddle, Finder finder, ClusterParams params,
                                        CancelCheck stage) {
        stage.checkCancelled(true);
        Finder child = finder.withCluster(item.index, item.group.indexes);

        // Kind 4 builds the left cluster only, 3 the right only, and 2 both. Other kinds leave
        // both offsets unchanged.
        if ((4 == item.point.kind) || (2 == item.point.kind)) {
            // build left cluster
            boolean left = true;
            double slope = measureAngle(item, left);
            QuadPoints curve = refineCurve(item, slope, params);
            item.leftOffset = buildCluster(curve, slope, (float) item.group.averageWeight, item.index, puddle, child, params, left);
        }

        if ((3 == item.point.kind) || (2 == item.point.kind)) {
            // build right cluster
            boolean right = false;
            double slope = measureAngle(item, right);
            QuadPoints curve = refineCurve(item, slope, params);
            item.rightOffset = buildCluster(curve, slope, (float) item.group.averageWeight, item.index, puddle, child, params, right);
        }
    }

    /**
     * Builds a search quad around the item's center, aligned to the given slope
     * and at least as high as the group's average spread.
     *
     * @param item   Item with its quad and group
     * @param slope  Measured cluster line angle (radians)
     * @param params Cluster optimization parameters
     * @return Refined quad, or the item's quad if it cannot be refined
     */
    protected static QuadPoints refineCurve(Item item, double slope, ClusterParams params) {
        // Without a group there is no average spread to use, so the quad is kept.
        if (null == item.group) return item.point.outline;
        // This is the distance from the top edge's midpoint to the bottom edge's line, i.e. the
        // quad's height at its middle.
        double troughStep = GeometryUtils.absoluteDistanceToLine(
                GeometryUtils.midpoint2(item.point.outline.topLeft, item.point.outline.topRight),
                new LineFit(item.point.outline.bottomLeft, item.point.outline.bottomRight));
        double trough = MathHelper.maxDouble(troughStep, item.group.averageSpread);

        LineFit anchorLine = GeometryUtils.lineThroughPoint2(slope, item.point.center);

        LineFit leftSpread = GeometryUtils.lineThroughPoint(slope,
                Point2.copyOf(GeometryUtils.midpoint2(item.point.outline.topLeft, item.point.outline.bottomLeft)));
        LineFit rightSpread = GeometryUtils.lineThroughPoint(slope,
                Point2.copyOf(GeometryUtils.midpoint2(item.point.outline.topRight, item.point.outline.bottomRight)));

        PointPair leftKey = GeometryUtils.lineIntersection(anchorLine, leftSpread);
        PointPair rightKey = GeometryUtils.lineIntersection(anchorLine, rightSpread);

        // Lines that do not intersect leave the quad unrefined.
        if ((null == leftKey) || (null == rightKey)) return item.point.outline;

        // half the height around each intersection, at least 1.5
        double count = MathHelper.maxDouble(trough / 2.0, 1.5);
        // For example, a trough of 10 passes 5 to offsetPair along each edge line's angle, and a
        // trough of 2 passes 1.5.
        LineSegment lineSegment = new LineSegment(GeometryUtils.offsetCandidates(count, leftSpread.getAngle(), leftKey.getPoint()));
        LineSegment lineLine = new LineSegment(GeometryUtils.offsetCandidates(count, rightSpread.getAngle(), rightKey.getPoint()));
        return GeometryUtils.quadFromSegments(lineSegment, lineLine);
    }

    /**
     * Measures the cluster line angle of an item.
     * <p>
     * Uses the left or right edge of the group's bounds, or the item's own quad
     * if it has no group.
     * </p>
     *
     * @param item Item with grouped clusters
     * @param left True for left edge, false for right edge
     * @return Measured angle in radians
     */
    protected static double measureAngle(Item item, boolean left) {
        if (null != item.group) {
            // The angle comes from the group's bounds edge, not from this item's own quad.
            LineSegment lineLine = left
                    ? new LineSegment(item.group.bounds.topLeft, item.group.bounds.bottomLeft)
                    : new LineSegment(item.group.bounds.topRight, item.group.bounds.bottomRight);

            LineFit debug = new LineFit(lineLine.start, lineLine.end);
            LineFit right = GeometryUtils.lineThroughPoint(debug.getAngle(), lineLine.start);
            return right.getAngle();
        }

        // Without a group, the line through the quad's diagonal midpoints sets the angle.
        LineSegment lineLine = GeometryUtils.quadCenterSegments(item.point.outline);
        LineFit debug = new LineFit(lineLine.start, lineLine.end);

        return debug.getAngle();
    }

    /**
     * Builds the best cluster from the zones found in the given area.
     *
     * @param quad   Search area quad
     * @param angle  Measured cluster line angle (radians)
     * @param scale  Average weight of the group
     * @param offset Cluster index
     * @param puddle Source puddle bitmap
     * @param finder Cluster finder strategy
     * @param params Cluster optimization parameters
     * @param left   True for left edge, false for right edge
     * @return Best matching cluster or null
     */
    protected static Cluster buildCluster(QuadPoints quad, double angle, float scale, int offset,
                                          ByteBitmap puddle, Finder finder, ClusterParams params, boolean left) {
        // Scale can only widen this. A scale of 2 gives 42, and a scale of 0.5 keeps 21.
        float maxSpan = MathHelper.maxFloat(params.maxSpan, scale * params.maxSpan);
        // With the default ratio of 2, a scale of 2 gives 4.0 and a scale of 0.5 is raised to 1.5.
        float spanRatio = MathHelper.maxFloat(1.5f, scale * params.spanRatio);

        QuadPoints seed = QuadUtils.distortQuad(left, quad, angle, params.startOffset * scale, maxSpan, spanRatio);
        List<Zone> points = collectSegments(puddle, seed, offset, finder);
        // At scale 1 the kept range is 13.6 to about 20.4; at scale 2 it is 27.2 to about 40.8.
        List<Zone> lightTable = ZebraElementFilter.filterByRange(points, params.threshold * scale,
                params.maxThreshold * scale);

        // The distance limit is at least params.scale. A scale of 0.5 gives 1.0, and a scale of 2
        // gives 3.0.
        ObjectList<Zone> mediumTable = ZebraElementFilter.selectByDistance(left, quad,
                MathHelper.maxFloat(params.scale, 1.5f * scale), lightTable);

        int span = left ? LineRasterizer.lineLength(quad.topLeft, quad.bottomLeft)
                : LineRasterizer.lineLength(quad.topRight, quad.bottomRight);
        // The minimum group size is round(span * 0.4), clamped to 1..samples. A span of 12 gives
        // 5, a span of 1 gives 1, and a span of 30 is capped at 8.
        int average = MathHelper.minInt(MathHelper.maxInt(1, (int) (span * params.weightFactor + 0.5)), params.samples);

        return bestCluster(mediumTable, offset, average);
    }

    /**
     * Collects {@link Zone}s along the scan lines of the given quad.
     *
     * @param puddle Source puddle bitmap
     * @param quad   Search area quad
     * @param offset Cluster index
     * @param finder Cluster finder strategy
     * @return List of detected zones
     */
    protected static List<Zone> collectSegments(ByteBitmap puddle, QuadPoints quad, int offset, Finder finder) {
        List<Zone> zones = new ArrayList<Zone>(0);

        // Zones from all scan lines are pooled before filtering.
        List<LineSegment> points = ScanLineFactory.edgeSegments(quad, 1);

        for (int i = 0; i < points.size(); i++) {
            LineSegment point = points.get(i);
            zones.addAll(finder.detect(puddle, point));
        }

        return zones;
    }

    /**
     * Groups zones and returns the best-weight cluster among groups of sufficient size.
     *
     * @param points List of zones to cluster
     * @param offset Cluster index
     * @param count  Minimum number of zones in a group
     * @return Best matching cluster or null
     */
    protected static Cluster bestCluster(List<Zone> points, int offset, int count) {
        // No zones means no cluster, and grouping is skipped.
        if (points.size() <= 0) return null;

        List<List<Zone>> clusters = LineGrouper.groupMarks(points);
        Cluster result = null;
        for (int i = 0; i < clusters.size(); i++) {
            List<Zone> item = clusters.get(i);

            // If every group is too small, the result stays null.
            if (item.size() < count) continue;
            // On equal weight the earlier group is kept, because better prefers its first
            // argument.
            result = Cluster.better(result, new Cluster(item, offset), Cluster.BestType.WEIGHT);
        }

        return result;
    }

    /**
     * Merges deduplicated cluster items from all configs into a flat list.
     *
     * @param configs List of grid configs
     * @return Flat list of {@link Item}s
     */
    protected static List<Item> mergeGroups(List<Config> configs) {
        List<Item> items = new ArrayList<Item>();
        // Items keep first-seen order: config by config, then left, right and central segments.
        ByteKeyedMap<Item, Item> unique = new ByteKeyedMap<Item, Item>();

        for (int i = 0; i < configs.size(); i++) {
            Config config = configs.get(i);
            List<Item> points = new ArrayList<Item>();

            if (null != config.leftRule)
                points.addAll(config.leftRule.segments);
            if (null != config.rightRule)
                points.addAll(config.rightRule.segments);

            if (null != config.centralRule)
                points.addAll(config.centralRule.segments);

            for (int index = 0; index < points.size(); index++) {
                Item item = points.get(index);
                if (unique.containsKey(item))
                    continue;

                items.add(item);
                unique.add(item, item);
            }
        }

        return items;
    }

    /**
     * Detection parameters for {@link Cluster}s, scaled by the group's average weight.
     */
    protected static class ClusterParams {
        /**
         * These are the defaults, and the shown code only reads them.
         */
        float startOffset = 0;
        float maxSpan = 21;
        float spanRatio = 2.0f;
        float threshold = 13.6f;
        float maxThreshold = 20.400002f;
        float scale = 1.0f;
        float weightFactor = 0.4f;
        int samples = 8;
    }

    /** Parallel task that optimizes all Item clusters from all configs. */
    protected static class OptimizerTask implements SlotAction {
        protected List<Item> items;
        protected ByteBitmap image;
        protected Finder finder;
        protected ClusterParams params;
        protected CancelCheck progress;

        OptimizerTask(List<Item> items, ByteBitmap image, Finder finder, ClusterParams params,
                      CancelCheck progress) {
            this.items = items;
            this.image = image;
            this.finder = finder;
            this.params = params;
            this.progress = progress;
        }

        void execute() {
            ParallelRunner.DEFAULT.runWithLimit(items.size(), this);
        }

        @Override
        public void run(Slot slot) {
            // Slot k takes items k, k + count, and so on, so each item is optimized by exactly one
            // slot.
            for (int index = slot.index; index < items.size(); index += slot.count) {
                if (progress.checkCancelled(false)) return;

                optimizeGroup(items.get(index), image, finder, params, progress);
            }
        }
    }
}

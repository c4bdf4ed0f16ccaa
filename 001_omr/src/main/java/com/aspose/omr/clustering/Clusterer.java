package com.aspose.omr.clustering;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.OrientationHelper;
import com.aspose.omr.budget.CancelCheck;
import com.aspose.omr.core.BoundsProvider;
import com.aspose.omr.core.NeighborIndex;
import com.aspose.omr.core.SpatialIndex2;
import com.aspose.omr.lines2.Component;

import java.util.ArrayList;
import java.util.List;

/**
 * Clusters components into zones
 */
public class Clusterer
{
    /**
     * Minimal fraction of overlapping in additional clustering
     */
    private static final double FINAL_OVERLAPPING_RATIO = 0.3;

    /**
     * Detects direction index of the component, basing on the direction of its edges
     */
    static int directionIndex(double angle)
    {
        // The angle is normalized with principalAngle before it is compared against the four
        // reference axes.
        double correctedAngle = OrientationHelper.principalAngle(angle);

        int index = Zone.StrokeDirection.HORIZONTAL;
        // Starting at 2*Pi lets the first axis test set the best match.
        double minAngleDiff = Math.PI * 2;

        // Compute the best distance to each axe
        // We assume that the touching practically can be only horizontal, vertical or slant
        double horizontalDiff = GeometryUtils.angularDifference(correctedAngle, 0.0);
        if (horizontalDiff < minAngleDiff)
        {
            minAngleDiff = horizontalDiff;
            index = Zone.StrokeDirection.VERTICAL;
        }

        double verticalDiff = MathHelper.min(
                GeometryUtils.angularDifference(correctedAngle, Math.PI * 0.5),
                GeometryUtils.angularDifference(correctedAngle, -Math.PI * 0.5));
        if (verticalDiff < minAngleDiff)
        {
            minAngleDiff = verticalDiff;
            index = Zone.StrokeDirection.HORIZONTAL;
        }

        // Every axis test uses strict less-than, so on a tie the axis tested earlier keeps the
        // index.
        double diagDiff = GeometryUtils.angularDifference(correctedAngle, Math.PI * 0.25);
        if (diagDiff < minAngleDiff)
        {
            minAngleDiff = diagDiff;
            index = Zone.StrokeDirection.DIAGONAL_PI4;
        }

        // -Pi/4 is the same line direction as 3*Pi/4 turned by Pi, so it is stored as
        // DIAGONAL_3PI4.
        double antiDiagDiff = GeometryUtils.angularDifference(correctedAngle, -Math.PI * 0.25);
        if (antiDiagDiff < minAngleDiff)
        {
            minAngleDiff = antiDiagDiff;
            index = Zone.StrokeDirection.DIAGONAL_3PI4;

        }

        return index;
    }

    /**
     * Converts components into zones
     * Computes direction indices for each zone
     *
     * @param components Components to process
     */
    public static List<Zone> toZones(List<Component> components)
    {
        // Create zones
        List<Zone> zones = new ArrayList<Zone>();
        // One zone per component, in input order, with thickness fixed at 1. An empty component
        // list gives an empty zone list.
        for (int zoneIndex = 0; zoneIndex < components.size(); zoneIndex++)
        {
            zones.add(new Zone(
                    components.get(zoneIndex).bounds,
                    directionIndex(components.get(zoneIndex).angle),
                    1));
        }

        return zones;
    }

    /**
     * Clusters zones by overlapping
     * Only same direction zones will be merged together
     */
    static List<Zone> clusterZones(List<Zone> zones, CancelCheck checker)
    {
        // Zones join only when their intersection covers at least 30% of the smaller box's area.
        return clusterWith(zones, new DirectionalGrouper(), FINAL_OVERLAPPING_RATIO, checker);
    }

    /**
     * Clusters zone bounds corresponding to the specified grouping rule
     */
    static List<Zone> clusterWith(List<Zone> zones, GroupingStrategy grouping, double overlappingThreshold, CancelCheck checker)
    {
        // Flood-fills groups of zones linked by enough overlap, directly or through other zones.
        // The grouping strategy then reduces each group.
        List<Zone> resultZones = new ArrayList<Zone>();

        // Nothing to cluster
        if (zones.size() <= 1)
        {
            // Zero or one zone needs no merging. A fresh list holding the same Zone objects is
            // returned.
            resultZones.addAll(zones);
            return resultZones;
        }

        // Build the index
        List<ClusterItem> items = ClusterItem.wrap(zones);
        // The visited flags live on the wrappers, so the caller's zones are never marked.
        SpatialIndex2<ClusterItem> index = new NeighborIndex<ClusterItem>(items);

        // Build the clusters
        for (int itemIndex = 0; itemIndex < items.size(); itemIndex++)
        {
            // On cancel, only the zones grouped so far are returned, so the result can be partial.
            if (checker.checkCancelled(false))
            {
                return resultZones;
            }

            ClusterItem seed = items.get(itemIndex);
            // Each item joins exactly one cluster, because it is marked visited as soon as it is
            // taken.
            if (!seed.visited)
            {
                seed.visited = true;

                List<ClusterItem> cluster = new ArrayList<ClusterItem>();
                List<ClusterItem> frontier = new ArrayList<ClusterItem>();
                List<ClusterItem> borders = new ArrayList<ClusterItem>();
                cluster.add(seed);
                borders.add(seed);

                // Breadth-first expansion: each round queries neighbours of the items added in the
                // previous round only.
                while (0 < borders.size())
                {
                    // Enumerate existing border
                    for (int borderIndex = 0; borderIndex < borders.size(); borderIndex++)
                    {
                        ClusterItem center = borders.get(borderIndex);
                        double centerSquare = center.zone.bounds.getWidth() * center.zone.bounds.getHeight();

                        // Check every close component
                        List<ClusterItem> potentials = index.query(center.zone.bounds, 0);
                        for (int potentialIndex = 0; potentialIndex < potentials.size(); potentialIndex++)
                        {
                            ClusterItem potential = potentials.get(potentialIndex);
                            if (potential.visited)
                            {
                                continue;
                            }

                            // If overlapping is big enough, add to frontier and actual cluster
                            IntRectangle overlapping = IntRectangle.intersect(center.zone.bounds, potential.zone.bounds);
                            double potentialSquare = potential.zone.bounds.getWidth() * potential.zone.bounds.getHeight();
                            // Overlap area is compared with the smaller area times the threshold.
                            // With 0.3, boxes of area 100 and 400 need an overlap of at least 30.
                            // A small box lying inside a large one passes.
                            if (overlapping.getWidth() * overlapping.getHeight() < MathHelper.min(centerSquare, potentialSquare) * overlappingThreshold)
                            {
                                continue;
                            }

                            // Marking before expansion keeps an item from being added twice when
                            // several border items overlap it.
                            potential.visited = true;
                            frontier.add(potential);
                            cluster.add(potential);
                        }
                    }

                    // Now non visited frontier items will became a base for further enumeration
                    borders = frontier;
                    frontier = new ArrayList<ClusterItem>();
                }

                // Group the cluster items with specified strategy
                if (0 < cluster.size())
                {
                    // One cluster can yield several zones; DirectionalGrouper emits one per
                    // direction present.
                    resultZones.addAll(grouping.group(ClusterItem.unwrap(cluster)));
                }
            }
        }

        return resultZones;
    }

    /**
     * Operates the items with marker indicating whether the zone has been visited
     */
    protected static class ClusterItem implements BoundsProvider
    {
        /**
         * Exposes the wrapped zone's bounds so the spatial index can place the item.
         */
        @Override
        public IntRectangle getBounds()
        {
            return zone.bounds;
        }

        /**
         * Constructor: initializes item
         */
        public ClusterItem(Zone actualZone)
        {
            // Holds the zone by reference, so unwrap returns the caller's own Zone objects.
            zone = actualZone;
        }

        /**
         * Wrapped zone
         */
        public Zone zone;

        /**
         * Indicates wether the zone has been visited by clusterizer
         */
        public boolean visited = false;

        /**
         * Creates array of items from array of zones
         */
        public static List<ClusterItem> wrap(List<Zone> zones)
        {
            List<ClusterItem> items = new ArrayList<ClusterItem>();
            for (int zoneIndex = 0; zoneIndex < zones.size(); zoneIndex++)
            {
                items.add(new ClusterItem(zones.get(zoneIndex)));
            }

            return items;
        }

        /**
         * Unwraps zones from cluster items
         */
        public static List<Zone> unwrap(List<ClusterItem> items)
        {
            List<Zone> zones = new ArrayList<Zone>();
            for (int itemIndex = 0; itemIndex < items.size(); itemIndex++)
            {
                zones.add(items.get(itemIndex).zone);
            }

            return zones;
        }
    }

    interface GroupingStrategy
    {
        List<Zone> group(List<Zone> zones);
    }

    /**
     * Groups the specified zones by the direction
     */
    protected static class DirectionalGrouper implements GroupingStrategy
    {
        /**
         * Performs direction-based grouping
         *
         * @return Groups the provided zones by the direction
         */
        @Override
        public List<Zone> group(List<Zone> zones)
        {
            List<Zone> resultZones = new ArrayList<Zone>();

            // One bucket per StrokeDirection index, 0 to 3.
            List<Zone>[] zoneGroups = new List[4];
            for (int i = 0; i < zoneGroups.length; ++i)
            {
                zoneGroups[i] = new ArrayList<Zone>();
            }

            for (int zoneIndex = 0; zoneIndex < zones.size(); zoneIndex++)
            {
                Zone zone = zones.get(zoneIndex);
                switch (zone.direction)
                {
                    // An unknown direction value falls into the horizontal bucket, so no zone is
                    // dropped.
                    default:
                        // Add the zone to the horizontal group
                        zoneGroups[Zone.StrokeDirection.HORIZONTAL].add(zone);
                        break;

                    case Zone.StrokeDirection.VERTICAL:
                        // Add the zone to its direction group
                        zoneGroups[Zone.StrokeDirection.VERTICAL].add(zone);
                        break;

                    case Zone.StrokeDirection.DIAGONAL_PI4:
                        // Add the zone to its direction group
                        zoneGroups[Zone.StrokeDirection.DIAGONAL_PI4].add(zone);
                        break;

                    case Zone.StrokeDirection.DIAGONAL_3PI4:
                        // Add the zone to its direction group
                        zoneGroups[Zone.StrokeDirection.DIAGONAL_3PI4].add(zone);
                        break;
                }
            }

            // Add the joined origins for the clusters
            for (int groupIndex = 0; groupIndex < zoneGroups.length; groupIndex++)
            {
                if (0 < zoneGroups[groupIndex].size())
                {
                    // Buckets are emitted in index order, and empty buckets produce nothing.
                    resultZones.add(mergeBounds(zoneGroups[groupIndex]));
                }
            }

            return resultZones;
        }

        /**
         * Merges bounds of specified zones
         */
        protected Zone mergeBounds(List<Zone> zones)
        {
            // Requires a non-empty list. Direction comes from the first zone; thickness keeps the
            // default of 1.
            Zone resultZone = new Zone();
            resultZone.direction = zones.get(0).direction;

            int top = zones.get(0).bounds.getTop();
            int left = zones.get(0).bounds.getLeft();
            int right = zones.get(0).bounds.getRight();
            int bottom = zones.get(0).bounds.getBottom();
            for (int zoneIndex = 0; zoneIndex < zones.size(); zoneIndex++)
            {
                IntRectangle nextBounds = zones.get(zoneIndex).bounds;
                top = MathHelper.min(top, nextBounds.getTop());
                left = MathHelper.min(left, nextBounds.getLeft());
                right = MathHelper.max(right, nextBounds.getRight());
                bottom = MathHelper.max(bottom, nextBounds.getBottom());
            }

            // Adds 1 to width and height, treating right and bottom as inclusive: left 2 and right
            // 5 give width 4.
            resultZone.bounds = new IntRectangle(left, top, right - left + 1, bottom - top + 1);
            return resultZone;
        }

    }
}

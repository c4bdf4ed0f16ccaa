package com.aspose.omr.grid;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.binarize2.BoundsProvider;
import com.aspose.omr.binarize2.GeometryUtils;
import com.aspose.omr.binarize2.LineFit;
import com.aspose.omr.binarize2.LineSegment;
import com.aspose.omr.binarize2.QuadPoints;
import com.aspose.omr.curve.DistantPoints;

import java.util.ArrayList;
import java.util.List;

/**
 * Grouping of similar RNAs that represent different numbers in a common range.
 */
public class RapCluster implements BoundsProvider {
    /**
     * Segments belonging to this cluster.
     */
    public List<Item> segments;

    /**
     * RNA configuration rules for this RAP.
     */
    public RnaGroup spec;

    /**
     * Bounds of the RNA group.
     */
    public QuadPoints bounds;

    /**
     * Average row distance.
     */
    public double averageSpread;

    /**
     * Start indexes for the cluster counting from zero.
     */
    public int[] indexes = null;

    /**
     * Average threshold weight of all RNAs in this group.
     */
    public double averageWeight;

    /**
     * Create a group of RAPs from a collection of nearby segments provided as well as information regarding their configuration.
     *
     * @param items The collection of segments for this RAP.
     * @param spec  The RNA configuration specification.
     */
    RapCluster(List<Item> items, RnaGroup spec) {
        // The work below operates on copies, so the caller's items are left as they were, and each
        // copy's group points at this cluster. Bounds and stats are computed after filtering, so
        // they reflect only the matching segments.
        segments = copyMembers(items);
        this.spec = spec;

        // Keep only segments matching the spec
        this.segments = GridHelper.selectMatching(this.segments, this.spec);

        // Update cell weights in respect to this group
        GridHelper.updateWeights(this.segments, this.spec);

        // Sort segments
        this.segments.sort(new CellOrderComparator(this.spec));

        // Union Bounds
        this.bounds = unionBounds(this.segments);

        // Calculate the public properties
        computeStats();
    }

    /**
     * Copy constructor
     *
     * @param other The RAP cluster to be copied.
     */
    RapCluster(RapCluster other) {
        // Copy the segments
        this.segments = copyMembers(other.segments);

        // Copy spec reference
        this.spec = other.spec;

        // Copy the bounds
        this.bounds = new QuadPoints(other.bounds);

        // Copy property values
        this.averageWeight = other.averageWeight;

        this.averageSpread = other.averageSpread;

        // Copy indexes
        if (null != other.indexes) {
            // Indexes are copied element by element, while spec stays shared with the source
            // cluster.
            this.indexes = new int[other.indexes.length];
            System.arraycopy(other.indexes, 0, this.indexes, 0, this.indexes.length);
        }
    }

    /**
     * Setting group after copying makes the copies belong to this cluster rather than the one they
     * came from.
     */
    protected List<Item> copyMembers(List<Item> items) {
        // Duplicate the provided list of items
        List<Item> newMembers = new ArrayList<Item>(items.size());
        for (int i = 0; i < items.size(); i++) {
            Item member = items.get(i);
            newMembers.add(new Item(member));
        }

        // Update group pointers
        for (int i = 0; i < newMembers.size(); i++) {
            Item member = newMembers.get(i);
            member.group = this;
        }

        return newMembers;
    }

    /**
     * averageWeight is the mean segment threshold. averageSpread is the mean distance from each
     * top-edge midpoint to the bottom-edge line. With no segments, both are 1, which keeps them
     * usable as divisors elsewhere.
     */
    protected void computeStats() {
        double thresholdSum = 0;
        for (int i = 0; i < this.segments.size(); i++) {
            Item segment = this.segments.get(i);
            thresholdSum += segment.point.threshold;
        }
        if (this.segments.size() < 1) averageWeight = 1;
        else
            averageWeight = thresholdSum / this.segments.size();
        double rowSum = 0;
        for (int i = 0; i < this.segments.size(); i++) {
            Item segment = this.segments.get(i);
            rowSum += GeometryUtils.absoluteDistanceToLine(GeometryUtils.midpoint2(segment.point.outline.topLeft, segment.point.outline.topRight), new LineFit(segment.point.outline.bottomLeft, segment.point.outline.bottomRight));
        }
        if (this.segments.size() < 1) averageSpread = 1;
        else
            averageSpread = rowSum / this.segments.size();
    }

    /**
     * With no segments, the result is an all-EMPTY quad. With one segment, its own outline object
     * is returned. Otherwise, the cluster angle comes from the extreme edge midpoints, and the
     * left and right corners set the two side lines.
     */
    protected static QuadPoints unionBounds(List<Item> segments) {
        // Zero segments
        if (segments.size() <= 0) {
            return new QuadPoints(Point2.EMPTY, Point2.EMPTY, Point2.EMPTY, Point2.EMPTY);
        }

        // One segment
        if (1 == segments.size()) {
            return segments.get(0).point.outline;
        }

        // Lists of points
        List<Point2> left = new ArrayList<Point2>(), right = new ArrayList<Point2>(), center = new ArrayList<Point2>();

        // Loop the segments
        for (Item segment : segments) {
            // Copy left pair to list
            left.add(segment.point.outline.topLeft.copy());
            left.add(segment.point.outline.bottomLeft.copy());

            // Copy right pair to list
            right.add(segment.point.outline.topRight.copy());
            right.add(segment.point.outline.bottomRight.copy());

            // Copy the Center pair to the list
            center.add(GeometryUtils.midpoint2(segment.point.outline.topLeft, segment.point.outline.topRight));
            center.add(GeometryUtils.midpoint2(segment.point.outline.bottomLeft, segment.point.outline.bottomRight));
        }

        // Calculate angle of the cluster
        LineSegment baseLine2 = GeometryUtils.extremePoints(center);
        LineFit baseLine = new LineFit(baseLine2.start, baseLine2.end);

        // Calculate the side bounding lines
        return GeometryUtils.quadFromSegments(DistantPoints.getBalancedDistantPoints(left, baseLine.getAngle(), baseLine, false),
                // Right cluster
                DistantPoints.getBalancedDistantPoints(right, baseLine.getAngle(), baseLine, false)
        );
    }

    /**
     * @see BoundsProvider#getBounds()
     */
    @Override
    public QuadPoints getBounds() {
        return this.bounds;
    }

    /**
     * Copies the rap clusters
     */
    public static List<RapCluster> copyAll(List<RapCluster> clusters) {
        // Each cluster is copied through the copy constructor, so segments, bounds and indexes are
        // copied while spec is shared.
        List<RapCluster> newClusters = new ArrayList<RapCluster>();
        for (int i = 0; i < clusters.size(); i++) {
            RapCluster cluster = clusters.get(i);
            newClusters.add(new RapCluster(cluster));
        }
        return newClusters;
    }
}

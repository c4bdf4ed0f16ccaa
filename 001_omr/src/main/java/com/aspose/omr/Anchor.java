/*
 * Holds one candidate marker region's pixel samples and the values later stages attach to it.
 * Geometry comes from the samples on demand: the bounding box is computed once and cached, while
 * the centroid is recomputed on every call. EllipseFitter stores moments and invariants through
 * the setters and ComponentLabeler sets the density. getFeatures packs invariants and density for
 * the classifier, which records its verdict with setActive, and scorers read pixel count, fill
 * ratio and box edges to compare anchors.
 */
package com.aspose.omr;

import com.aspose.omr.collections5.ObjectList;

/**
 * A connected dark region of the binarized page that may be a reference marker: its pixels, its
 * moments as fitted by EllipseFitter, and the features TreeClassifier reads to mark it active.
 */
class Anchor
{
    /** The region's label from ComponentLabeler. */
    private final int id;
    /**
     * The list is shared, not copied: getPoints and getSamples both return it, and the cached
     * bounds go stale if it changes after getBounds has run.
     */
    private final ObjectList<PointSample> points;
    private double density;
    /**
     * False until the classifier sets it.
     */
    private boolean active;
    private SpatialMoments spatialMoments;
    private MomentCoefficients coefficients;
    private NormalizedMoments normalizedMoments;
    /**
     * Holds the invariants getFeatures reads; null until setSevenValues is called.
     */
    private SevenValueSet sevenValues;
    private BoundingBox bounds;

    Anchor(int id, ObjectList<PointSample> points)
    {
        this.id = id;
        this.points = points;
    }

    final ObjectList<PointSample> getPoints()
    {
        return points;
    }

    final ObjectList<PointSample> getSamples()
    {
        return points;
    }

    /**
     * The share of the image area that the region covers.
     */
    final void setDensity(double value)
    {
        density = value;
    }

    final boolean isActive()
    {
        return active;
    }

    final void setActive(boolean value)
    {
        active = value;
    }

    final SpatialMoments getSpatialMoments()
    {
        return spatialMoments;
    }

    final void setSpatialMoments(SpatialMoments value)
    {
        spatialMoments = value;
    }

    final MomentCoefficients getCoefficients()
    {
        return coefficients;
    }

    final void setCoefficients(MomentCoefficients value)
    {
        coefficients = value;
    }

    final NormalizedMoments getNormalizedMoments()
    {
        return normalizedMoments;
    }

    final void setNormalizedMoments(NormalizedMoments value)
    {
        normalizedMoments = value;
    }

    final void setSevenValues(SevenValueSet value)
    {
        sevenValues = value;
    }

    /**
     * The bounding box of the pixels, each pixel one unit square: a single pixel at (3,4) gives
     * left 3, top 4, width 1, height 1.
     */
    final BoundingBox getBounds()
    {
        // Computed on the first call only; later calls return the same box.
        if (bounds == null)
        {
            double minX = Double.MAX_VALUE, minY = Double.MAX_VALUE, maxX = -Double.MAX_VALUE, maxY = -Double.MAX_VALUE;
            for (int i = 0; i < points.size(); i++)
            {
                Point2D2 p = points.get(i).point;
                minX = Math.min(minX, p.getX());
                minY = Math.min(minY, p.getY());
                maxX = Math.max(maxX, p.getX());
                maxY = Math.max(maxY, p.getY());
            }
            // The +1 turns the span between extreme pixel coordinates into a pixel count: pixels
            // at x 3 and 7 give width 5.
            bounds = new BoundingBox(minX, minY, maxX - minX + 1, maxY - minY + 1);
        }
        return bounds;
    }

    /**
     * The bounding box as a quadrilateral.
     */
    final Quadrilateral getCorners()
    {
        BoundingBox b = getBounds();
        // Corners run top-left, bottom-left, bottom-right, top-right, with y growing downward.
        return new Quadrilateral(new Point2D2(b.getLeft(), b.getTop()), new Point2D2(b.getLeft(), b.getTop() + b.getHeight()),
            new Point2D2(b.getLeft() + b.getWidth(), b.getTop() + b.getHeight()), new Point2D2(b.getLeft() + b.getWidth(), b.getTop()));
    }

    final Quadrilateral toQuadrilateral()
    {
        return getCorners();
    }

    /**
     * The centroid of the pixels.
     */
    final Point2D2 getLocation()
    {
        // Recomputed on each call, unlike the bounds.
        double x = 0, y = 0;
        for (int i = 0; i < points.size(); i++)
        {
            x += points.get(i).point.getX();
            y += points.get(i).point.getY();
        }
        // The mean of the coordinates: pixels (0,0) and (2,4) give (1,2).
        return new Point2D2(x / points.size(), y / points.size());
    }

    final Point2D2 toPoint()
    {
        return getLocation();
    }

    /**
     * The pixel count, which the scorers compare between markers: the rotation marker is 1.385
     * times a corner marker.
     */
    final double getValue()
    {
        return points.size();
    }

    /**
     * The share of its bounding box that the region fills: 1 for an upright solid square.
     */
    final double getScore()
    {
        BoundingBox b = getBounds();
        // A square tilted 45 degrees fills half its box, so it scores 0.5.
        return points.size() / (b.getWidth() * b.getHeight());
    }

    /**
     * The region's size relative to the image, as set by ComponentLabeler.
     */
    final double getDensity()
    {
        return density;
    }

    /**
     * The tilt of the region in degrees, 0 to 45, estimated from how much of its bounding box it
     * fills: a square tilted by a fills 1 / (1 + sin 2a) of it.
     */
    final double getAngle()
    {
        // 1/score - 1 recovers sin 2a, and the clamp keeps asin's argument in 0 to 1 when the
        // score falls outside 0.5 to 1. Example: score 2/3 gives 0.5, asin 30 degrees, so a tilt
        // of 15 degrees.
        double s = Math.min(1.0, Math.max(0.0, 1.0 / getScore() - 1.0));
        return Math.toDegrees(Math.asin(s)) / 2.0;
    }

    /**
     * Shape features from the moment invariants that EllipseFitter stored; fit must run first.
     */
    final Features getFeatures()
    {
        return new Features(sevenValues.getCoefficient2(), sevenValues.getCoefficient7(), density);
    }

    /**
     * Elongation (second invariant), skew (seventh invariant) and the region's share of the image.
     */
    static final class Features
    {
        private final double ratio;
        private final double offset;
        private final double density;

        /**
         * Arguments come in the order getFeatures passes them: second invariant, seventh
         * invariant, density.
         */
        Features(double ratio, double offset, double density)
        {
            this.ratio = ratio;
            this.offset = offset;
            this.density = density;
        }

        double getRatio()
        {
            return ratio;
        }

        double getDensity()
        {
            return density;
        }

        double getOffset()
        {
            return offset;
        }
    }
}

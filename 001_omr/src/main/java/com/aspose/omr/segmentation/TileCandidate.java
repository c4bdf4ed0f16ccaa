/*
 * Holds one group's tiles together with the direction and tile size it was found at. Score, grid
 * region and pixel bounds are recomputed from the current point list on each call, so they follow
 * setPoints. The region is in tile units, and getBounds multiplies it by radius to get pixels.
 */
package com.aspose.omr.segmentation;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.collections5.ObjectList;

/**
 * A group of strong tiles of one direction. Points are tile-grid cells; each stands for a radius
 * by radius block of pixels.
 */
class TileCandidate
{
    private int direction;

    private int radius;

    /**
     * Stored as given, not copied, so changes to the passed list or to the list from getPoints
     * show here.
     */
    private ObjectList<ScoredPoint> points;

    public TileCandidate(int direction, int radius, ObjectList<ScoredPoint> points)
    {
        this.direction = direction;
        this.radius = radius;
        this.points = points;
    }

    /** A copy sharing the direction and radius, with its own list of the same points. */
    public TileCandidate(TileCandidate other)
    {
        // Only the list is new; the ScoredPoint objects are shared with other.
        this(other.direction, other.radius, new ObjectList<ScoredPoint>(other.points));
    }

    /** 0 horizontal, 1 vertical, 2 angle 45, 3 angle 135, as in TileProfiles.getDirection. */
    public int getDirection()
    {
        return direction;
    }

    public int getRadius()
    {
        return radius;
    }

    /** The pixel size of the block one point stands for. */
    public int getScale()
    {
        return radius;
    }

    public ObjectList<ScoredPoint> getPoints()
    {
        return points;
    }

    public void setPoints(ObjectList<ScoredPoint> points)
    {
        this.points = points;
    }

    /** Sum of the point scores. */
    public double getScore()
    {
        // Recomputed on every call, in time linear in the point count.
        double sum = 0;
        for (ScoredPoint p : points)
            sum += p.getScore();
        return sum;
    }

    /** The region the points cover on the tile grid. */
    public Region getRegion()
    {
        int left = Integer.MAX_VALUE, top = Integer.MAX_VALUE, right = Integer.MIN_VALUE, bottom = Integer.MIN_VALUE;
        for (ScoredPoint p : points)
        {
            left = Math.min(left, p.getX());
            top = Math.min(top, p.getY());
            right = Math.max(right, p.getX());
            bottom = Math.max(bottom, p.getY());
        }
        // The +1 makes each point cover its whole cell, so a single point at (2,3) spans to (3,4);
        // with no points a default IntRectangle is used.
        return new Region(points.size() == 0 ? new IntRectangle() : IntRectangle.fromCorners(left, top, right + 1, bottom + 1));
    }

    /** The pixel bounds of the points, clipped on the right at the image width. */
    public IntRectangle getBounds(int imageWidth)
    {
        IntRectangle grid = getRegion().getBounds();
        // With radius 8 and grid columns 2 to 5, pixels run from 16 to 40; an imageWidth of 30
        // cuts the right edge to 30, giving width 14. Top and height are never clipped.
        int left = grid.getLeft() * radius;
        int right = Math.min(grid.getRight() * radius, imageWidth);
        // Math.max keeps the width at 0 when left already lies past imageWidth.
        return new IntRectangle(left, grid.getTop() * radius, Math.max(0, right - left), grid.getHeight() * radius);
    }

    /**
     * Bounds of a candidate on the tile grid.
     */
    static class Region
    {
        private final IntRectangle bounds;

        Region(IntRectangle bounds)
        {
            this.bounds = bounds;
        }

        public IntRectangle getBounds()
        {
            // Returns a copy, so callers cannot change the stored bounds.
            return bounds.copy();
        }
    }
}

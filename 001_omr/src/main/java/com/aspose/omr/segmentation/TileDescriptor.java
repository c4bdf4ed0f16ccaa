/*
 * Describes one model entry. index is matched against the configured window sizes, and height
 * selects the direction: 0 horizontal, 1 vertical, 2 angle 45, 3 angle 135. width gives the
 * profile length for feature extraction, and region is the ScoreCache handed to PathScorer.
 */
package com.aspose.omr.segmentation;

import com.aspose.omr.filter.ScoreCache;

public class TileDescriptor
{
    private int index;

    private int width;

    private int height;

    private ScoreCache region;

    public int getIndex()
    {
        return index;
    }

    public void setIndex(int index)
    {
        this.index = index;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    public int getHeight()
    {
        return height;
    }

    public void setHeight(int height)
    {
        this.height = height;
    }

    public ScoreCache getRegion()
    {
        return region;
    }

    public void setRegion(ScoreCache region)
    {
        this.region = region;
    }

    public TileDescriptor(int index, int width, int height, ScoreCache region)
    {
        this.index = index;
        this.width = width;
        this.height = height;
        this.region = region;
    }
}

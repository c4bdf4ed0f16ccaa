/*
 * Holds a line segment as two float points, with index access where 0 is start and 1 is end.
 * getPoint returns a fresh zero point for any other index without storing it, and setPoint ignores
 * other indices. The constructors build new points from coordinates or store copy() results, so a
 * segment does not hold the argument point objects themselves.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.bitmap.PointF;

public class Segment
{
    public PointF start;
    public PointF end;

    public PointF getPoint(int ix)
    {
        switch(ix)
        {
            case 0: return start;
            case 1: return end;
            default: return new PointF(0.0F, 0.0F);
        }
    }

    public void setPoint(int ix, PointF value)
    {
        switch(ix)
        {
            case 0: start = value; break;
            case 1: end = value; break;
            default: break;
        }
    }

    public int getPointCount()
    {
        return 2;
    }

    public Segment()
    {
    }

    public Segment(LineSegment segment)
    {
        this.start = new PointF(segment.start.getX(), segment.start.getY());
        this.end = new PointF(segment.end.getX(), segment.end.getY());
    }

    public Segment(Segment src)
    {
        this.start = src.start.copy();
        this.end = src.end.copy();
    }
    
    public Segment(PointF start, PointF end)
    {
        this.start = start.copy();
        this.end = end.copy();
    }

    public Segment(float startX, float startY, float endX, float endY)
    {
        this.start = new PointF(startX, startY);
        this.end = new PointF(endX, endY);
    }
}

/*
 * Holds an x,y point in floats with copy helpers.
 */
package com.aspose.omr.imaging;

/**
 * A point with float coordinates.
 */
public class ColorStop
{
    private float x;
    private float y;

    public ColorStop()
    {
    }

    public ColorStop(float x, float y)
    {
        this.x = x;
        this.y = y;
    }

    /**
     * Each call returns a new point at (0, 0).
     */
    public static ColorStop empty()
    {
        return new ColorStop();
    }

    public float getX()
    {
        return x;
    }


    public float getY()
    {
        return y;
    }


    public void copyTo(ColorStop target)
    {
        target.x = x;
        target.y = y;
    }

    public ColorStop copy()
    {
        return new ColorStop(x, y);
    }
}

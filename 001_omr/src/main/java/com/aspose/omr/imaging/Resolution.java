/*
 * An immutable pair of values; getHorizontal and getVertical return the same fields as getX and
 * getY, so either naming works.
 */
package com.aspose.omr.imaging;

/**
 * A horizontal and vertical resolution, in dots per inch.
 */
public class Resolution
{
    private final double x;
    private final double y;

    public Resolution(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    public double getX()
    {
        return x;
    }

    public double getY()
    {
        return y;
    }

    public double getHorizontal()
    {
        return x;
    }

    public double getVertical()
    {
        return y;
    }
}

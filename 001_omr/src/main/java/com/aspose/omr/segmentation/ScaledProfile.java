/*
 * Holds one score grid built for a single window size. values is a row-major array with width
 * columns, and scale is the window size that averageProfiles uses to map reference cells into this
 * grid.
 */
package com.aspose.omr.segmentation;

class ScaledProfile
{
    private int scale;

    private int width;

    public int getScale()
    {
        return scale;
    }

    public void setScale(int scale)
    {
        this.scale = scale;
    }

    public int getWidth()
    {
        return width;
    }

    public void setWidth(int width)
    {
        this.width = width;
    }

    private double[] values;

    public double[] getValues()
    {
        return values;
    }

    public void setValues(double[] values)
    {
        this.values = values;
    }

    public ScaledProfile(int scale, int width, double[] values)
    {
        this.scale = scale;
        this.width = width;
        this.values = values;
    }
}

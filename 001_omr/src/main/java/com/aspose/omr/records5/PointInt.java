/*
 * Holds an int x and y, set from values or from a Point2, at 8 bytes per point. sizeOf totals an
 * array, so three points give 24.
 */
package com.aspose.omr.records5;

import com.aspose.omr.bitmap.Point2;

public class PointInt extends Record
{
    public int x = 0;
    public int y = 0;

    public PointInt()
    {
    }

    public PointInt(int x, int y)
    {
        this.x = x;
        this.y = y;
    }

    public PointInt(Point2 point)
    {
        x = point.getX();
        y = point.getY();
    }

    @Override
    public int size()
    {
        return SIZE;
    }

    private static final int SIZE = 8;

    public static int sizeOf(PointInt[] array)
    {
        return SIZE * array.length;
    }

}

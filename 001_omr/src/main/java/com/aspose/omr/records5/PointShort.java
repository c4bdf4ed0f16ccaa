/*
 * Holds a short x and y at 4 bytes per point, and sizeOf totals an array. The constructors narrow
 * ints by casting, so 70000 keeps only its low 16 bits and becomes 4464.
 */
package com.aspose.omr.records5;

import com.aspose.omr.bitmap.Point2;

public class PointShort extends Record
{
    public short x = 0;
    public short y = 0;

    public PointShort()
    {
    }

    public PointShort(int x, int y)
    {
        this.x = (short)x;
        this.y = (short)y;
    }

    public PointShort(Point2 point)
    {
        x = (short)point.getX();
        y = (short)point.getY();
    }

    @Override
    public int size()
    {
        return SIZE;
    }

    private static final int SIZE = 4;

    public static int sizeOf(PointShort[] array)
    {
        return SIZE * array.length;
    }

}

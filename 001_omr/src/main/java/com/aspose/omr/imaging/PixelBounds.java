/*
 * Two overloads of one bounds test against a bitmap's width and height fields.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;

/**
 * Tells whether a pixel position lies inside a bitmap.
 */
public final class PixelBounds
{
    private PixelBounds()
    {
    }

    public static boolean contains(ByteBitmap bitmap, Point2 point)
    {
        return contains(bitmap, point.getX(), point.getY());
    }

    public static boolean contains(ByteBitmap bitmap, int x, int y)
    {
        // Half-open: an x equal to width is outside, and a zero-size bitmap contains no point.
        return x >= 0 && y >= 0 && x < bitmap.width && y < bitmap.height;
    }
}

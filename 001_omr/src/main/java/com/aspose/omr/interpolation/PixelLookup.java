/*
 * Clamps a point onto the pixels of a bitmap.
 */
package com.aspose.omr.interpolation;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;

/**
 * Pixel positions relative to a bitmap.
 */
public final class PixelLookup
{
    private PixelLookup()
    {
    }

    /** The pixel of the bitmap nearest to the point: its coordinates clamped to the bitmap. */
    public static Point2 nearestInBounds(ByteBitmap bitmap, Point2 point)
    {
        // Each coordinate is clamped on its own, so (-3, 50) on a 40 by 30 bitmap gives (0, 29).
        return new Point2(Math.min(Math.max(point.getX(), 0), bitmap.width - 1),
                Math.min(Math.max(point.getY(), 0), bitmap.height - 1));
    }
}

/*
 * Tells whether a point falls on a black pixel of a ByteBitmap, testing the bounds first.
 */
package com.aspose.omr.interpolation;

import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.imaging.PixelBounds;

/**
 * Reads pixels of a binarized bitmap.
 */
public final class BitmapSampler
{
    private BitmapSampler()
    {
    }

    /** Whether the point lies in the bitmap on a black (foreground) pixel. */
    public static boolean isForeground(ByteBitmap bitmap, Point2 point)
    {
        // The bounds test comes first, so getValueAt is never reached for a point off the bitmap.
        return PixelBounds.contains(bitmap, point) && bitmap.getValueAt(point) == ByteBitmap.BLACK;
    }
}

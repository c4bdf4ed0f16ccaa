/*
 * Converts a bitmap to another pixel format by resampling it over a rectangle that covers it
 * whole, from (0, 0) to its width and height.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.IntRectangle;

/**
 * Converts bitmaps between pixel formats.
 */
public final class BarcodeCategory {
    private BarcodeCategory() {
    }

    /**
     * A copy of the whole bitmap in the given pixel format.
     */
    public static Bitmap convertFormat(Bitmap bitmap, int pixelFormat) {
        return Resampler.resample(bitmap, pixelFormat, new IntRectangle(0, 0, bitmap.getWidth2(), bitmap.getHeight2()));
    }
}

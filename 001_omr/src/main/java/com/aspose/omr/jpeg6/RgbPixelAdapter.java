/*
 * Adapts byte pixel data to an IntTransform. Each 3-byte group is packed into one opaque int, and
 * the area and points are passed on as copies. The LoadOptions overload always throws
 * NotSupportedException.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.filter3.IntTransform;
import com.aspose.omr.imaging4.LoadOptions;

/**
 * Adapter for converting byte array into ints.
 */
class RgbPixelAdapter implements ByteTransform {

    /**
     * Target transform.
     */
    private final IntTransform target;

    public RgbPixelAdapter(IntTransform target) {
        this.target = target;
    }

    @Override
    public final void transform(IntRectangle area, byte[] pixels, Point2 componentsPerSample, Point2 targetOffset) {
        // Rejects input whose length is not a whole number of 3-byte pixels.
        if ((pixels.length % 3) != 0) {
            throw new ArgumentException("Data must contain 3 bytes for each pixel.");
        }

        int[] result = new int[pixels.length / 3];
        int idx = 0;
        for (int i = 0; i < pixels.length; i += 3) {
            // Alpha is forced to 0xFF; byte i+2 goes to bits 16–23, byte i+1 to 8–15 and byte i to
            // 0–7. For example, bytes 10, 20, 30 pack to 0xFF1E140A.
            result[idx++] = 0xff000000 | ((255 & pixels[i + 2]) << 16) | ((255 & pixels[i + 1]) << 8) | (255 & pixels[i]);
        }

        // Copies are passed so the target cannot change the caller's rectangle or points.
        target.transform(area.copy(), result, componentsPerSample.copy(), targetOffset.copy());
    }

    @Override
    public final void transform(IntRectangle area, byte[] src, Point2 componentsPerSample, Point2 targetOffset, LoadOptions loadOptions) {
        throw new NotSupportedException();
    }
}

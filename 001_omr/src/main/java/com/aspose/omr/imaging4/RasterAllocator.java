package com.aspose.omr.imaging4;

import com.aspose.omr.System.SystemException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Size;

/**
 * Allocator for int[,]
 */
public class RasterAllocator {
    public static final String GUID = "0e8177d3-a541-4151-bf7e-568473b1cc76";
    /**
     * 0 disables the limit. Any positive value caps width*height per allocation.
     */
    private static int maxPixels = 0;

    /**
     * Gets maximum area of bitmap to allocate.
     * Attempt to allocate a bitmap with bigger area will lead to exception.
     * By default this parameter equals to zero and therefore unused.
     * You can define for your needs a appropriate value for maximum area of bitmap.
     */
    public static int getMaxPixels() {
        return maxPixels;
    }

    /**
     * Sets maximum area of bitmap to allocate.
     * Attempt to allocate a bitmap with bigger area will lead to exception.
     * By default this parameter equals to zero and therefore unused.
     * You can define for your needs a appropriate value for maximum area of bitmap.
     * Attempt to allocate a bitmap with area bigger than maxPixels will lead to exception.
     */
    public static void setMaxPixels(int value) {
        maxPixels = value;
    }

    /**
     * Allocates an array for pixels
     *
     * @param rect Rectangle size
     * @return Allocated array
     */
    @Deprecated
    public static Raster2 allocate(IntRectangle rect) {
        int[] pixels = null;
        // After each OutOfMemoryError the height is divided by a divisor that doubles each time.
        // For example 1000 rows become 500, 125, 15, then 0, which is clamped to 1.
        int div = 2;
        int width = rect.getWidth();
        int height = rect.getHeight();
        while (pixels == null) {
            try {
                int pixelCount = width * height;
                if (getMaxPixels() > 0
                        && pixelCount > getMaxPixels()) {
                    // Only OutOfMemoryError is caught below, so exceeding maxPixels throws at once
                    // and no smaller size is tried.
                    throw new SystemException();
                }

                pixels = new int[pixelCount];
            } catch (OutOfMemoryError e) {
                if (height > 1) {
                    height = height / div;
                    if (height <= 1) {
                        height = 1;
                        // div becomes 1 here so the shift below resets it to 2 for the width
                        // phase.
                        div = 1;
                    }
                } else if (width > 1) {
                    width = width / div;
                    if (width < 1) {
                        width = 1;
                    }
                } else {
                    // A 1x1 allocation that still fails rethrows the original error.
                    throw e;
                }

                div = div << 1;
            }
        }

        // The result may cover fewer rows or columns than requested but keeps the requested
        // location. Read the actual size from getBuffer.
        return new Raster2(new IntRectangle(
                rect.getLocation().copy(),
                new Size(width, height)),
                pixels);
    }
}

/*
 * Sizes pixel buffers under an optional pixel cap, shrinking the requested rectangle when
 * allocation fails, and converts between java.awt.Color and packed 32-bit ARGB ints with alpha in
 * the top byte and blue in the lowest.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.internal.OutOfMemoryException;
import com.aspose.omr.arrays.IntArrays;

import java.awt.Color;

public class ImageUtils
{
    /**
     * Zero or a negative value disables the cap; the value is static and shared by every caller.
     */
    private static int maxPixels;

    public static int getMaxPixels()
    {
        return maxPixels;
    }

    public static void setMaxPixels(int value)
    {
        maxPixels = value;
    }

    // Halves the height (then the width) of the rectangle until the pixel buffer can be allocated
    public static ImageData allocateBuffer(Rectangle2 rect)
    {
        int[] pixels = null;
        // The divisor doubles after each failure, so the cuts grow steeper: a height of 100
        // becomes 50, then 12, then 1, at which point factor resets to 1 and is doubled back to 2
        // for the width.
        int factor = 2;
        while (pixels == null)
        {
            try
            {
                final int count = rect.getWidth() * rect.getHeight();
                // Exceeding a positive cap throws OutOfMemoryException instead of allocating.
                if (ImageUtils.getMaxPixels() > 0 && count > ImageUtils.getMaxPixels())
                {
                    throw new OutOfMemoryException();
                }

                pixels = IntArrays.createIntArray(count);
            }
            catch (OutOfMemoryError error)
            {
                if (rect.getHeight() > 1)
                {
                    // The caller's rectangle is shrunk in place, so it ends up matching the
                    // returned buffer.
                    rect.setHeight(rect.getHeight() / factor);

                    if (rect.getHeight() <= 1)
                    {
                        rect.setHeight(1);
                        factor = 1;
                    }
                }
                else if (rect.getWidth() > 1)
                {

                    rect.setWidth(rect.getWidth() / factor);

                    if (rect.getWidth() < 1)
                    {
                        rect.setWidth(1);
                    }
                }
                else
                {
                    // A 1x1 rectangle that still cannot be allocated rethrows the error.
                    throw error;
                }

                factor <<= 1;
            }
        }

        return new ImageData(rect.copy(), pixels);
    }

    public static Color copyColor(Color color)
    {
        return new Color(color.getRGB(), true);
    }

    public static Color fromArgb(int alpha, int red, int green, int blue)
    {
        return new Color(red, green, blue, alpha);
    }

    public static Color fromRgb(int red, int green, int blue)
    {
        return new Color(red, green, blue, 255);
    }

    public static Color toColor(int argb)
    {
        // Example: 0x80FF0000 unpacks to alpha 128, red 255, green 0, blue 0.
        return fromArgb((argb >>> 24) & 0xff, (argb >>> 16) & 0xff, (argb >>> 8) & 0xff, (argb >>> 0) & 0xff);
    }

    public static int toArgb(Color color)
    {
        return color.getRGB();
    }

    public static int packArgb(int alpha, int red, int green, int blue)
    {
        return ((alpha & 0xff) << 24) | ((red & 0xff) << 16) | ((green & 0xff) << 8) | ((blue & 0xff) << 0);
    }

    public static int packRgb(int red, int green, int blue)
    {
        return packArgb(255, red, green, blue);
    }

    /**
     * Channels are returned as signed bytes, so values above 127 come out negative; for example, a
     * red of 200 gives -56.
     */
    public static byte getAlpha(int argb) { return (byte) ((argb >>> 24) & 0xff); }
    public static byte getRed(int argb) { return (byte) ((argb >>> 16) & 0xff); }
    public static byte getGreen(int argb) { return (byte) ((argb >>> 8) & 0xff); }
    public static byte getBlue(int argb) { return (byte) ((argb >>> 0) & 0xff); }
}

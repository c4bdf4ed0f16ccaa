/*
 * Two whole-image helpers. toPixels returns a new row-major array from getRGB with a scanline of
 * width. copyToImage writes such an array back with setRGB, so it must hold width * height
 * entries.
 */
package com.aspose.omr.pixels;

import java.awt.image.BufferedImage;

/**
 * Moves 32-bit ARGB pixels (row-major, one int a pixel) into and out of BufferedImages.
 */
public final class PixelConverter
{
    private PixelConverter()
    {
    }

    public static int[] toPixels(BufferedImage image)
    {
        return image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
    }

    public static void copyToImage(int[] pixels, BufferedImage image)
    {
        image.setRGB(0, 0, image.getWidth(), image.getHeight(), pixels, 0, image.getWidth());
    }
}

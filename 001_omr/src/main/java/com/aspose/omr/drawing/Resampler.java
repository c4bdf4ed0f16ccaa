/*
 * Crops the area under a rectangle out of one bitmap into a new bitmap of the requested pixel
 * format, by drawing the source shifted onto it.
 */
package com.aspose.omr.drawing;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.IntRectangle;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

/**
 * Copies part of a bitmap into a new bitmap of another pixel format.
 */
public final class Resampler {
    private Resampler() {
    }

    /**
     * A bitmap of rect's size in the given format holding the pixels of source under rect.
     */
    public static Bitmap resample(Bitmap source, int format, IntRectangle rect) {
        Bitmap result = new Bitmap(rect.getWidth(), rect.getHeight(), format);
        Graphics2D g = Bitmap.toBufferedImage(result).createGraphics();
        try {
            // Src copies source pixels, alpha included, rather than blending them over the new
            // image.
            g.setComposite(AlphaComposite.Src);
            BufferedImage pixels = Bitmap.toBufferedImage(source);
            // For a rect at (10, 20), source pixel (12, 25) lands at (2, 5).
            g.drawImage(pixels, -rect.getX(), -rect.getY(), null);
        } finally {
            g.dispose();
        }
        return result;
    }
}

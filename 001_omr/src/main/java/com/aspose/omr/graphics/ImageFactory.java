/*
 * Copies any java.awt image into a new Bitmap of a chosen pixel format by drawing it, then wraps
 * the result with the file format option.
 */
package com.aspose.omr.graphics;

import com.aspose.omr.bitmap.BaseImage;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.metafile.Option;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Makes bitmaps from java.awt images.
 */
public final class ImageFactory
{
    private ImageFactory()
    {
    }

    /**
     * A bitmap of the image's pixels in the given pixel format, marked as of the given file
     * format. An image that is still being produced is waited for.
     */
    public static BaseImage create(Image image, Option option, int pixelFormat)
    {
        // A BufferedImage is used as is; any other image goes through ImageIcon, which waits for
        // it to load so width and height are known.
        Image loaded = image instanceof BufferedImage ? image : new ImageIcon(image).getImage();
        Bitmap result = new Bitmap(loaded.getWidth(null), loaded.getHeight(null), pixelFormat);
        // Drawing onto the bitmap's own buffer converts the pixels into its format.
        Graphics2D g = Bitmap.toBufferedImage(result).createGraphics();
        try
        {
            g.drawImage(loaded, 0, 0, null);
        }
        finally
        {
            // Disposed in finally so the graphics context is released even if drawing fails.
            g.dispose();
        }
        return Bitmap.wrapImage(Bitmap.toBufferedImage(result), option);
    }
}

package com.aspose.omr.imaging;

import com.aspose.omr.bitmap.BaseImage;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;

/**
 * Creates the pixel buffer of a bitmap for a GDI+ pixel format code.
 */
public final class BufferedImageFactory
{
    // the 16 colors of the default 4 bpp palette
    private static final int[] PALETTE16 = {
            0xFF000000, 0xFF800000, 0xFF008000, 0xFF808000, 0xFF000080, 0xFF800080, 0xFF008080, 0xFF808080,
            0xFFC0C0C0, 0xFFFF0000, 0xFF00FF00, 0xFFFFFF00, 0xFF0000FF, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFFFF};

    private BufferedImageFactory()
    {
    }

    public static BufferedImage createBufferedImage(int width, int height, int format)
    {
        return createBufferedImage(width, height, format, false);
    }

    /**
     * A format without alpha gets an ARGB buffer when hasAlpha is set.
     */
    public static BufferedImage createBufferedImage(int width, int height, int format, boolean hasAlpha)
    {
        int type = BaseImage.fromPixelFormat(format);
        if (format == 197634)
        {
            return new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY,
                    new IndexColorModel(4, 16, PALETTE16, 0, false, -1, java.awt.image.DataBuffer.TYPE_BYTE));
        }
        if (hasAlpha && type != BufferedImage.TYPE_4BYTE_ABGR && type != BufferedImage.TYPE_4BYTE_ABGR_PRE
                && type != BufferedImage.TYPE_INT_ARGB)
        {
            type = BufferedImage.TYPE_INT_ARGB;
        }
        return new BufferedImage(width, height, type);
    }
}

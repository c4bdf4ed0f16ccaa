/*
 * Creates BufferedImage buffers from the pixel format codes that BaseImage.fromPixelFormat
 * understands.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.bitmap.BaseImage;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;

/**
 * Creates the pixel buffer of a bitmap for a GDI+ pixel format code.
 */
public final class BufferedImageFactory
{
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
        // This format gets a 4-bit indexed buffer built from ColorTables.nibbleTable instead of
        // the mapped type.
        if (format == 197634)
        {
            return new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY,
                    new IndexColorModel(4, 16, ColorTables.nibbleTable, 0, false, -1, java.awt.image.DataBuffer.TYPE_BYTE));
        }
        // Types that already carry alpha are kept, and any other type is widened to INT_ARGB.
        if (hasAlpha && type != BufferedImage.TYPE_4BYTE_ABGR && type != BufferedImage.TYPE_4BYTE_ABGR_PRE
                && type != BufferedImage.TYPE_INT_ARGB)
        {
            type = BufferedImage.TYPE_INT_ARGB;
        }
        return new BufferedImage(width, height, type);
    }
}

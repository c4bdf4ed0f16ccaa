package com.aspose.omr.imaging;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;

/**
 * Color tables of indexed pixel formats.
 */
public final class ColorTables
{
    /**
     * The ARGB colors of the 256 entries of the default palette of 8 bpp indexed bitmaps, the one
     * their pixel buffers are created with.
     */
    public static final int[] indexedArgb = createIndexedArgb();

    private ColorTables()
    {
    }

    private static int[] createIndexedArgb()
    {
        IndexColorModel model = (IndexColorModel) new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_INDEXED).getColorModel();
        int[] colors = new int[256];
        model.getRGBs(colors);
        return colors;
    }
}

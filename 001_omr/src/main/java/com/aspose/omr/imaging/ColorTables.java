package com.aspose.omr.imaging;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;

/**
 * Color tables of the indexed and gray pixel formats.
 */
public final class ColorTables
{
    /**
     * The ARGB colors of the default palette of 8 bpp indexed bitmaps, the one their pixel
     * buffers are created with.
     */
    public static final int[] indexedArgb = createIndexedArgb();

    /**
     * The ARGB colors of the default palette of 4 bpp indexed bitmaps.
     */
    public static final int[] nibbleTable = {
            0xFF000000, 0xFF800000, 0xFF008000, 0xFF808000, 0xFF000080, 0xFF800080, 0xFF008080, 0xFF808080,
            0xFFC0C0C0, 0xFFFF0000, 0xFF00FF00, 0xFFFFFF00, 0xFF0000FF, 0xFFFF00FF, 0xFF00FFFF, 0xFFFFFFFF};

    /**
     * 8-bit gray to 16-bit gray: entry g holds g * 257, so 0xAB becomes 0xABAB.
     */
    public static final int[] grayTable = new int[256];

    /**
     * Runs after the field initializers above, filling grayTable once at class load.
     */
    static
    {
        for (int g = 0; g < 256; g++)
        {
            grayTable[g] = g * 257;
        }
    }

    private ColorTables()
    {
    }

    private static int[] createIndexedArgb()
    {
        // The 256 colors are taken from the default palette of a 1x1 TYPE_BYTE_INDEXED image.
        IndexColorModel model = (IndexColorModel) new BufferedImage(1, 1, BufferedImage.TYPE_BYTE_INDEXED).getColorModel();
        int[] colors = new int[256];
        model.getRGBs(colors);
        return colors;
    }
}

package com.aspose.omr.imaging;

/**
 * Conversion tables for gray samples.
 */
public final class GrayTables
{
    /**
     * 8-bit gray to 16-bit gray: entry g holds g * 257, so 0xAB becomes 0xABAB.
     */
    public static final int[] grayTo16 = new int[256];

    static
    {
        for (int g = 0; g < 256; g++)
        {
            grayTo16[g] = g * 257;
        }
    }

    private GrayTables()
    {
    }
}

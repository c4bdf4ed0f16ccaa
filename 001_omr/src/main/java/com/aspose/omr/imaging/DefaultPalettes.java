/*
 * Builds a new table on every call, cube first and grays second, and wraps it in an
 * IndexedPalette.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.palette.ColorTable;

/**
 * The palette used where an indexed image has none: the 216 web-safe colors followed by a gray
 * ramp that fills the table to 256 entries.
 */
public final class DefaultPalettes
{
    private DefaultPalettes()
    {
    }

    public static ColorTable getDefault()
    {
        int[] values = new int[256];
        int i = 0;
        for (int r = 0; r < 6; r++)
        {
            for (int g = 0; g < 6; g++)
            {
                for (int b = 0; b < 6; b++)
                {
                    // The index is r*36 + g*6 + b, and each channel steps by 51 from 0 to 255.
                    values[i++] = 0xFF000000 | r * 51 << 16 | g * 51 << 8 | b * 51;
                }
            }
        }
        for (int k = 0; i < 256; k++)
        {
            // k runs 0..39 from i = 216, giving grays 6 to 248; the cube already holds black and
            // white.
            int level = (k + 1) * 255 / 41;
            values[i++] = 0xFF000000 | level << 16 | level << 8 | level;
        }
        return new IndexedPalette(values);
    }
}

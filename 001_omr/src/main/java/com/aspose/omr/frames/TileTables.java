/*
 * build reads the bit depth, photometric value and palette from the TIFF options and returns
 * either a single palette table or one grey-level table per sample, each indexed by the raw sample
 * value.
 */
package com.aspose.omr.frames;

import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.tiff3.TiffOptions;

/**
 * Lookup tables that turn the sample values of a TIFF frame into colors.
 */
public final class TileTables
{
    private TileTables()
    {
    }

    /**
     * Palette images (photometric 3) get one table of ARGB colors by index. Other images get one
     * table per sample, giving each sample value (the high 8 bits of wider samples) as 0 to 255;
     * WhiteIsZero (photometric 0) inverts its first sample.
     */
    public static int[][] build(TiffOptions options)
    {
        // Only the first sample's bit count is used for every table, and capping it at 8 keeps
        // each table at 256 entries at most.
        int bits = Math.min(options.getBitsPerSample()[0], 8);
        int levels = 1 << bits;
        if (options.getPhotometric() == 3)
        {
            ColorTable palette = options.getPalette();
            int[] colors = new int[levels];
            for (int i = 0; i < levels; i++)
            {
                // Indexes beyond the palette, or every index when there is no palette, become
                // opaque black.
                colors[i] = palette != null && i < palette.getCount() ? palette.getValue(i) : 0xFF000000;
            }
            return new int[][] { colors };
        }

        int[][] tables = new int[Math.max(1, options.getSamplesPerPixel())][levels];
        for (int sample = 0; sample < tables.length; sample++)
        {
            for (int value = 0; value < levels; value++)
            {
                // Stretches 0..levels-1 onto 0..255: with 4 bits, value 1 gives 17 and 15 gives
                // 255. The levels == 1 test avoids dividing by zero when the bit count is zero.
                int scaled = levels == 1 ? 0 : value * 255 / (levels - 1);
                tables[sample][value] = sample == 0 && options.getPhotometric() == 0 ? 255 - scaled : scaled;
            }
        }
        return tables;
    }
}

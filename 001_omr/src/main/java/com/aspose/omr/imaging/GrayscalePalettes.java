/*
 * Builds evenly spaced opaque gray ramps of any size; the create helpers wrap a ramp in an
 * IndexedPalette, with 16 and 256 entries for the 4-bit and 8-bit cases.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.palette.ColorTable;

/**
 * Gray ramps for indexed images: entry 0 is black and the last entry white, or the other way
 * round when inverted (white is zero).
 */
public final class GrayscalePalettes
{
    private GrayscalePalettes()
    {
    }

    public static int[] ramp(int count, boolean inverted)
    {
        int[] values = new int[count];
        for (int i = 0; i < count; i++)
        {
            // Integer division gives 0, 17, 34 ... 255 for count 16. count must be at least 2,
            // since 1 divides by zero.
            int level = 255 * (inverted ? count - 1 - i : i) / (count - 1);
            values[i] = 0xFF000000 | level << 16 | level << 8 | level;
        }
        return values;
    }

    public static ColorTable create(int count, boolean inverted)
    {
        return new IndexedPalette(ramp(count, inverted));
    }

    public static ColorTable create4Bit(boolean inverted)
    {
        return create(16, inverted);
    }

    public static ColorTable create8Bit(boolean inverted)
    {
        return create(256, inverted);
    }
}

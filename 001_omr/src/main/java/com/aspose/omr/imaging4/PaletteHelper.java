/*
 * Gives the non-inverted gray palettes, the same ones PaletteFactory builds with inverted false:
 * 256 entries for 8-bit pages, and 16 entries when no depth is given.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.imaging.GrayscalePalettes;

/**
 * Palettes for indexed TIFF pages: an 8-bit gray ramp, or a 4-bit one by default.
 */
public final class PaletteHelper
{
    private PaletteHelper()
    {
    }

    public static Argb32Palette create8BitPalette()
    {
        return new Argb32Palette(GrayscalePalettes.ramp(256, false));
    }

    public static Argb32Palette createDefaultPalette()
    {
        return new Argb32Palette(GrayscalePalettes.ramp(16, false));
    }
}

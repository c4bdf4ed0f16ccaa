/*
 * Builds gray palettes for indexed pixels by wrapping a GrayscalePalettes ramp in an
 * Argb32Palette. The entry count is two to the bit depth, 16 for 4-bit and 256 for 8-bit, and
 * inverted selects the reversed ramp.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.imaging.GrayscalePalettes;

/**
 * Gray palettes of 4 and 8 bit indexed TIFF data; inverted where white is zero.
 */
public final class PaletteFactory
{
    private PaletteFactory()
    {
    }

    public static Argb32Palette createPalette4(boolean inverted)
    {
        return new Argb32Palette(GrayscalePalettes.ramp(16, inverted));
    }

    public static Argb32Palette createPalette8(boolean inverted)
    {
        return new Argb32Palette(GrayscalePalettes.ramp(256, inverted));
    }
}

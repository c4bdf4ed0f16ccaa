/*
 * Picks gray palettes for dithering targets by delegating to GrayscalePalettes.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.palette.ColorTable;

/**
 * Target palettes of the ditherers.
 */
public final class PaletteFactory
{
    private PaletteFactory()
    {
    }

    public static ColorTable createMonochrome()
    {
        // Two entries, black at 0 and white at 1, never inverted.
        return GrayscalePalettes.create(2, false);
    }

    public static ColorTable createFourBit(boolean inverted)
    {
        return GrayscalePalettes.create4Bit(inverted);
    }

    public static ColorTable createEightBit(boolean inverted)
    {
        return GrayscalePalettes.create8Bit(inverted);
    }
}

/*
 * Static readers that unpack the bit depth and the palette flag of a packed pixel format code.
 */
package com.aspose.omr.enums;

/**
 * Reads the EMF+ (GDI+) pixel format codes: bits 8 to 15 hold the bits per pixel, and bit 16 is
 * set for a format with a palette.
 */
public final class PixelFormat {
    /**
     * The flag of the indexed formats.
     */
    private static final int INDEXED = 0x00010000;

    private PixelFormat() {
    }

    public static boolean hasPalette(int pixelFormat) {
        return (pixelFormat & INDEXED) != 0;
    }

    public static int getBitsPerPixel(int pixelFormat) {
        // For 0x00021808 the shift leaves 0x218 and the mask keeps 0x18, which is 24 bits per
        // pixel.
        return (pixelFormat >> 8) & 0xFF;
    }
}

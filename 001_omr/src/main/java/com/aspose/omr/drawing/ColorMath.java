/*
 * Packs 32-bit ARGB colours into 16-bit pixels by keeping the top bits of each channel, and
 * unpacks them back to ARGB that is either opaque or fully transparent.
 */
package com.aspose.omr.drawing;

/**
 * Conversions between 32-bit ARGB colors and packed 16-bit pixels: A is ARGB 1555, B is RGB 555
 * and C is RGB 565. Unpacking widens each channel by repeating its top bits.
 */
public final class ColorMath {
    private ColorMath() {
    }

    private static int widen5(int v) {
        // Repeats the top 3 bits in the low bits, so 31 maps to 255, 0 to 0 and 16 to 132.
        return (v << 3) | (v >> 2);
    }

    private static int widen6(int v) {
        return (v << 2) | (v >> 4);
    }

    /**
     * Alpha below 128 gives a transparent pixel.
     */
    public static int pack16A(int argb) {
        // The unsigned shift brings the top bit of alpha down to bit 0, so alpha 0x80 and above
        // sets bit 15.
        return ((argb >>> 31) << 15) | pack16B(argb);
    }

    public static int pack16B(int argb) {
        // Each channel keeps its top 5 bits: 0xFF8040C0 gives red 16, green 8 and blue 24, packed
        // as 0x4118.
        return (((argb >> 19) & 0x1F) << 10) | (((argb >> 11) & 0x1F) << 5) | ((argb >> 3) & 0x1F);
    }

    public static int pack16C(int argb) {
        return (((argb >> 19) & 0x1F) << 11) | (((argb >> 10) & 0x3F) << 5) | ((argb >> 3) & 0x1F);
    }

    public static int unpack16A(int pixel) {
        // Bit 15 becomes alpha 0xFF or 0; the opaque alpha from unpack16B is masked off first.
        return ((pixel & 0x8000) != 0 ? 0xFF000000 : 0) | (unpack16B(pixel) & 0x00FFFFFF);
    }

    public static int unpack16B(int pixel) {
        return 0xFF000000 | (widen5((pixel >> 10) & 0x1F) << 16) | (widen5((pixel >> 5) & 0x1F) << 8)
                | widen5(pixel & 0x1F);
    }

    public static int unpack16C(int pixel) {
        return 0xFF000000 | (widen5((pixel >> 11) & 0x1F) << 16) | (widen6((pixel >> 5) & 0x3F) << 8)
                | widen5(pixel & 0x1F);
    }
}

/*
 * Builds lookup tables that turn raw gray samples into 8-bit levels.
 */
package com.aspose.omr.color;

/**
 * Tables for building images from decoded samples.
 */
public final class ImageTypeFactory
{
    private ImageTypeFactory() {
    }

    /**
     * Maps every gray sample of the given bit depth to its 8-bit level; for example at depth 2 the
     * samples 0..3 give 0, 85, 170 and 255, and at depth 16 a sample keeps its high byte.
     */
    public static byte[] getGrayLevels(int bitDepth) {
        int count = 1 << bitDepth;
        byte[] levels = new byte[count];
        for (int i = 0; i < count; i++) {
            // Below depth 8 the samples are spread evenly over 0..255 with integer division; at
            // depth 4, sample 7 gives 7 * 255 / 15 = 119. At depth 8 or more the low bits are
            // dropped by shifting.
            levels[i] = (byte) (bitDepth >= 8 ? i >> (bitDepth - 8) : i * 255 / (count - 1));
        }
        return levels;
    }
}

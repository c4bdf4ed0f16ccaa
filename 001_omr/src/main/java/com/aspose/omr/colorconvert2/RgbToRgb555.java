/*
 * Packs each pixel into two little-endian output bytes holding three 5-bit fields. The fields are
 * taken from the first byte of each 2-byte source pixel, and source rows lie srcLineSize apart.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/**
 * Converts input to Rgb555 output, packing each pixel into 16 bits (5 bits per R, G, B plus 1 unused bit).
 */
public class RgbToRgb555 extends ColorConverter {
    private static final int MASK_5BIT = (1 << 5) - 1;
    private static final int BYTES_PER_PIXEL = 2;

    /// <summary>
    /// Convert to Rgb555.
    /// </summary>
    @Override
    protected void convertRow(byte[] src, int start, int pos, int bpp, int height, byte[] dest, int destStart, int destStride) {
        for (int row = 0; row < height; row++) {
            int rowSrc = start + (srcLineSize * row);
            int rowDest = (row * destStride) + destStart;

            for (int i = 0; i < bpp; i++) {
                // The value is scaled from 0..255 to 0..31 by dividing by 255/31, about 8.23, and
                // 0.5 is added before TypeUtil.toBits; e.g. 255 becomes 31.5, and masking with
                // 0x1F keeps five bits.
                int data = (0x1F & TypeUtil.toBits(((src[(i * BYTES_PER_PIXEL) + rowSrc] & 0xFF) / (255 / (double) MASK_5BIT)) + 0.5, 14));
                data |= (0x1F & TypeUtil.toBits(((src[(i * BYTES_PER_PIXEL) + rowSrc] & 0xFF) / (255 / (double) MASK_5BIT)) + 0.5, 14)) << 5;
                data |= (0x1F & TypeUtil.toBits(((src[(i * BYTES_PER_PIXEL) + rowSrc] & 0xFF) / (255 / (double) MASK_5BIT)) + 0.5, 14)) << 10;
                // Low byte first; the fields sit in bits 0 to 4, 5 to 9 and 10 to 14, and bit 15
                // stays clear.
                dest[rowDest++] = (byte) (data & 255);
                dest[rowDest++] = (byte) ((data & 0xFF00) >> 8);
            }
        }
    }
}

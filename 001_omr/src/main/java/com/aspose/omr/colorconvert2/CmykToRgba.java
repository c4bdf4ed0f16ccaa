/*
 * Turns each source byte into four output bytes. The byte is scaled to 0..1 and used for all three
 * colour values. A key value is derived from these, and the three colours and the key are written
 * clamped to 0..255, in the order green, blue, red, key. bpp is the number of samples read per
 * row, and rows are srcLineSize apart in the source and destStride apart in the destination.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * Expands each single-byte sample into four output bytes using a CMYK-style computation.
 */
public class CmykToRgba extends ColorConverter {
    @Override
    protected void convertRow(byte[] src, int start, int srcPixelPos, int bpp, int height, byte[] dest, int destStart, int destStride) {
        for (int row = 0; row < height; row++) {
            int rowSrc = start + (srcLineSize * row);
            int rowDest = (row * destStride) + destStart;

            for (int i = 0; i < bpp; i++) {
                double delta = 255.0;
                // Each sample is one byte at offset i in the row, so a destination row needs 4*bpp
                // bytes.
                double red = ((src[i + rowSrc] & 0xFF) / delta);
                double green = ((src[i + rowSrc] & 0xFF) / delta);
                double blue = ((src[i + rowSrc] & 0xFF) / delta);

                // The key is the smallest of the three values and 1.0; e.g. byte 51 gives 0.2 for
                // each value and a key of 0.2, written out as 51.
                double key = MathHelper.min(1.0, green);
                key = MathHelper.min(key, blue);
                key = MathHelper.min(key, red);

                // A key within 0.001 of 1 (source byte 255) zeroes the colours, so the division by
                // 1 - key below never runs with a divisor near zero.
                if (MathHelper.abs(key - 1.0) < 0.001) {
                    red = 0;
                    green = 0;
                    blue = 0;
                } else {
                    green = (green - key) / (1 - key);
                    blue = (blue - key) / (1 - key);
                    red = (red - key) / (1 - key);
                }

                // Each value is scaled back by 255, clamped to 0..255 and passed to
                // TypeUtil.roundToBits to get the output byte.
                dest[rowDest++] = TypeUtil.roundToBits(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, delta * green))), 14);
                dest[rowDest++] = TypeUtil.roundToBits(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, delta * blue))), 14);
                dest[rowDest++] = TypeUtil.roundToBits(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, delta * red))), 14);
                dest[rowDest++] = TypeUtil.roundToBits(Double.valueOf(MathHelper.max(0.0, MathHelper.min(255.0, delta * key))), 14);
            }
        }
    }
}

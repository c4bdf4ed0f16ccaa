package com.aspose.omr.colorconvert2;

/**
 * Converts two-byte Gray samples to RGB output without alpha (skips the second byte, expands gray to RGB).
 */
public class GrayAlphaToRgbNoAlpha extends ColorConverter {
    /// <summary>
    /// Convert to RGB24.
    /// </summary>
    @Override
    protected void convertRow(byte[] src, int start, int srcPixelPos, int bpp, int height, byte[] dest, int destStart, int destStride) {
        for (int row = 0; row < height; row++) {
            int rowSrc = start + (srcLineSize * row);
            int rowDest = (row * destStride) + destStart;
            int srcPos = rowSrc;

            // Reads the first of each two source bytes and writes three copies; the second byte is
            // never read.
            for (int i = 0; i < bpp; i++) {
                dest[rowDest++] = src[srcPos];
                dest[rowDest++] = src[srcPos];
                dest[rowDest++] = src[srcPos];
                srcPos += 2;
            }
        }
    }
}

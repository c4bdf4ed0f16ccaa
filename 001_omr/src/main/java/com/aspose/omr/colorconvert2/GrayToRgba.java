package com.aspose.omr.colorconvert2;

/**
 * Converts Gray input to four-byte output (copies the gray value into three bytes, opaque alpha).
 */
public class GrayToRgba extends ColorConverter {
    @Override
    protected void convertRow(byte[] src, int srcStart, int srcPixelPos, int bpp, int height, byte[] dest, int destStart, int destStride) {
        for (int row = 0; row < height; row++) {
            int rowSrc = srcStart + (srcLineSize * row);
            int rowDest = (row * destStride) + destStart;

            // The gray value goes into the first three output bytes and the fourth is an opaque
            // alpha of 0xFF. A destination row needs 4*bpp bytes.
            for (int i = 0; i < bpp; i++) {
                final byte val = src[i + rowSrc];
                dest[rowDest++] = val;
                dest[rowDest++] = val;
                dest[rowDest++] = val;
                dest[rowDest++] = (byte) 0xFF;
            }
        }
    }
}

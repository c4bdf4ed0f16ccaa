package com.aspose.omr.colorconvert2;

/**
 * Converts two-byte Gray samples to RGBA output
 * (copies the gray value into R, G, B and appends a fully-opaque alpha).
 */
public class GrayAlphaToRgba extends ColorConverter {
    /// <summary>
    /// Convert to Rgba32.
    /// </summary>
    @Override
    protected void convertRow(byte[] src, int start, int srcPixelPos, int bpp, int height, byte[] dest, int destStart, int destStride) {
        for (int row = 0; row < height; row++) {
            int rowSrc = start + (srcLineSize * row);
            int rowDest = (row * destStride) + destStart;
            int srcPos = rowSrc;

            // Only the first of each two source bytes is read; alpha is always written as 0xFF, so
            // source transparency is not carried over.
            for (int i = 0; i < bpp; i++) {
                byte pixel = src[srcPos];

                dest[rowDest++] = pixel;
                dest[rowDest++] = pixel;
                dest[rowDest++] = pixel;
                dest[rowDest++] = (byte) 0xFF; // opaque alpha

                srcPos += 2;
            }
        }
    }
}

package com.aspose.omr.colorconvert2;

/**
 * Converts GrayAlpha input to RGB output
 * (discards the alpha channel; maps gray value into R, G, B).
 */
public class GrayAlphaToRgb extends ColorConverter {
    /// <summary>
    /// Convert to Rgb24 (RGB, no alpha).
    /// </summary>
    @Override
    protected void convertRow(byte[] src, int srcStart, int srcPixelPos, int bpp, int height, byte[] dest, int destStart, int destStride) {
        for (int row = 0; row < height; row++) {
            int rowSrc = srcStart + (srcLineSize * row);
            int rowDest = (row * destStride) + destStart;
            int srcPos = rowSrc;

            // The source has two bytes per pixel and the output three, so a source row spans 2*bpp
            // bytes.
            for (int i = 0; i < bpp; i++) {
                final byte pixel = src[srcPos++];
                srcPos++; // skip alpha

                dest[rowDest++] = pixel;
                dest[rowDest++] = pixel;
                dest[rowDest++] = pixel;
            }
        }
    }
}

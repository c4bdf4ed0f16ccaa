package com.aspose.omr.colorconvert2;

/**
 * Converts Gray input to YUV output.
 */
public class GrayToYuv extends ColorConverter {
    @Override
    protected void convertRow(byte[] src, int srcStart, int srcPixelPos, int bpp, int height, byte[] dest, int destStart, int destStride) {
        // One output pixel per source byte pair. U and V are fixed at 0x80, so each destination row
        // needs 3 bytes per pair; source rows are srcLineSize apart.
        for (int row = 0; row < height; row++) {
            int i = srcStart + (srcLineSize * row);
            int index = (row * destStride) + destStart;
            for (int x = 0; x < bpp; x++, i += 2) {
                // Y
                dest[index] = src[i];

                // U
                dest[index + 1] = (byte) 0x80;

                // V
                dest[index + 2] = (byte) 0x80;
                index += 3;
            }
        }
    }
}

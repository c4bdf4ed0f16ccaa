package com.aspose.omr.colorconvert2;

/**
 * Converts Gray input to YUV output.
 */
public class GrayToYuv extends ColorConverter {
    @Override
    protected void convertRow(byte[] src, int srcStart, int srcPixelPos, int bpp, int height, byte[] dest, int destStart, int destStride) {
        int index = 0;
        // One output pixel per source byte pair. U and V are fixed at 0x80, so dest needs 3 bytes
        // per pair. The position arguments are ignored.
        for (int i = 0; i < src.length; i += 2) {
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

package com.aspose.omr.colorconvert2;

/**
 * Converts Gray input to GrayAlpha output (appends a fully-opaque alpha byte to every gray sample).
 */
public class GrayToGrayAlpha extends ColorConverter {
    @Override
    protected void convertRow(byte[] src, int srcStart, int srcPixelPos, int bpp, int height, byte[] dest, int destStart, int destStride) {
        int index = 0;
        // Walks the whole src array and ignores the position arguments; dest must hold
        // 2*src.length bytes.
        for (int i = 0; i < src.length; i++) {
            dest[index] = src[i];

            // set alpha to 255
            dest[index + 1] = (byte) 0xFF;
            index += 2;
        }
    }
}

package com.aspose.omr.colorconvert2;

/**
 * Converts 16-bit Gray input to 8-bit Gray output by keeping the first byte of each 2-byte sample.
 */
public class Gray16ToGray8 extends ColorConverter {
    @Override
    protected void convertRow(byte[] src, int srcStart, int srcPixelPos, int bpp, int height, byte[] dest, int destStart, int destStride) {
        int index = 0;
        // Walks the whole src array and ignores the position arguments; dest needs
        // ceil(src.length/2) bytes, e.g. 5 bytes give 3.
        for (int i = 0; i < src.length; i += 2) {
            // skip every second byte
            dest[index++] = src[i];
        }
    }
}

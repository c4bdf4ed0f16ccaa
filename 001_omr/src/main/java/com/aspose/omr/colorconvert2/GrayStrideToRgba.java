package com.aspose.omr.colorconvert2;

/**
 * Converts two-byte Gray samples to RGBA output, expanding gray pixels into 32-bit RGBA with an opaque alpha sample.
 */
public class GrayStrideToRgba extends ColorConverter {
    private static final int BYTES_PER_PIXEL = 2;

    @Override
    protected void convertRow(byte[] src, int start, int srcPixelPos, int bpp, int height, byte[] dest, int destStart, int destStride) {
        for (int row = 0; row < height; row++) {
            int rowSrc = start + (srcLineSize * row);
            int rowDest = (row * destStride) + destStart;
            int position = rowSrc;

            // The source advances two bytes per pixel, reading only the first; the output is four
            // bytes with 0xFF alpha, so a row needs 4*bpp bytes.
            for (int i = 0; i < bpp; i++) {
                final byte value = src[position];
                dest[rowDest++] = value;
                dest[rowDest++] = value;
                dest[rowDest++] = value;
                dest[rowDest++] = (byte) 0xFF;
                position += BYTES_PER_PIXEL;
            }
        }
    }
}

/*
 * Spreads one gray byte per pixel into three equal output bytes. convertRow reads interleaved rows
 * that lie srcLineSize apart. convertPlanar reads only the first plane and takes the columns of
 * the given area.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.bitmap.IntRectangle;

/**
 * Converts Gray input to RGB output (copies each pixel's gray value into R, G, B).
 */
public class GrayToRgb extends ColorConverter {
    /// <summary>
    /// Convert to RGB24.
    /// </summary>
    @Override
    protected void convertRow(byte[] src, int srcStart, int srcPixelPos, int bpp, int height, byte[] dest, int destStart, int destStride) {
        // Row r reads from srcStart + r*srcLineSize and writes at destStart + r*destStride, so the
        // strides of the two buffers can differ.
        for (int row = 0; row < height; row++) {
            int rowSrc = srcStart + (srcLineSize * row);
            int rowDest = (row * destStride) + destStart;

            for (int i = 0; i < bpp; i++) {
                final byte value = src[i + rowSrc];
                dest[rowDest++] = value;
                dest[rowDest++] = value;
                dest[rowDest++] = value;
            }
        }
    }

    /**
     * Source rows advance by planeStride and destination rows by destStride; e.g. area left 2,
     * right 5 writes 3 pixels, which is 9 bytes per destination row.
     */
    @Override
    protected void convertPlanar(IntRectangle area, byte[][] src, int srcStart, int srcStride, int bpp, int height, byte[] dest, int destStart, int destStride, int planeStride) {
        int rowSrc = srcStart;
        int rowDest = destStart;

        for (int row = 0; row < height; row++, rowSrc += planeStride, rowDest += destStride) {
            int localRowDest = rowDest;

            // Columns are absolute offsets within the plane row, while each destination row starts
            // writing at its first byte.
            for (int col = area.getLeft(); col < area.getRight(); col++) {
                final byte value = src[0][rowSrc + col];
                dest[localRowDest++] = value;
                dest[localRowDest++] = value;
                dest[localRowDest++] = value;
            }
        }
    }
}

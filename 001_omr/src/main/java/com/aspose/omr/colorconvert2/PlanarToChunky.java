/*
 * Interleaves separate channel planes into one output buffer, pixel by pixel, for the rows and
 * columns of the area. It has no per-row conversion, so output appears only through convertPlanar.
 */
package com.aspose.omr.colorconvert2;

import com.aspose.omr.bitmap.IntRectangle;

/**
 * Converts Planar pixel format to Chunky pixel format by interleaving component planes.
 * Only the planar path is implemented.
 */
public class PlanarToChunky extends ColorConverter {
    @Override
    protected void convertPlanar(IntRectangle area, byte[][] src, int srcStart, int srcStride, int bpp, int height, byte[] dest, int destStart, int destStride, int planeStride) {
        // Output is written from index 0 and in a continuous run, so destStart and destStride do
        // not affect where bytes go.
        int dp = 0;
        int cmpCount = sourceFormat.getChannelCount();

        for (int row = area.getTop(); row < area.getBottom(); row++) {
            int rows = row * planeStride;
            for (int col = area.getLeft(); col < area.getRight(); col++) {
                for (int cmp = 0; cmp < cmpCount; cmp++) {
                    // Each pixel writes one byte per channel in plane order; e.g. 3 channels and
                    // an area 2 wide give c0 c1 c2 c0 c1 c2 per row.
                    dest[dp++] = src[cmp][rows + col];
                }
            }
        }
    }

    @Override
    protected void convertRow(byte[] src, int srcStart, int srcPixelPos, int bpp, int height, byte[] dest, int destStart, int destStride) {
    }
}

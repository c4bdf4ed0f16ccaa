/*
 * Widens each row by interpolation. The first width/2 bytes of each width-long row are expanded to
 * fill the same row of the output, with 3:1 weights between neighbouring samples and edge samples
 * copied as they are.
 */
package com.aspose.omr.filter2;

import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.runtime.Debug;

class HorizontalFancyUpsampler implements ByteExpander {
    private final int sampleWidth;
    private final JpegComponent layout;
    private final int sampleHeight;

    public HorizontalFancyUpsampler(JpegComponent layout, int sampleWidth, int sampleHeight) {
        this.layout = layout;
        this.sampleWidth = sampleWidth;
        this.sampleHeight = sampleHeight;
    }

    @Override
    public final byte[] expand(byte[] input, int width, int height) {
        // Input and output share the row stride width; only the first halfWidth bytes of each
        // input row are read.
        Debug.assertTrue(width * height == input.length);
        int halfWidth = width >> 1;
        int rows = height;
        byte[] output = new byte[width * height];
        int start = 0;
        int outRow = 0;

        for (int row = 0; row < rows; ++row) {
            for (int pass = 0; pass < 2; ++pass) {
                int srcPos;
                // Pass 1 expands the next row from that row's own data, and that row's pass 0
                // later writes the same values; the last row is expanded twice in place.
                if (pass == 0) {
                    srcPos = row * width;
                } else if (row == rows - 1) {
                    srcPos = row * width;
                } else {
                    srcPos = (row + 1) * width;
                }

                // Output rows line up with input rows because dstPos starts at srcPos.
                int dstPos = srcPos;
                int value = input[srcPos++] & 255;
                output[dstPos++] = (byte) value;
                // e.g. samples 100 and 200 give (300+200+2)>>2 = 125.
                value = (value * 3 + (input[srcPos] & 255) + 2) >> 2;
                output[dstPos++] = (byte) value;

                int col;
                int center;
                // Each interior sample yields two outputs, leaning toward its left and then its
                // right neighbour; e.g. 100, 200, 40 give (600+100+1)>>2 = 175 and (600+40+2)>>2 =
                // 160.
                for (col = 0; col < halfWidth - 2; ++col) {
                    center = (input[srcPos++] & 255) * 3;
                    value = (center + (input[srcPos - 2] & 255) + 1) >> 2;
                    output[dstPos++] = (byte) value;
                    value = (center + (input[srcPos] & 255) + 2) >> 2;
                    output[dstPos++] = (byte) value;
                }

                // The last sample mirrors the left edge: it is blended once with its left
                // neighbour, then copied.
                center = input[srcPos] & 255;
                value = (center * 3 + (input[srcPos - 1] & 255) + 1) >> 2;
                output[dstPos++] = (byte) value;
                output[dstPos] = (byte) center;
            }
        }
        return output;
    }
}

/*
 * Doubles a plane in both directions with triangle weights. Samples occupy the top-left halfHeight
 * by halfWidth corner of a width by height array. Each source row yields two output rows, one
 * blended 3:1 with the row above and one with the row below, with edge rows using themselves. Each
 * blended row is widened to width bytes with 3:1 weights, so every output is a weight-16 sum over
 * four samples.
 */
package com.aspose.omr.filter2;

import com.aspose.omr.jpeg6.JpegComponent;
import com.aspose.omr.runtime.Debug;

class VerticalFancyUpsampler implements ByteExpander {
    private final JpegComponent layout;
    private final int sampleWidth;
    private final int sampleHeight;

    public VerticalFancyUpsampler(JpegComponent layout, int sampleWidth, int sampleHeight) {
        this.layout = layout;
        this.sampleWidth = sampleWidth;
        this.sampleHeight = sampleHeight;
    }

    @Override
    public final byte[] expand(byte[] input, int width, int height) {
        Debug.assertTrue(width * height == input.length);

        int halfWidth = width >> 1;
        int halfHeight = height >> 1;
        byte[] output = new byte[width * height];
        int dstPos = 0;
        int outRow = 0;

        for (int row = 0; row < halfHeight; ++row) {
            for (int pass = 0; pass < 2; ++pass) {
                // Pass 0 pairs the row with the row above and pass 1 with the row below; the first
                // and last rows pair with themselves.
                int srcPos = row * width;
                int neighbourPos;
                if (pass == 0) {
                    if (row == 0) {
                        neighbourPos = 0;
                    } else {
                        neighbourPos = (row - 1) * width;
                    }
                } else if (row == halfHeight - 1) {
                    neighbourPos = row * width;
                } else {
                    neighbourPos = (row + 1) * width;
                }

                // outRow advances once per pass, so source row r fills output rows 2r and 2r+1.
                dstPos = outRow++ * width;
                // The current row carries weight 3 and the neighbour weight 1, so each blend lies
                // in 0..1020.
                int first = (input[srcPos++] & 255) * 3 + (input[neighbourPos++] & 255);
                int second = (input[srcPos++] & 255) * 3 + (input[neighbourPos++] & 255);
                // e.g. rows at 100 and 60 give first 360 and (1440+8)>>4 = 90.
                int value = first * 4 + 8 >> 4;
                output[dstPos++] = (byte) value;
                // Rounding alternates between +8 and +7; e.g. first 400 and second 800 give
                // (1200+800+7)>>4 = 125.
                value = (first * 3 + second + 7) >> 4;
                output[dstPos++] = (byte) value;
                int left = first;
                int middle = second;

                int right;
                // Runs halfWidth-2 times, so with two outputs at each edge the row receives
                // exactly width bytes.
                for (int col = 0; col < halfWidth - 2; ++col) {
                    right = (input[srcPos++] & 255) * 3 + (input[neighbourPos++] & 255);
                    value = (middle * 3 + left + 8) >> 4;
                    output[dstPos++] = (byte) value;
                    value = (middle * 3 + right + 7) >> 4;
                    output[dstPos++] = (byte) value;
                    left = middle;
                    middle = right;
                }

                value = (middle * 3 + left + 8) >> 4;
                output[dstPos++] = (byte) value;
                // No sample lies to the right, so middle takes the full weight.
                value = (middle * 4 + 7) >> 4;
                output[dstPos] = (byte) value;
            }
        }
        return output;
    }
}

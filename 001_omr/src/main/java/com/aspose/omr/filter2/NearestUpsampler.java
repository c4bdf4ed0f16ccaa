/*
 * Widens each row by writing every sample twice. The first width/2 bytes of each width-long input
 * row become the full output row at the same offset.
 */
package com.aspose.omr.filter2;

import com.aspose.omr.jpeg6.JpegComponent;

class NearestUpsampler implements ByteExpander {
    private final JpegComponent layout;
    private final int sampleWidth;

    public NearestUpsampler(JpegComponent layout, int sampleWidth) {
        this.layout = layout;
        this.sampleWidth = sampleWidth;
    }

    @Override
    public final byte[] expand(byte[] input, int width, int height) {
        byte[] output = new byte[width * height];

        for (int row = 0; row < height; ++row) {
            int dstCol = 0;
            int rowStart = width * row;

            // With an odd width, the last byte of each output row stays zero.
            for (int col = 0; col < width >> 1; ++col) {
                output[rowStart + dstCol] = input[rowStart + col];
                output[rowStart + dstCol + 1] = input[rowStart + col];
                dstCol += 2;
            }
        }
        return output;
    }
}

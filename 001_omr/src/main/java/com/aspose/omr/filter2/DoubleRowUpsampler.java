/*
 * Doubles a sample plane in both directions. Each source row is blended 3:1 with the row above it,
 * and row 0 with itself. The blend is then spread horizontally with 3:1 weights into two bytes per
 * sample. expand hands rows one at a time to upsampleRow, which writes the result into two
 * consecutive output rows through a one-element array holder.
 */
package com.aspose.omr.filter2;

import com.aspose.omr.jpeg6.JpegComponent;

class DoubleRowUpsampler implements ByteExpander {
    private final JpegComponent layout;
    private final int sampleWidth;

    public DoubleRowUpsampler(JpegComponent layout, int sampleWidth) {
        this.layout = layout;
        this.sampleWidth = sampleWidth;
    }

    @Override
    public final byte[] expand(byte[] input, int width, int height) {
        // Sizes come from layout.horizontalBlocks, not from width or height. The input must hold at
        // least one full row.
        int rowWidth = this.layout.horizontalBlocks * 8 * 2;
        // Bytes short of a full row are dropped, so the output has as many rows as there are whole
        // input rows.
        int rowCount = input.length / rowWidth;
        byte[] output = new byte[rowWidth * rowCount];
        int srcRow = 0;
        int dstRow = 0;
        byte[][] holder = new byte[][]{output};
        this.upsampleRow(input, srcRow, srcRow, rowWidth, holder, dstRow);
        output = holder[0];
        ++srcRow;
        dstRow += 2;

        // srcRow advances by one per step while dstRow advances by two, so source row k fills
        // output rows 2k and 2k+1.
        while (dstRow < rowCount) {
            holder[0] = output;
            this.upsampleRow(input, srcRow, srcRow - 1, rowWidth, holder, dstRow);
            output = holder[0];
            dstRow += 2;
            ++srcRow;
        }
        return output;
    }

    private void upsampleRow(byte[] input, int row, int neighbourRow, int rowWidth, byte[][] holder, int dstRow) {
        // The bound stops a pass past the last row; e.g. with 5 rows, the call at dstRow 4 writes
        // row 4 only.
        for (int pass = 0; pass < 2 && rowWidth * dstRow < holder[0].length; ++pass) {
            int dstCol = 0;
            int srcCol = 0;
            // Only the first horizontalBlocks*8 bytes of each source row are read; each blend lies
            // in 0..1020.
            int first = ((input[row * rowWidth + srcCol] & 255) * 3 + (input[neighbourRow * rowWidth + srcCol] & 255));
            ++srcCol;
            int second = ((input[row * rowWidth + srcCol] & 255) * 3 + (input[neighbourRow * rowWidth + srcCol] & 255));
            ++srcCol;
            // Weights total 16 (4 vertical times 4 horizontal); e.g. both rows at 100 give first
            // 400 and (1600+8)>>4 = 100.
            int value = first * 4 + 8 >> 4;
            holder[0][rowWidth * dstRow + dstCol] = (byte) value;
            ++dstCol;
            // Rounding alternates between +8 and +7; e.g. samples 100 then 200 give
            // (1200+800+7)>>4 = 125.
            value = (first * 3 + second + 7) >> 4;
            holder[0][rowWidth * dstRow + dstCol] = (byte) value;
            ++dstCol;
            int left = first;
            int middle = second;

            int right;
            // Runs horizontalBlocks*8-2 times, so together with the two outputs at each edge the
            // row gets exactly rowWidth bytes.
            for (int col = 1; col < this.layout.horizontalBlocks * 8 - 1; ++col) {
                right = (input[row * rowWidth + srcCol] & 255) * 3 + (input[neighbourRow * rowWidth + srcCol] & 255);
                ++srcCol;
                value = (middle * 3 + left + 8) >> 4;
                holder[0][rowWidth * dstRow + dstCol] = (byte) value;
                ++dstCol;
                value = (middle * 3 + right + 7) >> 4;
                holder[0][rowWidth * dstRow + dstCol] = (byte) value;
                ++dstCol;
                left = middle;
                middle = right;
            }

            value = (middle * 3 + left + 8) >> 4;
            holder[0][rowWidth * dstRow + dstCol] = (byte) value;
            ++dstCol;
            // No sample lies to the right, so middle takes the full weight.
            value = (middle * 4 + 7) >> 4;
            holder[0][rowWidth * dstRow + dstCol] = (byte) value;
            ++dstRow;
        }
    }
}

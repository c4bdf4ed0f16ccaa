/*
 * Builds a new matrix whose rows are half the input rows' lengths, each entry the average of an
 * adjacent pair. An odd row length drops its last element, and the input is not modified.
 */
package com.aspose.omr.filter2;

class MatrixHalfBandAverager implements ShortMatrixReducer {
    @Override
    public final short[][] reduce(short[][] input) {
        short[][] output = new short[input.length][];

        for (int row = 0; row < input.length; ++row) {
            output[row] = new short[(input[row]).length / 2];
            int bias = 0;
            int dst = 0;
            int src = 0;

            // Averages neighbouring pairs with alternating rounding bias
            while (dst < (output[row]).length) {
                (output[row])[dst] = (short) ((input[row])[src]
                        + (input[row])[src + 1] + bias >> 1);
                // The bias flips 0, 1, 0, … so odd sums round down and up in turn; e.g. 3+4 gives
                // 3, and the next 3+4 gives 4.
                bias ^= 1;
                ++dst;
                src += 2;
            }
        }

        return output;
    }
}

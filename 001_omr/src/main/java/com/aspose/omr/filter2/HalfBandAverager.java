/*
 * Halves every row of a flat short array in place by averaging adjacent pairs into the row's first
 * half. The second half and any elements past the last full row stay unchanged.
 */
package com.aspose.omr.filter2;

class HalfBandAverager implements ShortRowFilter {
    @Override
    public final void filterRows(short[] values, int rowWidth) {
        int rowCount = values.length / rowWidth;
        int halfWidth = rowWidth >> 1;
        int rowStart = 0;

        for (int row = 0; row < rowCount; ++row) {
            int bias = 0;
            int dst = 0;

            // Averages neighbouring pairs with alternating rounding bias
            for (int src = 0; dst < halfWidth; src += 2) {
                // dst never passes src, so each pair is read before it is overwritten.
                values[rowStart + dst] = (short) (values[rowStart + src] + values[rowStart + src + 1] + bias >> 1);
                bias ^= 1;
                ++dst;
            }

            rowStart += rowWidth;
        }
    }
}

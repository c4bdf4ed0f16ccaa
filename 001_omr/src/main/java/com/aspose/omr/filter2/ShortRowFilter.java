/*
 * Declares a void operation over a flat short array with a row width; HalfBandAverager and
 * NoOpRowFilter implement it.
 */
package com.aspose.omr.filter2;

public interface ShortRowFilter {
    void filterRows(short[] input, int outWidth);
}

/*
 * smooth binarizes a line using a window mean and deviation taken from prefix sums, so each sample
 * costs the same whatever the window size.
 */
package com.aspose.omr.binarize2;

/**
 * Filters of a grey scan line (one byte a sample).
 */
public class BitmapFilters {

    /**
     * Sauvola threshold along the line: a sample becomes 0 when it is at or below mean * (1 + k *
     * (deviation / 128 - 1)) of the window samples centred on it, else 0xFF.
     */
    public static byte[] smooth(byte[] data, int window, float k) {
        // The arrays hold one more entry than data, so any window's sum takes two lookups; long
        // keeps the sums of squares from overflowing.
        long[] sums = new long[data.length + 1];
        long[] squares = new long[data.length + 1];
        for (int i = 0; i < data.length; i++) {
            int v = data[i] & 0xFF;
            sums[i + 1] = sums[i] + v;
            squares[i + 1] = squares[i] + (long) v * v;
        }
        // An even window grows by one, so 4 gives half 2 and five samples, and windows below 1 use
        // the sample alone. Windows near the ends are clipped, so n shrinks there.
        int half = Math.max(window, 1) / 2;
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            int from = Math.max(0, i - half);
            int to = Math.min(data.length, i + half + 1);
            int n = to - from;
            double mean = (double) (sums[to] - sums[from]) / n;
            double deviation = Math.sqrt(Math.max(0, (double) (squares[to] - squares[from]) / n - mean * mean));
            // A mean of 100, a deviation of 64 and k of 0.5 give 100 * (1 + 0.5 * (0.5 - 1)) = 75.
            double level = mean * (1 + k * (deviation / 128 - 1));
            result[i] = (data[i] & 0xFF) <= level ? 0 : (byte) 0xFF;
        }
        return result;
    }
}

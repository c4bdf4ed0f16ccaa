/*
 * Converts a grey scan line, one unsigned byte a sample, in several ways. apply and binarize
 * threshold it at a level taken from its histogram (Otsu or a dark percentile). quantize
 * thresholds each sample against a local mean. scale and resample change its length, and smooth
 * convolves it. apply, scale, resample, quantize and smooth write into a new array and leave the
 * input as it was. The levels themselves come from Thresholder.
 */
package com.aspose.omr.binarize2;

import com.aspose.omr.bitmap4.ByteBitmap;

/**
 * Transforms of a grey scan line (one byte a sample) into the 0 / 0xFF line that the run
 * searches read.
 */
public class ByteTransforms {

    /** Otsu threshold of the line: samples at or below the level become 0, the others 0xFF. */
    public static byte[] apply(byte[] data) {
        return apply(data, false);
    }

    /** {@link #apply(byte[])}, with 0 and 0xFF swapped when invert is set. */
    public static byte[] apply(byte[] data, boolean invert) {
        int[] histogram = new int[256];
        for (byte b : data) {
            histogram[b & 0xFF]++;
        }
        int level = Thresholder.otsuIndex(histogram);
        byte dark = invert ? (byte) 0xFF : 0;
        byte light = invert ? 0 : (byte) 0xFF;
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // The & 0xFF reads the sample as 0..255. Without it, values above 127 would compare as
            // negative and always fall dark.
            result[i] = (data[i] & 0xFF) <= level ? dark : light;
        }
        return result;
    }

    /** Stretches the line to length samples, each taking the nearest source sample. */
    public static byte[] scale(byte[] data, int length) {
        byte[] result = new byte[length];
        for (int i = 0; i < length; i++) {
            // The source index is i * sourceLength / length, rounded down and computed in long so
            // the product cannot overflow int. Stretching 4 samples to 8 takes source indices
            // 0,0,1,1,2,2,3,3.
            result[i] = data[(int) ((long) i * data.length / length)];
        }
        return result;
    }

    /** Resamples the line to length samples by linear interpolation. */
    public static byte[] resample(byte[] data, int length) {
        byte[] result = new byte[length];
        if (data.length == 0) {
            return result;
        }
        // The first and last outputs land exactly on the first and last samples, and a one-sample
        // target gets step 0 and copies sample 0. For example, 3 samples stretched to 5 give step
        // 0.5, so output 1 is the mean of samples 0 and 1.
        double step = length > 1 ? (double) (data.length - 1) / (length - 1) : 0;
        for (int i = 0; i < length; i++) {
            double pos = i * step;
            int i0 = (int) pos;
            // Clamping i1 keeps the last position inside the array; that position falls exactly on
            // the last sample with t = 0.
            int i1 = Math.min(i0 + 1, data.length - 1);
            double t = pos - i0;
            result[i] = (byte) Math.round((data[i0] & 0xFF) * (1 - t) + (data[i1] & 0xFF) * t);
        }
        return result;
    }

    /**
     * Local threshold: a sample becomes 0 when it is below quality times the mean of the window
     * samples centred on it, else 0xFF.
     */
    public static byte[] quantize(byte[] data, int window, float quality) {
        // Prefix sums: sums[k] is the total of the first k samples. Any window total is then one
        // subtraction, and the whole pass stays linear in the line length.
        long[] sums = new long[data.length + 1];
        for (int i = 0; i < data.length; i++) {
            sums[i + 1] = sums[i] + (data[i] & 0xFF);
        }
        // A window of 0 or less acts as 1. An even window grows to the next odd size, so 4 gives
        // half 2 and covers five samples.
        int half = Math.max(window, 1) / 2;
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            // Near the ends the window is clipped to the line, and the mean is taken over only the
            // samples it still covers.
            int from = Math.max(0, i - half);
            int to = Math.min(data.length, i + half + 1);
            double mean = (double) (sums[to] - sums[from]) / (to - from);
            result[i] = (data[i] & 0xFF) < quality * mean ? 0 : (byte) 0xFF;
        }
        return result;
    }

    /** Smoothing kernel of {@link #smooth(byte[], float[])}: 1/4, 1/2, 1/4. */
    public static final float[] KERNEL = {0.25f, 0.5f, 0.25f};

    /** Convolves the line with the centred kernel; the ends repeat the edge samples. */
    public static byte[] smooth(byte[] data, float[] kernel) {
        // For the three-tap KERNEL, half is 1, so output i mixes samples i-1, i and i+1. At i = 0
        // the index is clamped, and sample 0 serves as both the left and the centre tap.
        int half = kernel.length / 2;
        byte[] result = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            float sum = 0;
            for (int k = 0; k < kernel.length; k++) {
                int j = Math.min(Math.max(i + k - half, 0), data.length - 1);
                sum += kernel[k] * (data[j] & 0xFF);
            }
            // Sums above 255, which a kernel whose weights total more than 1 can produce, are
            // capped so the byte cast does not wrap them.
            result[i] = (byte) Math.min(255, Math.round(sum));
        }
        return result;
    }

    /** Samples at or below the level become 0, the others 0xFF. */
    public static byte[] threshold(byte[] data, byte level) {
        // The line is wrapped as a bitmap one row high so that the bitmap threshold can be reused
        // for it.
        return Thresholder.thresholdAtOrBelow(new ByteBitmap(data.length, 1, data), level).data;
    }

    /**
     * Thresholds the line at the level below which the darkest ratio part of area samples lie
     * (see {@link Thresholder#percentileThreshold(int[], double, int)}).
     */
    public static byte[] binarize(byte[] data, int area, float ratio) {
        int[] histogram = new int[256];
        for (byte b : data) {
            histogram[b & 0xFF]++;
        }
        // The histogram covers the whole line, but area is passed as given and is not taken from
        // data.length.
        return threshold(data, Thresholder.percentileThreshold(histogram, ratio, area));
    }
}

/*
 * Turns a grey scan line into a 0 / 0xFF line at one level for the whole line. apply counts the
 * 256 grey values, takes the level from Thresholder according to the mode and passes it to
 * ByteTransforms.threshold; applyShifted then trims the first dark sample of every run.
 */
package com.aspose.omr.binarize2;

/**
 * Binarization of a grey scan line (one byte a sample) into 0 (dark) and 0xFF (light).
 */
public class ByteFilters {

    /** Threshold at the Otsu level of the line. */
    public static final int MODE_A = 0;

    /** Threshold at the mean-variance level of the line. */
    public static final int MODE_B = 1;

    /** Samples at or below the mode's level become 0, the others 0xFF. */
    public static byte[] apply(byte[] data, int mode) {
        int[] histogram = new int[256];
        for (byte b : data) {
            histogram[b & 0xFF]++;
        }
        // Any mode other than MODE_B falls back to the Otsu index. The mean-variance result is
        // masked to 0..255 so that it survives the byte cast below.
        int level = mode == MODE_B ? Thresholder.meanVarianceThreshold(histogram) & 0xFF : Thresholder.otsuIndex(histogram);
        return ByteTransforms.threshold(data, (byte) level);
    }

    /**
     * {@link #apply(byte[], int)}, then each dark run loses its first sample: a sample stays dark only
     * when the one before it is dark too.
     */
    public static byte[] applyShifted(byte[] data, int mode) {
        byte[] binary = apply(data, mode);
        byte[] result = new byte[binary.length];
        for (int i = 0; i < binary.length; i++) {
            // Sample 0 always becomes 0xFF because it has no dark sample before it. A lone dark
            // sample vanishes, and the run 0 0 0 becomes 0xFF 0 0.
            result[i] = binary[i] == 0 && i > 0 && binary[i - 1] == 0 ? 0 : (byte) 0xFF;
        }
        return result;
    }
}

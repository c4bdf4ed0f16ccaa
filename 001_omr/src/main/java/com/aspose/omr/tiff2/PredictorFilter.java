package com.aspose.omr.tiff2;

/**
 * The TIFF horizontal differencing predictor (Predictor = 2) for writing.
 */
final class PredictorFilter {
    private PredictorFilter() {
    }

    /**
     * Replaces each of the count bytes from offset on, but the first, by its difference to the
     * byte before it.
     */
    static void apply(byte[] data, int offset, int count) {
        for (int i = offset + count - 1; i > offset; i--) {
            data[i] = (byte) (data[i] - data[i - 1]);
        }
    }
}

/*
 * Computes strip rows from the tiff8 TiffOptions, the same way TiffLayout does for the tiff3
 * options.
 */
package com.aspose.omr.tiff6;

import com.aspose.omr.tiff8.TiffOptions;

/**
 * TIFF field values that depend on other fields.
 */
public final class TiffUtils {
    private TiffUtils() {
    }

    /**
     * The rows of a strip: the RowsPerStrip field, at most the image length (the field's default,
     * 0xFFFFFFFF, means one strip for the whole image).
     */
    public static long getRowsPerStrip(TiffOptions options) {
        // Masking reads the int as unsigned, so 0xFFFFFFFF is the largest count rather than -1,
        // and the image length then caps it.
        long rowsPerStrip = options.getRowsPerStrip() & 0xFFFFFFFFL;
        long imageLength = options.getImageLength() & 0xFFFFFFFFL;
        return Math.min(rowsPerStrip, imageLength);
    }
}

/*
 * Computes strip rows from TiffOptions, reading both fields as unsigned.
 */
package com.aspose.omr.tiff2;

import com.aspose.omr.tiff3.TiffOptions;

/**
 * TIFF strip layout values that depend on other fields.
 */
public final class TiffLayout {
    private TiffLayout() {
    }

    /**
     * The rows of a strip: the RowsPerStrip field, at most the image length (the field's default,
     * 0xFFFFFFFF, means one strip for the whole image).
     */
    public static long getRowsPerStrip(TiffOptions options) {
        // The masks read both ints as unsigned, so 0xFFFFFFFF becomes 4294967295 rather than -1
        // and loses to the image length.
        return Math.min(options.getRowsPerStrip() & 0xFFFFFFFFL, options.getImageLength() & 0xFFFFFFFFL);
    }
}

/*
 * Rewrites one value to another in each scanline and then hands the scanline on to another
 * ScanlineWriter.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.bitmap.Point2;

public class ValueReplacer implements com.aspose.omr.palette.ScanlineWriter{
    private final int replacement;
    private final com.aspose.omr.palette.ScanlineWriter delegate;
    private final int target;

    public ValueReplacer(int target, int replacement, com.aspose.omr.palette.ScanlineWriter delegate) {
        this.target = target;
        this.replacement = replacement;
        this.delegate = delegate;
    }

    @Override
    public void writeScanline(Rectangle2 bounds, int[] values, Point2 colors, Point2 offset) {
        // The loop edits the caller's array in place, so the caller sees the replaced values after
        // the call returns.
        for (int i = 0; i < values.length; i++) {
            // Only the target value is replaced.
            if (values[i] == target) {
                values[i] = replacement;
            }
        }


        delegate.writeScanline(bounds.getBounds(), values, colors, offset);
    }
}

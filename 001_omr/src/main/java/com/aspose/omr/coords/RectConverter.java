package com.aspose.omr.coords;

import com.aspose.omr.bitmap.RectangleF;

/**
 * Converts record rectangles into drawing rectangles.
 */
public final class RectConverter {
    private RectConverter() {
    }

    /** Returns a drawing rectangle with the same bounds; the record's own rectangle is not shared. */
    public static RectangleF toRect(RectangleF rect) {
        return rect == null ? null : rect.copy();
    }
}

/*
 * Turns record rectangles into drawing RectangleF values. Integer rectangles are converted with
 * fromRectangle, and float rectangles are copied through toRect, so no element is shared with the
 * record.
 */
package com.aspose.omr.coords;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.RectangleF;

/**
 * Converts record rectangles into drawing rectangles.
 */
public final class RectConverter {
    private RectConverter() {
    }

    /** Returns a drawing rectangle with the same bounds; the record's own rectangle is not shared. */
    public static RectangleF toRect(RectangleF rect) {
        // A null rectangle stays null.
        return rect == null ? null : rect.copy();
    }

    /** Converts a record's rectangle array (integer or float rectangles), as {@link #toRect}. */
    public static RectangleF[] toRects(ArrayBase array) {
        if (array == null) {
            return new RectangleF[0];
        }
        Object[] items = (Object[]) ArrayBase.getUnderlyingArray(array);
        RectangleF[] result = new RectangleF[items.length];
        for (int i = 0; i < items.length; i++) {
            // Any item that is not an IntRectangle is cast to RectangleF, and a null item gives a
            // null entry.
            result[i] = items[i] instanceof IntRectangle
                    ? RectangleF.fromRectangle((IntRectangle) items[i]) : toRect((RectangleF) items[i]);
        }
        return result;
    }
}

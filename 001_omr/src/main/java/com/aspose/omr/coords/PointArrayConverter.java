/*
 * Turns the point arrays of records into PointF arrays. toPoints takes the backing object array
 * out of an ArrayBase and hands it to toPointRange. toPointRange reads each item as an integer
 * point, a size, a colour stop or a float point, and can also make points relative and close the
 * figure.
 */
package com.aspose.omr.coords;

import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.imaging.ColorStop;

/**
 * Converts the point arrays read from records into drawing points.
 */
public final class PointArrayConverter {
    private PointArrayConverter() {
    }

    /**
     * Converts a record's point array (integer points, sizes or float points).
     *
     * @param array The array read from the record.
     * @param relative True when each point is an offset from the point before it.
     * @param close True to end the result with its first point again, closing the figure.
     * @return The points.
     */
    public static PointF[] toPoints(ArrayBase array, boolean relative, boolean close) {
        // A missing array gives an empty result rather than null.
        if (array == null) {
            return new PointF[0];
        }
        Object[] items = (Object[]) ArrayBase.getUnderlyingArray(array);
        return toPointRange(items, 0, items.length, relative, close);
    }

    /**
     * Converts items [offset, offset + count) of a point array, as {@link #toPoints}.
     */
    public static PointF[] toPointRange(Object[] items, int offset, int count, boolean relative, boolean close) {
        // With no points there is nothing to repeat, so an empty range stays empty even when close
        // is set.
        boolean closing = close && count > 0;
        PointF[] result = new PointF[closing ? count + 1 : count];
        float x = 0;
        float y = 0;
        for (int i = 0; i < count; i++) {
            Object item = items[offset + i];
            float px;
            float py;
            if (item instanceof Point2) {
                px = ((Point2) item).getX();
                py = ((Point2) item).getY();
            } else if (item instanceof Size) {
                px = ((Size) item).getWidth();
                py = ((Size) item).getHeight();
            } else if (item instanceof ColorStop) {
                px = ((ColorStop) item).getX();
                py = ((ColorStop) item).getY();
            } else {
                px = ((PointF) item).getX();
                py = ((PointF) item).getY();
            }
            // The first point is always absolute, and each later point adds to a running total.
            // For example, (10,10), (5,0) and (0,5) become (10,10), (15,10) and (15,15).
            if (relative && i > 0) {
                x += px;
                y += py;
            } else {
                x = px;
                y = py;
            }
            result[i] = new PointF(x, y);
        }
        if (closing) {
            // The closing point is a new object equal to the first point, not a reference to it.
            result[count] = new PointF(result[0].getX(), result[0].getY());
        }
        return result;
    }
}

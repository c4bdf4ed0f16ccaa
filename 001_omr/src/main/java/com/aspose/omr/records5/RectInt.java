/*
 * Holds a rectangle as left, top, right and bottom edges, with right and bottom as the last
 * covered coordinate. The IntRectangle constructor derives them from width and height, and the
 * RectangleF constructor first rounds to an IntRectangle.
 */
package com.aspose.omr.records5;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.RectangleF;

public class RectInt extends Record
{
    public int left = 0;
    public int top = 0;
    public int right = 0;
    public int bottom = 0;

    public RectInt()
    {
    }

    public RectInt(int left, int top, int right, int bottom)
    {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public RectInt(IntRectangle rect)
    {
        left = rect.getLeft();
        top = rect.getTop();
        // For example, left 10 and width 5 give right 14.
        right = rect.getLeft() + rect.getWidth() - 1;
        bottom = rect.getTop() + rect.getHeight() - 1;
    }

    public RectInt(RectangleF rect)
    {
        this(IntRectangle.fromBoundsRound(rect.duplicate()).copy());
    }

    @Override
    public int size()
    {
        return 16;
    }
}

/*
 * Contract transforming a target rectangle into a BrushColor array, positioned by buffer start and
 * source offset.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;

public interface TableTransform
{
    void transform(final IntRectangle target, final BrushColor[] colors, final Point2 bufferStart, final Point2 sourceOffset);
}

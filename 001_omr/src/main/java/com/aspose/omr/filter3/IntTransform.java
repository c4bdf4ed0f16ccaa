/*
 * Contract transforming a target rectangle into an int buffer, positioned by buffer start and
 * source offset.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;

public interface IntTransform
{
    void transform(final IntRectangle target, final int[] buffer, final Point2 bufferStart, final Point2 sourceOffset);
}

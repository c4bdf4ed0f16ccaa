/*
 * IntTransform contract that adds an overload taking a long buffer instead of an int one.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;

public interface LongTransform extends IntTransform
{
    void transform(final IntRectangle target, final long[] buffer, final Point2 bufferStart, final Point2 sourceOffset);
}

/*
 * Contract for transforming a target rectangle into a byte buffer, given buffer-start and
 * source-offset points. The second overload also takes LoadOptions.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.imaging4.LoadOptions;

public interface ByteTransform
{
    void transform(final IntRectangle target, final byte[] buffer, final Point2 bufferStart, final Point2 sourceOffset);
    
    void transform(final IntRectangle target, final byte[] buffer, final Point2 bufferStart, final Point2 sourceOffset, final LoadOptions options);
}

/*
 * Contract for converting a strided block of source bytes from one PixelFormat into a target byte
 * array, returning an int.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.imaging4.PixelFormat;

public interface BlockTransform
{
    int transform(final PixelFormat sourceFormat, final byte[] source, final int sourceOffset, final int sourceStride, final int width, final int height, final PixelFormat targetFormat, final byte[] target, final int targetOffset);
}

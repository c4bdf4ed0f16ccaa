/*
 * Contract for processing a byte buffer between two PixelFormat values.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.imaging4.PixelFormat;

public interface ByteProcessor
{
    void process(final byte[] buffer, final PixelFormat from, final PixelFormat to);
}

/*
 * Contract that consumes one rectangular IntRectangle area.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.bitmap.IntRectangle;

public interface ImageSink
{
    void consume(final IntRectangle area);
}

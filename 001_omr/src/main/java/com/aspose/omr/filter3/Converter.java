/*
 * Contract for producing a RasterImage of a given width and height from a PositionedStream and
 * ImageOptionsBase.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.imaging4.ImageOptionsBase;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RasterImage;

public interface Converter
{
    RasterImage convert(final PositionedStream stream, final ImageOptionsBase options, final int width, final int height);
}

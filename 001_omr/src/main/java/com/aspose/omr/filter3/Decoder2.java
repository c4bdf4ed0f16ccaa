/*
 * Contract for decoding a PositionedStream with LoadOptions into a RasterImage.
 */
package com.aspose.omr.filter3;

import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RasterImage;

public interface Decoder2
{
    RasterImage decode(final PositionedStream stream, final LoadOptions options);
}

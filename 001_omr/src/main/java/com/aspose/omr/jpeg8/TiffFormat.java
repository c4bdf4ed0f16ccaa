/*
 * Recognises JPEG input: it accepts a stream only when JpegLoader.isJpeg and
 * JpegLoader.hasEoiMarker both pass. It reports a fixed size of 8 and supplies a new JpegLoader
 * for each decode.
 */
package com.aspose.omr.jpeg8;

import com.aspose.omr.filter3.Decoder2;
import com.aspose.omr.filter3.ImageReceiver;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PositionedStream;

public class TiffFormat implements ImageReceiver
{
    @Override
    public final long getSize() {
        return 8L;
    }
    
    @Override
    public final boolean accepts(final PositionedStream stream, final LoadOptions options) {
        return JpegLoader.isJpeg(stream) && JpegLoader.hasEoiMarker(stream);
    }
    
    @Override
    public final Decoder2 getDecoder() {
        return new JpegLoader();
    }
}

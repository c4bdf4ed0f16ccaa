/*
 * Loads a RasterImage from a stream starting at a byte offset. The stream is wrapped in a
 * PositionedStream whose base stream is released through Disposer whether loading returns or
 * throws.
 */
package com.aspose.omr.cache2;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.imaging4.RasterImage;

public class Loader {
    public static RasterImage load(ByteStream stream, LoadOptions options) {
        // An offset of 0 reads from the stream's start.
        return load(stream, 0L, options);
    }

    public static RasterImage load(ByteStream stream, long offset, LoadOptions options) {
        PositionedStream ps = new PositionedStream(stream, offset, false);
        try {
            return RasterImage.loadStream(ps, options);
        } finally {
            Disposer.release(ps);
        }
    }
}

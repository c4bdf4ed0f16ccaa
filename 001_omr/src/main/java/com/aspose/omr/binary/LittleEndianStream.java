/*
 * Builds a TiffReader over the stream through a PositionedStream and passes false as the
 * byte-order flag; BigEndianStream passes true.
 */
package com.aspose.omr.binary;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.tiffio.TiffReader;

/**
 * A TIFF reader over a stream whose data is in little-endian byte order, read from its start.
 */
public class LittleEndianStream extends TiffReader {
    public LittleEndianStream(ByteStream stream) {
        super(new PositionedStream(stream), false);
    }
}

/*
 * Builds a TiffReader over the stream through a PositionedStream and passes true as the byte-order
 * flag; LittleEndianStream passes false.
 */
package com.aspose.omr.binary;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.tiffio.TiffReader;

/**
 * A TIFF reader over a stream whose data is in big-endian byte order, read from its start.
 */
public class BigEndianStream extends TiffReader {
    public BigEndianStream(ByteStream stream) {
        super(new PositionedStream(stream), true);
    }
}

/*
 * Builds a TiffReader over a byte array or a slice of one, with the final constructor flag set to
 * false, where BigEndianReader passes true, so multi-byte values come low byte first.
 */
package com.aspose.omr.readers;

import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.imaging4.PositionedStream;
import com.aspose.omr.tiffio.TiffReader;

/**
 * Reads TIFF data held in a byte array, least significant byte first.
 */
public class LittleEndianReader extends TiffReader {
    public LittleEndianReader(byte[] data) {
        // Reads the whole array, from offset 0 through data.length.
        this(data, 0, data.length);
    }

    /**
     * Reads the count bytes of data from offset on.
     */
    public LittleEndianReader(byte[] data, int offset, int count) {
        super(new PositionedStream(new ByteBuffer2(data, offset, count), true), false);
    }
}

/*
 * Picks the byte order of TIFF readers and writers from a two-byte order mark. Only the value
 * 0x4D4D selects big-endian; any other value, including the little-endian mark, gives
 * little-endian. The stream and byte-array overloads wrap their input in a PositionedStream and
 * end in readFromStream. The order test therefore lives in two places: create for writers and
 * readFromStream for readers.
 */
package com.aspose.omr.tiffio;

import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging4.PositionedStream;

/**
 * Makes the TIFF readers and writers for a byte order mark.
 */
public final class TiffWriterFactory {
    /**
     * "MM", the big-endian byte order mark.
     */
    private static final int BIG_ENDIAN = 0x4D4D;

    private TiffWriterFactory() {
    }

    /**
     * A big-endian writer for "MM" (0x4D4D), otherwise a little-endian one.
     */
    public static TiffIfdWriter create(PositionedStream stream, int byteOrder) {
        // BigEndianWriter is returned as a TiffIfdWriter, so callers handle one type whichever
        // order is picked.
        return byteOrder == BIG_ENDIAN ? new BigEndianWriter(stream) : new TiffIfdWriter(stream);
    }

    /**
     * A stream that reads and writes stream in the byte order of the mark.
     */
    public static TiffReader create(ByteStream stream, int byteOrder) {
        return readFromStream(new PositionedStream(stream), byteOrder);
    }

    public static TiffIfdWriter createWriter(PositionedStream stream, int byteOrder) {
        return create(stream, byteOrder);
    }

    public static TiffReader readFromStream(PositionedStream stream, int byteOrder) {
        return new TiffReader(stream, byteOrder == BIG_ENDIAN);
    }

    /**
     * A reader of count bytes of buffer from offset on.
     */
    public static TiffReader readFromBytes(byte[] buffer, int offset, int count, int byteOrder) {
        // Only the bytes from offset to offset + count are visible to the reader.
        return readFromStream(new PositionedStream(new ByteBuffer2(buffer, offset, count), true), byteOrder);
    }
}

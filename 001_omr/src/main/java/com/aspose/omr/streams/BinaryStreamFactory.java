package com.aspose.omr.streams;

import com.aspose.omr.file.ByteStream;

/**
 * Makes the binary writer for a TIFF byte order mark.
 */
public final class BinaryStreamFactory {
    /**
     * "MM", the big-endian byte order mark.
     */
    private static final int BIG_ENDIAN = 0x4D4D;

    private BinaryStreamFactory() {
    }

    /**
     * A big-endian writer for "MM" (0x4D4D), otherwise a little-endian one.
     */
    public static BinaryStream create(ByteStream stream, int byteOrder) {
        return byteOrder == BIG_ENDIAN ? new BigEndianBinaryStream(stream) : new BinaryStream(stream);
    }
}

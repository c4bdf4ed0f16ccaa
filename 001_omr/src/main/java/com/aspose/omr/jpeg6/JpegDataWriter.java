/*
 * Stream wrapper for JPEG output that adds big-endian 16-bit writes on top of PositionedStream's
 * single-byte writes.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging4.PositionedStream;

/**
 * Wrapper for stream writing.
 */
public class JpegDataWriter extends PositionedStream {

    public JpegDataWriter(ByteStream stream) {
        super(stream);
    }

    public JpegDataWriter(ByteStream stream, boolean allowClose) {
        super(stream, allowClose);
    }

    /**
     * Writes a short value.
     */
    public final void writeShort(int value) {
        checkNotDisposed();
        // Writes the high byte first and keeps only the low 16 bits, so 0x1234 becomes 0x12 then
        // 0x34.
        getBaseStream().writeByte((byte) ((0xffff & value) >> 8));
        getBaseStream().writeByte((byte) (255 & 255 & (255 & value)));
    }

}

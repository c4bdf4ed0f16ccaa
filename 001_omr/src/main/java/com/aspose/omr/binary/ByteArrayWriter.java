/*
 * Collects bytes, written one at a time or in blocks, into a ByteBuffer2 and hands them back as an
 * array.
 */
package com.aspose.omr.binary;

import com.aspose.omr.file.ByteBuffer2;

/**
 * Builds a block of bytes, such as a JPEG segment, in a memory stream.
 */
public class ByteArrayWriter {
    private final ByteBuffer2 buffer;

    public ByteArrayWriter(ByteBuffer2 buffer) {
        this.buffer = buffer;
    }

    public void writeByte(byte value) {
        buffer.writeByte(value);
    }

    public void writeBytes(byte[] data) {
        buffer.write(data, 0, data.length);
    }

    /**
     * Writes a segment length as 16 bits, high byte first.
     */
    public void writeSegmentLength(long length) {
        // Only the low 16 bits of length are written; 0x1234 gives 12, then 34.
        buffer.writeByte((byte) (length >> 8));
        buffer.writeByte((byte) length);
    }

    public byte[] toArray() {
        return buffer.toArray();
    }
}

/*
 * Writes raw bytes and 16-bit numbers to a PositionedStream, high byte first.
 */
package com.aspose.omr.binary;

import com.aspose.omr.imaging4.PositionedStream;

/**
 * Writes the parts of a JPEG segment to a stream; numbers go high byte first.
 */
public class SegmentWriter {
    private final PositionedStream stream;

    public SegmentWriter(PositionedStream stream) {
        this.stream = stream;
    }

    public void write(byte[] data) {
        stream.write(data);
    }

    public void writeByte(byte value) {
        stream.writeByte(value);
    }

    /**
     * Writes the low 16 bits of value, high byte first.
     */
    public void writeShort(int value) {
        // Bits above the low 16 are dropped: 0x12345 writes 23, then 45.
        stream.writeByte((byte) (value >> 8));
        stream.writeByte((byte) value);
    }
}

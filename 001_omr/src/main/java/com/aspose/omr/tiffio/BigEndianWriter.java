/*
 * Overrides only the byte placement of TiffIfdWriter, so every inherited write method emits
 * big-endian numbers.
 */
package com.aspose.omr.tiffio;

import com.aspose.omr.imaging4.PositionedStream;

/**
 * Writes TIFF numbers to a stream, most significant byte first.
 */
public class BigEndianWriter extends TiffIfdWriter {
    public BigEndianWriter(PositionedStream stream) {
        super(stream);
    }

    @Override
    protected void putNumber(byte[] buffer, int index, long value, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            // Byte i of the value goes to the mirrored slot, so 0x0102 in two bytes is written as
            // 01 02.
            buffer[index + byteCount - 1 - i] = (byte) (value >>> (8 * i));
        }
    }
}

package com.aspose.omr.streams;

import com.aspose.omr.file.ByteStream;

/**
 * Writes numbers to a stream, most significant byte first.
 */
public class BigEndianBinaryStream extends BinaryStream {
    public BigEndianBinaryStream(ByteStream stream) {
        super(stream);
    }

    @Override
    protected void writeNumber(long value, int byteCount) {
        byte[] bytes = new byte[byteCount];
        for (int i = 0; i < byteCount; i++) {
            bytes[byteCount - 1 - i] = (byte) (value >>> (8 * i));
        }
        getBaseStream().write(bytes, 0, byteCount);
    }
}

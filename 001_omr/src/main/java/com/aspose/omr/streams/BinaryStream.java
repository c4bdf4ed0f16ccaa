package com.aspose.omr.streams;

import com.aspose.omr.file.ByteStream;

/**
 * Writes numbers to a stream, least significant byte first; {@link BigEndianBinaryStream} writes
 * them most significant byte first.
 */
public class BinaryStream {
    private final ByteStream stream;

    public BinaryStream(ByteStream stream) {
        this.stream = stream;
    }

    public ByteStream getBaseStream() {
        return stream;
    }

    /**
     * Writes the low byteCount bytes of value in this stream's byte order.
     */
    protected void writeNumber(long value, int byteCount) {
        byte[] bytes = new byte[byteCount];
        for (int i = 0; i < byteCount; i++) {
            bytes[i] = (byte) (value >>> (8 * i));
        }
        stream.write(bytes, 0, byteCount);
    }

    public void writeInt16(short value) {
        writeNumber(value, 2);
    }

    public void writeUInt16(int value) {
        writeNumber(value, 2);
    }

    public void writeUInt32(long value) {
        writeNumber(value, 4);
    }

    public void writeBytes(byte[] data) {
        stream.write(data, 0, data.length);
    }

    public void write(byte[] data, int offset, int count) {
        stream.write(data, offset, count);
    }

    public long getPosition() {
        return stream.getPosition();
    }

    public long seek(long offset, int origin) {
        return stream.seek(offset, origin);
    }
}

package com.aspose.omr.png;

import com.aspose.omr.exceptions2.ValidationException;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging.OffsetStream;

/**
 * Provides stream methods and extensions for reading and writing PNG data.
 */
public class PngDataStream extends OffsetStream {
    /**
     * Initializes a new instance of the {@link PngDataStream} class.
     * @param baseStream The base stream.
     */
    public PngDataStream(ByteStream baseStream) {
        super(baseStream);
    }

    /**
     * Initializes a new instance of the {@link PngDataStream} class.
     * @param baseStream The base stream.
     * @param leaveOpen If set to {@code true} leave open.
     */
    PngDataStream(ByteStream baseStream, boolean leaveOpen) {
        super(baseStream, leaveOpen);
    }

    /**
     * Reads a {@code UInt16} from the stream.
     *
     * @return The read value.
     */
    public int readUInt16() {
        byte[] buffer = new byte[2];
        // A short read throws ValidationException instead of returning a partial value; readInt32
        // does the same.
        if (read(buffer, 0, buffer.length) < buffer.length) {
            throw new ValidationException("Could not read data.");
        }

        // Big-endian, as PNG stores integers: bytes 0x01 0x02 give 0x0102, which is 258.
        return TypeUtil.toUInt16(Integer.valueOf((TypeUtil.toInt32(Byte.valueOf(buffer[0]), 6) << 8)
                + TypeUtil.toInt32(Byte.valueOf(buffer[1]), 6)), 9);
    }

    /**
     * Reads an {@code int} from the stream.
     *
     * @return The read value.
     */
    public int readInt32() {
        byte[] buffer = new byte[4];
        if (read(buffer, 0, buffer.length) < buffer.length) {
            throw new ValidationException("Could not read data.");
        }

        // Most significant byte first, so bytes 00 00 00 0D give 13.
        return (TypeUtil.toInt32(buffer[0], 6) << 24) + (TypeUtil.toInt32(buffer[1], 6) << 16)
                + (TypeUtil.toInt32(buffer[2], 6) << 8) + TypeUtil.toInt32(buffer[3], 6);
    }

    /**
     * Writes a {@code UInt16} to the stream.
     * @param value The value to write.
     */
    public void writeUInt16(int value) {
        byte[] buffer = new byte[2];
        // The high byte is written first, mirroring readUInt16, so 258 goes out as 0x01 0x02.
        buffer[0] = TypeUtil.toByte(Integer.valueOf((TypeUtil.toUInt16(Integer.valueOf(value), 8) >> 8) & 0xFF), 9);
        buffer[1] = TypeUtil.toByte(Integer.valueOf(TypeUtil.toInt32(Integer.valueOf(value), 8) & 0xFF), 9);
        write(buffer, 0, buffer.length);
    }

    /**
     * Writes an {@code int} to the stream.
     * @param value The value to write.
     */
    public void writeInt32(long value) {
        // Takes a long so values above Integer.MAX_VALUE can be passed. Bytes go out most
        // significant first, so 0x12345678 is written as 12 34 56 78.
        byte[] buffer = new byte[4];
        buffer[0] = TypeUtil.toByte(Long.valueOf(TypeUtil.toUInt32(Long.valueOf((TypeUtil.toUInt32(Long.valueOf(TypeUtil.toUInt32(Long.valueOf(value), 10) >> 24), 10)) & 0xFFL), 10)), 10);
        buffer[1] = TypeUtil.toByte(Long.valueOf(TypeUtil.toUInt32(Long.valueOf((TypeUtil.toUInt32(Long.valueOf(TypeUtil.toUInt32(Long.valueOf(value), 10) >> 16), 10)) & 0xFFL), 10)), 10);
        buffer[2] = TypeUtil.toByte(Long.valueOf(TypeUtil.toUInt32(Long.valueOf((TypeUtil.toUInt32(Long.valueOf(TypeUtil.toUInt32(Long.valueOf(value), 10) >> 8), 10)) & 0xFFL), 10)), 10);
        buffer[3] = TypeUtil.toByte(Long.valueOf(TypeUtil.toUInt32(Long.valueOf(TypeUtil.toUInt32(Long.valueOf(value), 10) & 0xFFL), 10)), 10);
        write(buffer, 0, buffer.length);
    }
}

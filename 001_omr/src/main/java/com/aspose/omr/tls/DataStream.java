/*
 * A growable byte buffer with a separate read position. Writes always append at length and reads
 * consume from position, both over the same bytes, so written data can be read back. Multi-byte
 * values are big-endian.
 */
package com.aspose.omr.tls;

import java.util.Arrays;

/**
 * The bytes of a TLS message, written and read in network byte order (big-endian). A stream made
 * from bytes is read from its start; a new stream is written to.
 */
public class DataStream
{
    /**
     * Capacity can exceed length; only the first length bytes are content.
     */
    private byte[] data;
    private int length;
    private int position;

    public DataStream()
    {
        this.data = new byte[64];
    }

    public DataStream(byte[] data)
    {
        // The input is cloned, so later changes by the caller do not reach the stream.
        this.data = data.clone();
        this.length = data.length;
    }

    public long getLength()
    {
        return length;
    }

    public void write(byte[] buffer)
    {
        write(buffer, 0, buffer.length);
    }

    public void write(byte[] buffer, int offset, int count)
    {
        if (length + count > data.length)
        {
            // Growth at least doubles: capacity 64 holding 60 bytes grows to 128 when 10 more are
            // written, which keeps appends amortised constant time.
            data = Arrays.copyOf(data, Math.max(data.length * 2, length + count));
        }
        System.arraycopy(buffer, offset, data, length, count);
        length += count;
    }

    public void writeByte(byte value)
    {
        write(new byte[]{value});
    }

    public void write(short value)
    {
        // Shifting before the cast puts the high byte first: 0x0301 is written as 03 then 01.
        write(new byte[]{(byte) (value >> 8), (byte) value});
    }

    public void writeInt(int value)
    {
        write(new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value});
    }

    /**
     * Throws TlsException (alert 50, decode error) past the end of the data.
     */
    public byte[] readBytes(int count)
    {
        // A negative count is rejected too, so copyOfRange never gets a reversed range and
        // position never moves backwards.
        if (count < 0 || position + count > length)
        {
            throw new TlsException((byte) 50, "The message is shorter than its fields.");
        }
        byte[] result = Arrays.copyOfRange(data, position, position + count);
        position += count;
        return result;
    }

    public byte readByte()
    {
        return readBytes(1)[0];
    }

    public short readShort()
    {
        byte[] b = readBytes(2);
        // Masking with 0xFF stops sign extension: bytes FF 01 give 0xFF01 before the short cast.
        return (short) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
    }

    public byte[] toArray()
    {
        return Arrays.copyOf(data, length);
    }

    /**
     * Empties the stream.
     */
    public void reset()
    {
        // Capacity is kept; old bytes past the new length are overwritten by later writes.
        length = 0;
        position = 0;
    }
}

package com.aspose.omr.jpeg6;

import com.aspose.omr.imaging4.PositionedStream;

/**
 * Reads JPEG data from a stream: single bytes, big-endian 16-bit values and byte runs, and keeps
 * the marker found in the entropy-coded data. Values go out through one-element arrays; at the
 * end of the stream nothing is stored and false is returned.
 */
public class BitReader
{
    public PositionedStream stream;
    private final byte[] one = new byte[1];
    private int pendingMarker = -1;

    public BitReader(PositionedStream stream)
    {
        this.stream = stream;
    }

    /**
     * The object readers of this stream synchronize on.
     */
    public Object get()
    {
        return stream;
    }

    /**
     * Goes back to the start of the stream and forgets a pending marker.
     */
    public void reset()
    {
        stream.setPosition(0L);
        pendingMarker = -1;
    }

    public long getPosition()
    {
        return stream.getPosition();
    }

    public boolean hasRemaining()
    {
        return stream.getPosition() < stream.getLength();
    }

    public boolean hasMoreData()
    {
        return hasRemaining();
    }

    private int next()
    {
        return stream.readInto(one, 0, 1) == 1 ? one[0] & 0xff : -1;
    }

    public byte readByte()
    {
        int b = next();
        return (byte) (b < 0 ? 0 : b);
    }

    public boolean readByte(int[] value)
    {
        int b = next();
        if (b < 0)
        {
            return false;
        }
        value[0] = b;
        return true;
    }

    public boolean readUInt8(int[] value)
    {
        return readByte(value);
    }

    public boolean readUnsignedByte(int[] value)
    {
        return readByte(value);
    }

    public boolean readUnsigned(int[] value)
    {
        return readByte(value);
    }

    public boolean readUInt16(int[] value)
    {
        int high = next();
        int low = next();
        if (low < 0)
        {
            return false;
        }
        value[0] = high << 8 | low;
        return true;
    }

    public boolean readShort(int[] value)
    {
        return readUInt16(value);
    }

    public boolean readUnsignedShort(int[] value)
    {
        return readUInt16(value);
    }

    /**
     * Reads up to count bytes into buffer at offset and returns how many were read.
     */
    public int read(byte[] buffer, int offset, int count)
    {
        int total = 0;
        while (total < count)
        {
            int n = stream.readInto(buffer, offset + total, count - total);
            if (n <= 0)
            {
                break;
            }
            total += n;
        }
        return total;
    }

    public int readBytes(byte[] buffer, int offset, int count)
    {
        return read(buffer, offset, count);
    }

    public void skip(int count)
    {
        stream.setPosition(stream.getPosition() + count);
    }

    public void skipBytes(int count)
    {
        skip(count);
    }

    /**
     * 0 while no marker interrupted the entropy-coded data, otherwise the pending marker code.
     */
    public int markerState()
    {
        return pendingMarker < 0 ? 0 : pendingMarker;
    }

    /**
     * Keeps the marker code met in the entropy-coded data for {@link #readMarker()}.
     */
    public void pushBack(int marker)
    {
        pendingMarker = marker & 0xff;
    }

    /**
     * Returns the pending marker, or reads the next one from the stream, skipping fill bytes.
     */
    public byte readMarker()
    {
        if (pendingMarker >= 0)
        {
            int marker = pendingMarker;
            pendingMarker = -1;
            return (byte) marker;
        }
        int b;
        do
        {
            b = next();
        }
        while (b >= 0 && b != 0xff);
        do
        {
            b = next();
        }
        while (b == 0xff);
        return (byte) (b < 0 ? 0 : b);
    }
}

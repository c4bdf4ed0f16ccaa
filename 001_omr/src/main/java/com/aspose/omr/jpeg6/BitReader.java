/*
 * Reads JPEG bytes from a positioned stream through a small buffer. It pulls only as many bytes as
 * the current request needs, which keeps the stream position close to the logical position
 * reported by getPosition. The typed readers all use next(), which returns -1 at the end of the
 * stream. A marker met inside entropy-coded data can be handed back with pushBack, and readMarker
 * then returns it before reading anything further.
 */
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
    /**
     * Bytes taken from the source and not yet consumed: buffer[bufferIndex] to buffer[bufferLength - 1].
     */
    protected byte[] buffer = new byte[1];
    protected int bufferLength;
    protected int bufferIndex;
    /**
     * This is the byte count that the next readNext may fetch. fill sets it for one call only.
     */
    private int wanted = 1;
    /**
     * -1 means no marker is pending. Otherwise this holds a code from 0 to 255.
     */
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
        bufferIndex = 0;
        bufferLength = 0;
    }

    public long getPosition()
    {
        // Buffered bytes that have not been consumed yet come after the logical position, so they
        // are subtracted.
        return stream.getPosition() - (bufferLength - bufferIndex);
    }

    public boolean hasRemaining()
    {
        return bufferIndex < bufferLength || stream.getPosition() < stream.getLength();
    }

    public boolean hasMoreData()
    {
        return hasRemaining();
    }

    /**
     * Refills the buffer once it is consumed. This reads from the stream only as many bytes as the
     * current call asks for, so the stream never runs ahead of the reader; subclasses that produce
     * the data themselves override it.
     * @return True if at least some data has been placed in the buffer
     */
    public boolean readNext()
    {
        // For example, read asking for 20000 bytes fetches at most 8192 per refill, while
        // single-byte reads fetch one byte at a time.
        int count = Math.min(wanted, 8192);
        if (buffer.length < count)
        {
            buffer = new byte[count];
        }
        bufferIndex = 0;
        // A negative return from the stream counts as no data.
        bufferLength = Math.max(stream.readInto(buffer, 0, count), 0);
        return bufferLength > 0;
    }

    private boolean fill(int count)
    {
        wanted = count;
        try
        {
            return bufferIndex < bufferLength || readNext();
        }
        finally
        {
            // Resetting here means that any later refill outside read and skip fetches one byte.
            wanted = 1;
        }
    }

    private int next()
    {
        return fill(1) ? buffer[bufferIndex++] & 0xff : -1;
    }

    public byte readByte()
    {
        int b = next();
        // At the end of the stream this returns 0, which cannot be told apart from a real zero
        // byte.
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
        // If the high byte is missing then the low byte is missing too, so checking the low byte
        // alone covers both.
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
        // Each refill asks for the remaining count. The loop ends early at the end of the stream,
        // so the result can be smaller than count.
        while (total < count && fill(count - total))
        {
            int n = Math.min(count - total, bufferLength - bufferIndex);
            System.arraycopy(this.buffer, bufferIndex, buffer, offset + total, n);
            bufferIndex += n;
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
        while (count > 0 && fill(count))
        {
            int n = Math.min(count, bufferLength - bufferIndex);
            bufferIndex += n;
            count -= n;
        }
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
            // Any bytes before the first 0xFF are discarded.
            b = next();
        }
        while (b >= 0 && b != 0xff);
        do
        {
            // Further 0xFF fill bytes are skipped, so the first byte that is not 0xFF is the
            // marker code.
            b = next();
        }
        while (b == 0xff);
        // At the end of the stream this returns 0.
        return (byte) (b < 0 ? 0 : b);
    }
}

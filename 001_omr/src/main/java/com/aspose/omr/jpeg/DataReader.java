/*
 * Wraps a ByteStream for segment parsing. Every read moves the stream's position, and getStream
 * exposes that same stream, so direct reads and reads here share one position.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.file.ByteStream;

/**
 * Reads the bytes and big-endian 16-bit values of JPEG segments from a stream. Values are
 * returned through one-element arrays; at the end of the stream nothing is stored.
 */
public class DataReader
{
    private final ByteStream stream;

    public DataReader(ByteStream stream)
    {
        this.stream = stream;
    }

    public ByteStream getStream()
    {
        return stream;
    }

    public boolean hasMore()
    {
        return stream.getPosition() < stream.getLength();
    }

    public boolean readUInt8(int[] value)
    {
        // A negative value from readByte marks the end of the stream.
        int b = stream.readByte();
        if (b < 0)
        {
            return false;
        }
        value[0] = b;
        return true;
    }

    public boolean readUInt16(int[] value)
    {
        int high = stream.readByte();
        int low = stream.readByte();
        if (low < 0)
        {
            return false;
        }
        // The high byte comes first, so 0x01 then 0x2C give 300.
        value[0] = high << 8 | low;
        return true;
    }

    /**
     * Reads up to count bytes into the start of buffer and returns how many were read.
     */
    public int readBytes(byte[] buffer, int count)
    {
        int total = 0;
        // A single read may return fewer bytes than asked, so reading repeats until count bytes
        // have arrived or the stream gives none.
        while (total < count)
        {
            int n = stream.read(buffer, total, count - total);
            if (n <= 0)
            {
                break;
            }
            total += n;
        }
        return total;
    }

    public void skipBytes(int count)
    {
        stream.seek(count, 1);
    }
}

/*
 * Reads marker segment fields from a byte stream through the inherited reader: it skips bytes and
 * reads unsigned 8- and 16-bit values into one-element arrays.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.file.ByteStream;

/**
 * Reads JPEG marker segments.
 */
public class MarkerReader extends JpegStream
{
    public MarkerReader(ByteStream stream)
    {
        super(stream);
    }

    public void skip(int count)
    {
        skipBytes(count);
    }

    public boolean readByteInto(int[] value)
    {
        return readUInt8(value);
    }

    public boolean readShortInto(int[] value)
    {
        return readUInt16(value);
    }
}

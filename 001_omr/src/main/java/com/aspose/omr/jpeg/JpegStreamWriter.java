/*
 * Writer for JPEG marker segments that forwards raw byte arrays and 16-bit values to the
 * JpegDataWriter methods over the given byte stream.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.jpeg6.JpegDataWriter;

/**
 * Writes JPEG marker segments: bytes and big-endian 16-bit values.
 */
public class JpegStreamWriter extends JpegDataWriter
{
    public JpegStreamWriter(ByteStream stream)
    {
        // The second argument is passed as false for every writer built here.
        super(stream, false);
    }

    public void writeBytes(byte[] bytes)
    {
        write(bytes);
    }

    public void writeUInt16(int value)
    {
        writeShort(value);
    }
}

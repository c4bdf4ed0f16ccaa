/*
 * Writes marker segment values to a byte stream; writeShort forwards to the inherited 16-bit
 * writer.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.file.ByteStream;

/**
 * Writes JPEG markers and marker segments.
 */
public class MarkerWriter extends DataWriter
{
    public MarkerWriter(ByteStream stream)
    {
        super(stream);
    }

    public void writeShort(int value)
    {
        writeUInt16(value);
    }
}

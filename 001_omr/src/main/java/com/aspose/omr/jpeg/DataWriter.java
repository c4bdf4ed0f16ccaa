/*
 * Adds big-endian 16-bit writes to OffsetStream for JPEG marker data.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.imaging.OffsetStream;

/**
 * Writes the bytes and big-endian 16-bit values of JPEG segments.
 */
public class DataWriter extends OffsetStream
{
    public DataWriter(ByteStream stream)
    {
        super(stream);
    }

    public void writeUInt16(int value)
    {
        // The high byte comes first, so 0x1234 writes 0x12 then 0x34; bits above the low 16 are
        // dropped.
        writeByte((byte) ((value >> 8) & 0xff));
        writeByte((byte) (value & 0xff));
    }
}

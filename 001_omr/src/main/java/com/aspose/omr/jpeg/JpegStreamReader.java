/*
 * Marker reader for JPEG table segments whose readByte passes one unsigned byte out through a
 * one-element array.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.file.ByteStream;

/**
 * Reads JPEG table segments.
 */
public class JpegStreamReader extends MarkerReader
{
    public JpegStreamReader(ByteStream stream)
    {
        super(stream);
    }

    public boolean readByte(int[] value)
    {
        return readUInt8(value);
    }
}

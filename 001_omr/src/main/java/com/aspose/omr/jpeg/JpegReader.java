package com.aspose.omr.jpeg;

/**
 * Reads the segments of a JPEG stream, sharing the stream's position.
 */
public class JpegReader extends JpegStreamReader
{
    public JpegReader(JpegStream stream)
    {
        super(stream.getStream());
    }

    public int read(byte[] buffer, int count)
    {
        return readBytes(buffer, count);
    }
}

/*
 * Reads a JpegStream's segments through JpegStreamReader; getMarker scans entropy-coded data for
 * the next real marker.
 */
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

    /**
     * Skips to the next marker and returns its code; stuffed zero bytes, fill bytes and restart
     * markers are passed over. Gives 1 when the data ends first.
     */
    public byte getMarker()
    {
        while (true)
        {
            int b = getStream().readByte();
            // Skips data bytes up to the next 0xFF.
            while (b >= 0 && b != 0xFF)
            {
                b = getStream().readByte();
            }
            // A run of 0xFF bytes is fill, and the first other byte is the marker code.
            while (b == 0xFF)
            {
                b = getStream().readByte();
            }
            if (b < 0)
            {
                return 1;
            }
            // A 0 after 0xFF is a stuffed data byte and 0xD0 to 0xD7 are restart markers, so in
            // both cases the search goes on.
            if (b != 0 && (b < 0xD0 || b > 0xD7))
            {
                // The cast makes codes of 0x80 and above negative, so 0xD9 returns -39.
                return (byte) b;
            }
        }
    }
}

/*
 * Wraps a byte stream as the JPEG data source for the readers, and can be rewound to its first
 * byte.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.file.ByteStream;

/**
 * The JPEG data being decoded.
 */
public class JpegStream extends DataReader
{
    public JpegStream(ByteStream stream)
    {
        super(stream);
    }

    /**
     * Goes back to the start of the data.
     */
    public void reset()
    {
        getStream().setPosition(0L);
    }
}

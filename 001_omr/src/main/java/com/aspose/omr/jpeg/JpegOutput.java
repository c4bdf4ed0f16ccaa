/*
 * Wraps the target stream as a MarkerWriter and keeps it so callers can reach it. begin sets the
 * position to 0 before writing, and dispose flushes the stream afterwards.
 */
package com.aspose.omr.jpeg;

import com.aspose.omr.file.ByteStream;

/**
 * The output of a JPEG image writer: the target stream, written through from its position at
 * {@link #begin()}.
 */
public class JpegOutput extends MarkerWriter
{
    private final ByteStream target;

    public JpegOutput(ByteStream target)
    {
        super(target);
        this.target = target;
    }

    public void begin()
    {
        setPosition(0L);
    }

    public ByteStream getStream()
    {
        return target;
    }

    public void dispose()
    {
        // This only flushes; the target stream is not closed here.
        target.flush();
    }
}

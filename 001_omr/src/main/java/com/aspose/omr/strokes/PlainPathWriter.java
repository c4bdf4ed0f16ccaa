package com.aspose.omr.strokes;

import com.aspose.omr.render.PathSink;

/*
 * Path writer that buffers the start and end items of every sub-path
 * and emits them only when the sub-paths are flushed.
 */
public class PlainPathWriter extends AbstractPathWriter
{

    /**
     * Adds no behaviour of its own. All buffering comes from AbstractPathWriter.
     */
    public PlainPathWriter(float a, PathSink b, int c, int d, int e)
    {
        super(a, b, c, d, e);
    }

}

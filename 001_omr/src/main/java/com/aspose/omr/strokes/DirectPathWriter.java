/*
 * Writes forward commands straight to the PathSink instead of buffering them. Start items are
 * never written. nextSubPath replays the last section's end items, clears every section and closes
 * the path, even when nothing was buffered.
 */
package com.aspose.omr.strokes;

import com.aspose.omr.render.PathSink;

public class DirectPathWriter extends AbstractPathWriter
{

    public DirectPathWriter(float a, PathSink b, int c, int d, int e)
    {
        super(a, b, c, d, e);
    }


    public void moveToEnd(float a, float b)
    {
        output.moveTo(a, b);
    }


    public void lineToEnd(float a, float b)
    {
        output.lineTo(a, b);
    }


    public void quadToEnd(float a, float b, float c, float d,
                                         float e, float f)
    {
        output.quadTo(c, d, e, f);
    }


    public void cubicToEnd(float a, float b, float c, float d,
            float e, float f, float g, float h)
    {
        output.curveTo(c, d, e, f, g, h);
    }


    protected void emitStart(StrokeSection a)
    {
    }


    public void nextSubPath()
    {
        if (!subPaths.isEmpty()) {
            emitEnd(currentSubPath());
            subPaths.clear();
        }

        output.closePath();
    }

}

/*
 * Receives path segments in drawing order, and finish marks the end of a stream.
 */
package com.aspose.omr.path;

public interface PathSink
{
    void moveTo(float x, float y);

    void lineTo2(float x, float y);

    void quadTo2(float cpx, float cpy, float x, float y);

    void curveTo2(float cp1x, float cp1y, float cp2x, float cp2y, float x, float y);

    void closePath2();

    void finish();
}

/*
 * Callback for path segments in float coordinates, with one method each for move, line, quadratic,
 * cubic and close.
 */
package com.aspose.omr.render;

/**
 * Receives the segments of a path, in user space.
 */
public interface PathSink
{
    void moveTo(float x, float y);

    void lineTo(float x, float y);

    void quadTo(float cpx, float cpy, float x, float y);

    void curveTo(float cp1x, float cp1y, float cp2x, float cp2y, float x, float y);

    void closePath();
}

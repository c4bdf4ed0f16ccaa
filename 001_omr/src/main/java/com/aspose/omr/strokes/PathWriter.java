/*
 * Declares the commands a stroker uses to build outline sections. Start calls target the first
 * section, End and append calls target the current one, and nextSubPath ends the current section.
 */
package com.aspose.omr.strokes;

import com.aspose.omr.bitmap.PointF;

public interface PathWriter
{
    void moveToStart(float a, float b);

    void lineToStart(float a, float b);

    void moveToEnd(float a, float b);

    void lineToEnd(float a, float b);

    void quadToEnd(float a, float b, float c, float d, float e, float f);

    void cubicToEnd(float a, float b, float c, float d, float e, float f, float g, float h);

    void appendEndPoint(float a, float b);

    void appendQuad(float a, float b, float c, float d, float e, float f);

    void appendCubic(float a, float b, float c, float d, float e, float f, float g, float h);

    void nextSubPath();

    void addCubicSegment(PointF a, PointF b, PointF c, PointF d, PointF e, PointF f);

    StrokeSection firstSubPath();

    StrokeSection lastSubPath();

}

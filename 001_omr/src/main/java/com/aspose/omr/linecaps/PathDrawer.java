/*
 * Base for caps built around the data's start point from two side offsets. Start caps pass the
 * right/bottom margin first and the left/top margin second, and end caps swap them so the same
 * shape is mirrored at the other end.
 */
package com.aspose.omr.linecaps;

import com.aspose.omr.geometry.Geometry;
import com.aspose.omr.lineend.LineEndPainter;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.path.PathSink;

abstract class PathDrawer implements LineEndPainter {
    @Override
    public void drawStart(PathSink sink, MarginData data, Geometry.Orientation orientation) {
        drawShape(sink, data.start.getX(), data.start.getY(), data.margin.right, data.margin.bottom, data.margin.left, data.margin.top);
    }

    @Override
    public void drawEnd(PathSink sink, MarginData data, Geometry.Orientation orientation) {
        drawShape(sink, data.start.getX(), data.start.getY(), data.margin.left, data.margin.top, data.margin.right, data.margin.bottom);
    }

    /**
     * The offsets are relative to (px, py), and subclasses add them to get absolute points.
     */
    protected abstract void drawShape(PathSink sink, float px, float py, float dx1, float dy1, float dx2, float dy2);
}

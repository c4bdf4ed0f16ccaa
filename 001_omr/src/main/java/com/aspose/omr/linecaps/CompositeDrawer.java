/*
 * Base for caps drawn at a child's start point, using the parent's margin as a direction vector.
 * For compound margin data each child is drawn against the parent; otherwise the data serves as
 * both. Start caps pass the parent's right/bottom margin as the direction, then the child's
 * right/bottom and left/top margins as the side offsets. End caps swap left/top with right/bottom
 * throughout.
 */
package com.aspose.omr.linecaps;

import com.aspose.omr.geometry.Geometry;
import com.aspose.omr.lineend.LineEndPainter;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.path.PathSink;

abstract class CompositeDrawer implements LineEndPainter {
    @Override
    public void drawStart(PathSink sink, MarginData data, Geometry.Orientation orientation) {
        if (data.isCompound()) {
            for (MarginData child : data.getChildren()) {
                drawPair(sink, data, child);
            }
        } else {
            drawPair(sink, data, data);
        }
    }

    @Override
    public void drawEnd(PathSink sink, MarginData data, Geometry.Orientation orientation) {
        if (data.isCompound()) {
            for (MarginData child : data.getChildren()) {
                drawPairMirrored(sink, data, child);
            }
        } else {
            drawPairMirrored(sink, data, data);
        }
    }

    private void drawPair(PathSink sink, MarginData parent, MarginData child) {
        // ox and oy are margin values, not a point, and subclasses treat them as a vector.
        drawShape(sink, parent.margin.right, parent.margin.bottom, child.start.getX(), child.start.getY(),
                child.margin.right, child.margin.bottom, child.margin.left, child.margin.top);
    }

    private void drawPairMirrored(PathSink sink, MarginData parent, MarginData child) {
        drawShape(sink, parent.margin.left, parent.margin.top, child.start.getX(), child.start.getY(),
                child.margin.left, child.margin.top, child.margin.right, child.margin.bottom);
    }

    protected abstract void drawShape(PathSink sink, float ox, float oy, float cx, float cy, float d1x, float d1y, float d2x, float d2y);
}

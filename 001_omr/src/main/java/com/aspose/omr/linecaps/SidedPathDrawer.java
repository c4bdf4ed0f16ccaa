/*
 * Draws a cap by replaying an arc path, built by ArcGeometry from ellipse parameters and two side
 * offsets, shifted onto the data's start point. A LEFT start and a non-LEFT end pass the margins
 * as given, while the other two cases negate all four. The arc is emitted without closing, so it
 * becomes part of the outline the sink is already building.
 */
package com.aspose.omr.linecaps;

import com.aspose.omr.arc.ArcGeometry;
import com.aspose.omr.arc.EllipseParameters;
import com.aspose.omr.geometry.Geometry;
import com.aspose.omr.lineend.LineEndPainter;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.path.PathSink;
import com.aspose.omr.path2.Path;
import com.aspose.omr.path2.PathItem;

import java.awt.geom.AffineTransform;
import java.util.Iterator;

public class SidedPathDrawer implements LineEndPainter {
    /**
     * Ellipse parameters derived from the stroke width and transform, shared by every arc this
     * drawer builds.
     */
    private final EllipseParameters transform;

    public SidedPathDrawer(float width, AffineTransform transform) {
        this.transform = new EllipseParameters(width, transform);
    }

    @Override
    public void drawStart(PathSink sink, MarginData data, Geometry.Orientation orientation) {
        // For the same orientation, start and end get offsets of opposite sign, so the two ends of
        // a stroke receive mirrored arcs.
        if (orientation == Geometry.Orientation.LEFT) {
            drawOffsetShape(sink, data.start.getX(), data.start.getY(),
                    data.margin.left, data.margin.top,
                    data.margin.right, data.margin.bottom);
        } else {
            drawOffsetShape(sink, data.start.getX(), data.start.getY(),
                    -data.margin.left, -data.margin.top,
                    -data.margin.right, -data.margin.bottom);
        }
    }

    @Override
    public void drawEnd(PathSink sink, MarginData data, Geometry.Orientation orientation) {
        if (orientation == Geometry.Orientation.LEFT) {
            drawOffsetShape(sink, data.start.getX(), data.start.getY(),
                    -data.margin.left, -data.margin.top,
                    -data.margin.right, -data.margin.bottom);
        } else {
            drawOffsetShape(sink, data.start.getX(), data.start.getY(),
                    data.margin.left, data.margin.top,
                    data.margin.right, data.margin.bottom);
        }
    }

    protected void drawOffsetShape(PathSink sink, float px, float py, float dx1, float dy1, float dx2, float dy2) {
        // The direction of the path is reported by isReversed and honoured during the replay.
        ArcGeometry arc = new ArcGeometry(transform, dx1, dy1, dx2, dy2, false);
        replayWithOffset(sink, px, py, arc.isReversed(), arc.getPath());
    }

    // Replays the path into the sink translated by the offset; closing and finishing are ignored.
    private void replayWithOffset(PathSink sink, float offsetX, float offsetY, boolean reversed, Path path) {
        // Every coordinate, control points included, is shifted by the same offset, so each curve
        // keeps its shape.
        PathSink offset = new PathSink() {
            @Override
            public void moveTo(float dx, float dy) { sink.moveTo(offsetX + dx, offsetY + dy); }
            @Override
            public void lineTo2(float dx, float dy) { sink.lineTo2(offsetX + dx, offsetY + dy); }
            @Override
            public void quadTo2(float dx1, float dy1, float dx2, float dy2) { sink.quadTo2(offsetX + dx1, offsetY + dy1, offsetX + dx2, offsetY + dy2); }
            @Override
            public void curveTo2(float dx1, float dy1, float dx2, float dy2, float dx3, float dy3) { sink.curveTo2(offsetX + dx1, offsetY + dy1, offsetX + dx2, offsetY + dy2, offsetX + dx3, offsetY + dy3); }
            // Ignoring close and finish keeps the arc an open run of segments within the outer
            // sink's current outline.
            @Override
            public void closePath2() { }
            @Override
            public void finish() { }
        };

        // Each PathItem emits itself through the wrapper, and when reversed is true the items come
        // from reverseIterator instead.
        Iterator<PathItem> iterator = reversed ? path.reverseIterator() : path.iterator();
        while (iterator.hasNext()) {
            iterator.next().emitTo(offset);
        }
    }
}

/*
 * Base for caps shaped by where a line from the origin toward the data's end point crosses a shape
 * built by Transform2D from the stroke width and transform. Both ends pass the start point, the
 * left/top then right/bottom margins and the end point in the same order, and only the mirrored
 * flag differs: false at the start, true at the end. Subclasses returning true from isCompound
 * draw one shape per child of compound data; others draw the data itself.
 */
package com.aspose.omr.linecaps;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry.Geometry;
import com.aspose.omr.lines.LineUtil;
import com.aspose.omr.geometry.LineSegment;
import com.aspose.omr.geom.Transform2D;
import com.aspose.omr.lineend.LineEndPainter;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.path.PathSink;

import java.awt.geom.AffineTransform;

public abstract class TransformedPathDrawer implements LineEndPainter {
    /**
     * Built once per drawer and used by every findIntersection call.
     */
    private final Transform2D transformer;

    protected TransformedPathDrawer(float width, AffineTransform transform) {
        this.transformer = Transform2D.create(width, transform);
    }

    @Override
    public void drawStart(PathSink sink, MarginData data, Geometry.Orientation orientation) {
        if (isCompound() && data.isCompound()) {
            for (MarginData child : data.getChildren()) {
                drawPath(sink, child);
            }
        } else {
            drawPath(sink, data);
        }
    }

    @Override
    public void drawEnd(PathSink sink, MarginData data, Geometry.Orientation orientation) {
        if (isCompound() && data.isCompound()) {
            for (MarginData child : data.getChildren()) {
                drawPathFlipped(sink, child);
            }
        } else {
            drawPathFlipped(sink, data);
        }
    }

    protected boolean isCompound() {
        return false;
    }

    private void drawPath(PathSink sink, MarginData data) {
        drawShape(sink, data.start.getX(), data.start.getY(),
                data.margin.left, data.margin.top, data.margin.right, data.margin.bottom,
                data.end.getX(), data.end.getY(), false);
    }

    private void drawPathFlipped(PathSink sink, MarginData data) {
        drawShape(sink, data.start.getX(), data.start.getY(),
                data.margin.left, data.margin.top, data.margin.right, data.margin.bottom,
                data.end.getX(), data.end.getY(), true);
    }

    protected abstract void drawShape(PathSink sink, float ox, float oy, float dx1, float dy1,
                                      float dx2, float dy2, float targetX, float targetY, boolean mirrored);

    // Intersects the segment from the origin to the target with the transformed shape
    // and picks the point on the side selected by the mirrored flag.
    protected PointF findIntersection(float targetX, float targetY, boolean mirrored) {
        // The segment starts at the origin, so callers add the returned point to their own start
        // point to make it absolute.
        LineSegment segment = new LineSegment(new PointF(0.0f, 0.0f), new PointF(targetX, targetY));
        // Both points[0] and points[1] are read below, so the intersection must yield at least two
        // points.
        PointF[] points = transformer.intersect(segment);
        PointF selected = points[0];
        float angle = (float) Math.toDegrees(LineUtil.angle(selected.getX(), selected.getY(), targetX, targetY));
        // The two tests are exact complements, so for one angle the mirrored and unmirrored calls
        // return different points. At 30 degrees the unmirrored call returns points[1] and the
        // mirrored call points[0], and at exactly 90 degrees the reverse. A NaN angle fails both
        // tests and returns points[0].
        boolean pickSecond = mirrored ? (-90 >= angle || angle >= 90) : (-90 < angle && angle < 90);
        return pickSecond ? points[1] : selected;
    }
}

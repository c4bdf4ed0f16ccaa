/*
 * Draws a pointed cap whose tip lies where the ray from the origin toward the margin data's end
 * point meets the shape built by TransformedPathDrawer. It either emits a closed triangle into a
 * path sink or adds just the tip point to a PathOperations outline.
 */
package com.aspose.omr.linecaps;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.geometry.Geometry;
import com.aspose.omr.stroke.PathOperations;
import com.aspose.omr.margin.MarginData;
import com.aspose.omr.path.PathSink;

import java.awt.geom.AffineTransform;

public class ArcTipDrawer extends TransformedPathDrawer {
    public ArcTipDrawer(float strokeWidth, AffineTransform transform) {
        super(strokeWidth, transform);
    }

    @Override
    protected void drawShape(PathSink sink, float px, float py, float dx1, float dy1,
                             float dx2, float dy2, float centerX, float centerY, boolean mirrored) {
        // The mirrored flag decides which of the two intersection points becomes the tip, so start
        // and end caps take opposite points.
        PointF intersection = findIntersection(centerX, centerY, mirrored);
        PointF edge = intersection;

        // The triangle runs from the first side offset to the tip and on to the second side
        // offset, all relative to the start point.
        sink.moveTo(px + dx1, py + dy1);
        sink.lineTo2(px + edge.getX(), py + edge.getY());
        sink.lineTo2(px + dx2, py + dy2);
        sink.closePath2();
    }

    public void drawTo(PathOperations ops, MarginData data, Geometry.Orientation orientation) {
        drawEndpoint(ops, data.start.getX(), data.start.getY(),
                data.end.getX(), data.end.getY(), false, true);
    }

    public void drawToReversed(PathOperations ops, MarginData data, Geometry.Orientation orientation) {
        drawEndpoint(ops, data.start.getX(), data.start.getY(),
                data.end.getX(), data.end.getY(), true, false);
    }

    private void drawEndpoint(PathOperations ops, float originX, float originY,
                              float targetX, float targetY, boolean mirrored, boolean lineTo) {
        PointF intersection = findIntersection(targetX, targetY, mirrored);
        PointF edge = intersection;
        // drawTo continues the current outline with a line to the unmirrored tip, while
        // drawToReversed starts a new subpath at the mirrored tip.
        if (lineTo) {
            ops.lineTo(originX + edge.getX(), originY + edge.getY());
        } else {
            ops.moveTo(originX + edge.getX(), originY + edge.getY());
        }
    }
}

/*
 * Draws a rectangular cap from the start point out to where the ray toward the end point meets the
 * transformed shape, widened by both side offsets.
 */
package com.aspose.omr.linecaps;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.path.PathSink;

import java.awt.geom.AffineTransform;

public class BoxDrawer extends TransformedPathDrawer {
    public BoxDrawer(float strokeWidth, AffineTransform transform) {
        super(strokeWidth, transform);
    }

    @Override
    protected boolean isCompound() {
        return true;
    }

    @Override
    protected void drawShape(PathSink sink, float px, float py, float dx1, float dy1,
                             float dx2, float dy2, float centerX, float centerY, boolean mirrored) {
        PointF intersection = findIntersection(centerX, centerY, mirrored);
        // The edge point is absolute, and adding each side offset to it gives the far corners of
        // the box.
        float edgeX = px + intersection.getX();
        float edgeY = py + intersection.getY();

        sink.moveTo(px + dx1, py + dy1);
        sink.lineTo2(edgeX + dx1, edgeY + dy1);
        sink.lineTo2(edgeX + dx2, edgeY + dy2);
        sink.lineTo2(px + dx2, py + dy2);
        sink.closePath2();
    }
}

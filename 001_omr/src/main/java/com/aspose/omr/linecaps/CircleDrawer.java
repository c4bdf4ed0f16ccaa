/*
 * Draws a closed circle of fixed radius centred on the start point from four cubic Bézier quarter
 * arcs; the side offsets do not change its shape.
 */
package com.aspose.omr.linecaps;

import com.aspose.omr.path.PathSink;

public class CircleDrawer extends PathDrawer {
    /**
     * The standard control-point ratio that makes a cubic Bézier approximate a quarter circle.
     */
    private static final float BEZIER_KAPPA = 0.5522848f;

    private final float radius;

    public CircleDrawer(float radius) {
        this.radius = radius;
    }

    @Override
    protected void drawShape(PathSink sink, float px, float py, float dx1, float dy1, float dx2, float dy2) {
        float k = BEZIER_KAPPA;
        float r = radius;
        // This is the distance of each control point from its arc endpoint; for radius 2 it is
        // about 1.105.
        float offset = r * k;

        // Circle whose top point is at (px, py - r), drawn as four cubic segments
        float cx = px;
        float top = py - r;

        // The arcs run from the top point through the right, bottom and left points back to the
        // top, and top + r equals py.
        sink.moveTo(cx, top);
        sink.curveTo2(cx + offset, top, cx + r, top + r - offset, cx + r, top + r);
        sink.curveTo2(cx + r, top + r + offset, cx + offset, top + 2 * r, cx, top + 2 * r);
        sink.curveTo2(cx - offset, top + 2 * r, cx - r, top + r + offset, cx - r, top + r);
        sink.curveTo2(cx - r, top + r - offset, cx - offset, top, cx, top);
        sink.closePath2();
    }
}

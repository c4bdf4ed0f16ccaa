/*
 * Draws a rounded cap from two cubic arcs: from the start point plus the first offset to the first
 * offset rotated a quarter turn, then on to the start point plus the second offset.
 */
package com.aspose.omr.linecaps;

import com.aspose.omr.path.PathSink;

public class LeafDrawer extends PathDrawer {
    private static final float BEZIER_KAPPA = 0.5522848f;

    @Override
    protected void drawShape(PathSink sink, float px, float py, float dx1, float dy1, float dx2, float dy2) {
        sink.moveTo(px + dx1, py + dy1);
        sink.curveTo2(px + dx1 - BEZIER_KAPPA * dy1, py + dy1 + BEZIER_KAPPA * dx1, px - dy1 + BEZIER_KAPPA * dx1, py + dx1 + BEZIER_KAPPA * dy1, px -dy1, py + dx1);
        // The arc starts where the first one ended only when the second offset is the negative of
        // the first.
        sink.curveTo2(px + dy2 + BEZIER_KAPPA * dx2, py -dx2 + BEZIER_KAPPA * dy2, px + dx2 + BEZIER_KAPPA * dy2, py + dy2 -BEZIER_KAPPA * dx2, px + dx2, py + dy2);
        sink.closePath2();
    }
}

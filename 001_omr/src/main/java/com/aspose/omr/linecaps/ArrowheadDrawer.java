/*
 * Draws a closed triangular arrowhead with its apex on the start point and its base pushed out
 * along the first offset rotated a quarter turn.
 */
package com.aspose.omr.linecaps;

import com.aspose.omr.path.PathSink;

public class ArrowheadDrawer extends PathDrawer {
    private static final float ARROW_SCALE = (float) (2 * Math.sqrt(3));

    @Override
    protected void drawShape(PathSink sink, float px, float py, float dx1, float dy1, float dx2, float dy2) {
        float ax = px;
        float ay = py;

        float primaryEndX = px + ARROW_SCALE * dy1;
        float primaryEndY = py - ARROW_SCALE * dx1;

        sink.moveTo(ax, ay);
        // With offsets (0,1) and (0,-1), the base corners sit at (3.46, 2) and (3.46, -2) from the
        // apex, an equilateral triangle of side 4.
        sink.lineTo2(primaryEndX + 2 * dx1, primaryEndY + 2 * dy1);
        sink.lineTo2(primaryEndX + 2 * dx2, primaryEndY + 2 * dy2);
        sink.closePath2();
    }
}

/*
 * Draws a square cap around the start point, spanning the first offset rotated both ways and both
 * offsets, all scaled by 1.45.
 */
package com.aspose.omr.linecaps;

import com.aspose.omr.path.PathSink;

public class SquareDrawer extends PathDrawer {
    @Override
    protected void drawShape(PathSink sink, float px, float py, float dx1, float dy1, float dx2, float dy2) {
        float scale = 1.45f;

        float leftX = px - scale * dy1;
        float leftY = py + scale * dx1;

        float rightX = px + scale * dy1;
        float rightY = py - scale * dx1;

        // With offsets (1,0) and (-1,0), the corners are (1.45,1.45), (1.45,-1.45), (-1.45,-1.45)
        // and (-1.45,1.45) around the start point, a square of side 2.9.
        sink.moveTo(leftX + scale * dx1, leftY + scale * dy1);
        sink.lineTo2(rightX + scale * dx1, rightY + scale * dy1);
        sink.lineTo2(rightX + scale * dx2, rightY + scale * dy2);
        sink.lineTo2(leftX + scale * dx2, leftY + scale * dy2);
        sink.closePath2();
    }
}

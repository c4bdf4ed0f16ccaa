/*
 * Draws a four-corner cap from the child's start point and that point shifted by the parent's
 * vector rotated a quarter turn, each widened by both side offsets.
 */
package com.aspose.omr.linecaps;

import com.aspose.omr.path.PathSink;

public class ParallelogramDrawer extends CompositeDrawer {
    @Override
    protected void drawShape(PathSink sink, float ox, float oy, float cx, float cy,
                             float d1x, float d1y, float d2x, float d2y) {
        // For a vector (1,0) the shift is (0,1).
        float leftX = cx - oy;
        float leftY = cy + ox;

        sink.moveTo(cx + d1x, cy + d1y);
        sink.lineTo2(leftX + d1x, leftY + d1y);
        sink.lineTo2(leftX + d2x, leftY + d2y);
        sink.lineTo2(cx + d2x, cy + d2y);
        sink.closePath2();
    }
}

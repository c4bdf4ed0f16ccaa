/*
 * Draws a triangle through the start point plus the first offset, the first offset rotated a
 * quarter turn, and the start point plus the second offset.
 */
package com.aspose.omr.linecaps;

import com.aspose.omr.path.PathSink;

public class TriangleDrawer extends PathDrawer {
    @Override
    protected void drawShape(PathSink sink, float startX, float startY, float dx1, float dy1, float dx2, float dy2) {
        sink.moveTo(startX + dx1, startY + dy1);
        sink.lineTo2(startX - dy1, startY + dx1);
        sink.lineTo2(startX + dx2, startY + dy2);
        sink.closePath2();
    }
}

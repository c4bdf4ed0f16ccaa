/*
 * Draws a closed four-point arrow cap around the start point from the first offset rotated a
 * quarter turn each way and both offsets, all multiplied by a factor from CapScaler.
 */
package com.aspose.omr.linecaps;

import com.aspose.omr.cap.CapScaler;
import com.aspose.omr.path.StrokeInfo;
import com.aspose.omr.path.PathSink;

import java.awt.geom.AffineTransform;

public class ArrowDrawer extends PathDrawer {
    private final CapScaler scaler;

    public ArrowDrawer(AffineTransform transform, StrokeInfo strokeInfo) {
        this.scaler = new CapScaler(transform, strokeInfo, false);
    }

    @Override
    protected void drawShape(PathSink sink, float px, float py, float dx1, float dy1, float dx2, float dy2) {
        float scale = scaler.scale(1.0f);

        // With offsets (1,0) and (-1,0) and factor s, the points are (0,s), (s,0), (0,-s) and
        // (-s,0) from the start point, a diamond.
        sink.moveTo(px - scale * dy1, py + scale * dx1);
        sink.lineTo2(px + scale * dx1, py + scale * dy1);
        sink.lineTo2(px + scale * dy1, py - scale * dx1);
        sink.lineTo2(px + scale * dx2, py + scale * dy2);
        sink.closePath2();
    }
}

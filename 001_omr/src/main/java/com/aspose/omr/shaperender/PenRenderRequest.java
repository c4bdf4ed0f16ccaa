/*
 * Stroke request that holds the pen; the pen's brush becomes the request's brush.
 */
package com.aspose.omr.shaperender;

import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.geometry2.GraphicsPath;

class PenRenderRequest extends RenderRequest {
    Pen pen;

    protected PenRenderRequest(Pen pen, GraphicsPath path) {
        super(pen.getBrush(), path);
        this.pen = pen;
    }
}

/*
 * Package-private pairing with mutable fields; nothing checks the brush or path for null.
 */
package com.aspose.omr.shaperender;

import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.geometry2.GraphicsPath;

/**
 * A path to paint and the brush to paint it with.
 */
class RenderRequest {
    Brush brush;
    GraphicsPath path;

    RenderRequest(Brush brush, GraphicsPath path) {
        this.brush = brush;
        this.path = path;
    }
}

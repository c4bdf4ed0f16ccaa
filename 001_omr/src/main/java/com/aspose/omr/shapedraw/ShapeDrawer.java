/*
 * Base for drawing a shape onto an ImageGraphics canvas with a brush. The two factories return
 * either a drawer that strokes the shape in the brush colour or one that composites through an
 * alpha mask.
 */
package com.aspose.omr.shapedraw;

import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.drawing.ImageGraphics;

import java.awt.Graphics2D;
import java.awt.Shape;

public abstract class ShapeDrawer
{
    public static ShapeDrawer createColorDrawer(ImageGraphics canvas, Brush brush)
    {
        return new ColorShapeDrawer(canvas, brush);
    }

    public static ShapeDrawer createMaskDrawer(ImageGraphics canvas, Brush brush)
    {
        return new AlphaMaskDrawer(canvas, brush);
    }

    protected final ImageGraphics canvas;
    protected final Graphics2D graphics;
    protected final Brush brush;

    protected ShapeDrawer(ImageGraphics canvas, Brush brush)
    {
        this.canvas = canvas;
        // The Graphics2D is fetched once here and reused by every draw call.
        this.graphics = canvas.getGraphics2D();
        this.brush = brush;
    }

    public abstract void draw(Shape o);
}

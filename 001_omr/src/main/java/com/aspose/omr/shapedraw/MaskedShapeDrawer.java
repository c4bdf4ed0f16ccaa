/*
 * Draws a shape in two passes. A mask bitmap receives the shape stroked with a fixed pen, and a
 * clip bitmap receives the brush filled over the shape's bounds. Both bitmaps are then passed to
 * the subclass's composite method. Each bitmap is sized to the canvas clip bounds and carries the
 * canvas clip, so the two line up pixel for pixel.
 */
package com.aspose.omr.shapedraw;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.bitmap.Graphics;
import com.aspose.omr.bitmap.Pen;
import com.aspose.omr.bitmap.RectangleF;
import com.aspose.omr.drawing.ImageGraphics;
import com.aspose.omr.geometry2.ClipScope;
import com.aspose.omr.geometry2.GraphicsPath;

import java.awt.Shape;

abstract class MaskedShapeDrawer extends ShapeDrawer
{

    protected MaskedShapeDrawer(ImageGraphics canvas, Brush brush) { super(canvas, brush); }

    protected abstract void composite(Bitmap mask, Bitmap clip);

    @Override
    public void draw(Shape o) { composite(renderMask(o), renderClip(o)); }

    protected final Bitmap newCanvas()
    {
        var clipBounds = canvas.getClipShape().getBounds();
        return new Bitmap(clipBounds.width, clipBounds.height, 2498570);
    }

    protected Bitmap renderMask(Shape target)
    {
        var mask = newCanvas();
        var g = Graphics.fromBitmap(mask);
        // Carries the canvas's clip over to the offscreen bitmap's graphics before anything is
        // drawn.
        new ClipScope(canvas, null, false).apply(g);
        g.drawPath(new Pen(BrushColor.fromArgb(-16777216)), GraphicsPath.fromShape((Object) target));
        return mask;
    }

    private Bitmap renderClip(Shape shape)
    {
        var clip = newCanvas();
        var g = Graphics.fromBitmap(clip);
        new ClipScope(canvas, null, false).apply(g);
        g.fillRectangle(brush, toBoundsRect(shape));
        return clip;
    }

    protected RectangleF toBoundsRect(Shape shape)
    {
        var bounds = shape.getBounds2D();
        var rect = new RectangleF((float)bounds.getX(), (float)bounds.getY(), (float)bounds.getWidth(), (float)bounds.getHeight());
        // Enlarges the bounds through inflate(1, 1), so the brush fill extends slightly past the
        // shape's exact bounding box.
        rect.inflate(1f, 1f);
        return rect;
    }
}

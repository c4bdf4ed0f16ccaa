/*
 * Strokes the shape's outline directly onto the canvas in the brush's colour.
 */
package com.aspose.omr.shapedraw;

import com.aspose.omr.bitmap.Brush;
import com.aspose.omr.bitmap.SolidBrush;
import com.aspose.omr.drawing.ImageGraphics;

import java.awt.Shape;

class ColorShapeDrawer extends ShapeDrawer
{

    protected ColorShapeDrawer(ImageGraphics canvas, Brush brush)
    {
        super(canvas, brush);
    }

    @Override
    public void draw(Shape o)
    {
        // The brush must be a SolidBrush, otherwise the cast throws ClassCastException.
        graphics.setPaint(((SolidBrush)brush).getBrushColor().toColor());
        graphics.draw(o);
    }
}

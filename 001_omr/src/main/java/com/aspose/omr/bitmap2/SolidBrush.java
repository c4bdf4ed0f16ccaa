/*
 * Wraps one colour and sets it as the fill paint when selected. The null brush is set as black
 * with alpha 0 rather than by skipping the fill.
 */
package com.aspose.omr.bitmap2;

import com.aspose.omr.render.BaseRenderer;

import java.awt.Color;

/**
 * A solid metafile brush. A null colour is the null brush, which paints nothing.
 */
public class SolidBrush implements PaintSource
{
    private final Color color;

    public SolidBrush(Color color)
    {
        this.color = color;
    }

    public Color getColor()
    {
        return color;
    }

    @Override
    public void apply(BaseRenderer renderer)
    {
        renderer.getGraphics().setPaint(color != null ? color : new Color(0, 0, 0, 0));
    }
}

/*
 * Converts an IntRectangle into a java.awt Rectangle, so that PathPaintContext paints only pixels
 * whose centres fall inside it.
 */
package com.aspose.omr.bitmap;

import java.awt.PaintContext;
import java.awt.Rectangle;

/**
 * Paints what another context paints, but only inside a rectangle of device pixels.
 */
class RectPaintContext extends PathPaintContext
{
    RectPaintContext(IntRectangle rect, PaintContext inner)
    {
        super(new Rectangle(rect.getX(), rect.getY(), rect.getWidth(), rect.getHeight()), inner);
    }
}

/*
 * Supplies a PaintContext whose rasters are new zero-filled ARGB rasters, so painting through it
 * draws nothing.
 */
package com.aspose.omr.bitmap;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;

/**
 * Paints nothing: every pixel is transparent.
 */
class EmptyPaintContext implements PaintContext
{
    public void dispose()
    {
    }

    public ColorModel getColorModel()
    {
        return ColorModel.getRGBdefault();
    }

    public Raster getRaster(int x, int y, int w, int h)
    {
        // A new raster starts all zero, so alpha is zero at every pixel.
        return getColorModel().createCompatibleWritableRaster(w, h);
    }
}

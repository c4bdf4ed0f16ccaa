/*
 * A PaintContext that masks another context's output to a shape. getRaster asks the inner context
 * for the same device rectangle, converts each pixel whose centre lies in the shape to default
 * ARGB, and leaves the rest untouched. RectPaintContext reuses it with a rectangle as the shape.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.geometry2.GraphicsPath;

import java.awt.PaintContext;
import java.awt.Shape;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Paints what another context paints, but only inside an area given in device pixels; pixels
 * outside it are transparent.
 */
class PathPaintContext implements PaintContext
{
    private final Shape area;
    private final PaintContext inner;

    PathPaintContext(GraphicsPath path, PaintContext inner)
    {
        this(path.getPath(), inner);
    }

    protected PathPaintContext(Shape area, PaintContext inner)
    {
        this.area = area;
        this.inner = inner;
    }

    public void dispose()
    {
        inner.dispose();
    }

    public ColorModel getColorModel()
    {
        // The output is always default ARGB, whatever the inner model is, which is why getRaster
        // converts each copied pixel through the inner model.
        return ColorModel.getRGBdefault();
    }

    public Raster getRaster(int x, int y, int w, int h)
    {
        Raster source = inner.getRaster(x, y, w, h);
        ColorModel model = inner.getColorModel();
        // A newly created raster starts zeroed, so pixels outside the area keep alpha 0 and stay
        // fully transparent.
        WritableRaster result = getColorModel().createCompatibleWritableRaster(w, h);
        int[] pixel = new int[1];
        // Example: with x = 10 and i = 2, the pixel is tested at 12.5, the centre of device column
        // 12.
        for (int j = 0; j < h; j++)
        {
            for (int i = 0; i < w; i++)
            {
                // A pixel belongs to the area when its centre does.
                if (area.contains(x + i + 0.5, y + j + 0.5))
                {
                    // The inner raster need not start at (0,0), so i and j are added to its minX
                    // and minY. getRGB turns the inner pixel data into one ARGB int.
                    pixel[0] = model.getRGB(source.getDataElements(source.getMinX() + i, source.getMinY() + j, null));
                    result.setDataElements(i, j, pixel);
                }
            }
        }
        return result;
    }
}

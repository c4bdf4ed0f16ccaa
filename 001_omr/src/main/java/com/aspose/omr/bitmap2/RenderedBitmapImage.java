/*
 * Presents a BufferedImage through the RenderedImage interface as a single tile whose bounds start
 * at (x, y). Every raster it returns comes from the image's getData copy, moved with
 * createTranslatedChild, so image pixel (0, 0) appears at (x, y). Properties come from the
 * rendering hints, matched by the string form of each key.
 */
package com.aspose.omr.bitmap2;

import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.RenderedImage;
import java.awt.image.SampleModel;
import java.awt.image.WritableRaster;
import java.util.Vector;

/**
 * A rendered image over a bitmap's pixels whose top-left pixel lies at (x, y) instead of the
 * origin. The rendering hints are its properties.
 */
public class RenderedBitmapImage implements RenderedImage
{
    private final BufferedImage image;
    private final int x;
    private final int y;
    private final RenderingHints hints;

    public RenderedBitmapImage(BufferedImage image, int x, int y, RenderingHints hints)
    {
        this.image = image;
        this.x = x;
        this.y = y;
        this.hints = hints;
    }

    public BufferedImage getImage()
    {
        return image;
    }

    @Override
    public Vector<RenderedImage> getSources()
    {
        // Has no source images: the pixels come straight from the wrapped bitmap.
        return null;
    }

    @Override
    public Object getProperty(String name)
    {
        // Keys are compared by their toString text, and the first match wins. An unmatched name,
        // or no hints at all, gives UndefinedProperty.
        if (hints != null)
        {
            for (Object key : hints.keySet())
            {
                if (key.toString().equals(name))
                    return hints.get(key);
            }
        }
        return java.awt.Image.UndefinedProperty;
    }

    @Override
    public String[] getPropertyNames()
    {
        // Returns null rather than an empty array when there are no hints, as RenderedImage
        // expects when no property names are known.
        if (hints == null || hints.isEmpty())
            return null;
        String[] names = new String[hints.size()];
        int i = 0;
        for (Object key : hints.keySet())
            names[i++] = key.toString();
        return names;
    }

    @Override
    public ColorModel getColorModel()
    {
        return image.getColorModel();
    }

    @Override
    public SampleModel getSampleModel()
    {
        return image.getSampleModel();
    }

    @Override
    public int getWidth()
    {
        return image.getWidth();
    }

    @Override
    public int getHeight()
    {
        return image.getHeight();
    }

    @Override
    public int getMinX()
    {
        return x;
    }

    @Override
    public int getMinY()
    {
        return y;
    }

    @Override
    public int getNumXTiles()
    {
        // One tile covers the whole image, so tile (0, 0) spans the image bounds and the grid
        // offset equals (x, y).
        return 1;
    }

    @Override
    public int getNumYTiles()
    {
        return 1;
    }

    @Override
    public int getMinTileX()
    {
        return 0;
    }

    @Override
    public int getMinTileY()
    {
        return 0;
    }

    @Override
    public int getTileWidth()
    {
        return image.getWidth();
    }

    @Override
    public int getTileHeight()
    {
        return image.getHeight();
    }

    @Override
    public int getTileGridXOffset()
    {
        return x;
    }

    @Override
    public int getTileGridYOffset()
    {
        return y;
    }

    @Override
    public Raster getTile(int tileX, int tileY)
    {
        // Every tile index returns the whole translated raster, since there is only tile (0, 0).
        return getData();
    }

    @Override
    public Raster getData()
    {
        return image.getData().createTranslatedChild(x, y);
    }

    @Override
    public Raster getData(Rectangle rect)
    {
        Raster shifted = getData();
        // The request is clipped to the shifted bounds: with x and y both 10 on a 20 by 20 image,
        // rect (0, 0, 15, 15) becomes (10, 10, 5, 5).
        Rectangle area = rect.intersection(shifted.getBounds());
        WritableRaster result = shifted.createCompatibleWritableRaster(area.x, area.y, area.width, area.height);
        // The child keeps its own coordinates, so each pixel lands at the matching position in the
        // new raster.
        result.setRect(shifted.createChild(area.x, area.y, area.width, area.height, area.x, area.y, null));
        return result;
    }

    @Override
    public WritableRaster copyData(WritableRaster raster)
    {
        Raster shifted = getData();
        // Without a raster, a new one covering the full shifted bounds is made. A raster that is
        // passed in receives only the part that overlaps its own bounds, because setRect clips.
        if (raster == null)
            raster = shifted.createCompatibleWritableRaster(x, y, image.getWidth(), image.getHeight());
        raster.setRect(shifted);
        return raster;
    }
}

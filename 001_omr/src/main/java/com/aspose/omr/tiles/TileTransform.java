/*
 * Records where a tile sits in the full canvas, along with canvas size, resolution and tile count,
 * and maps tile-local barcode corners into canvas coordinates.
 */
package com.aspose.omr.tiles;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Point2;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap.SizeF;
import com.aspose.omr.model.Barcode;

import java.util.List;

public class TileTransform 
{
    public Size size = new Size();
    public SizeF scale = new SizeF();
    public IntRectangle bounds = new IntRectangle();
    public int tileIndex;
    public int tileCount;
    public TileTransform()
    {
    }
    public final void applyTo(Barcode barcode)
    {
        for (int i = 0; i < barcode.region.cornerCount(); i++)
        {
            barcode.region.copyCornerTo(i, translate(barcode.region.getCorner(i)));
        }

    }
    public final void applyToAll(List<Barcode> barcodes)
    {
        for (int i = 0; i < barcodes.size(); i++) { applyTo(barcodes.get(i)); }
    }
    /**
     * Adds the tile's left and top offsets: (5, 7) in a tile whose bounds start at (100, 200)
     * becomes (105, 207).
     */
    public final Point2 translate(Point2 point)
    {
        return new Point2(bounds.getLeft() + point.getX(), bounds.getTop() + point.getY());
    }
}

/*
 * Turns a grid of module centres into one byte per module in two steps. sampleCells gives each
 * centre a square rectangle clipped to the image, and sampleBits averages the image inside each
 * rectangle after trimming a margin. The two steps share only the ColorGrid of rectangles, so
 * sampleCells must run first, and its grid keeps the width and height of the centre grid.
 */
package com.aspose.omr.grid;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ColorGrid;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.interpolation.RegionSampler;

/**
 * Samples a module grid by areas: each module centre gets a square cell, and each cell is read as
 * the mean intensity of the pixels it covers.
 */
public class GridSampler
{
    /**
     * One cell per centre: a square of cellSize pixels centred on it, clipped to the image bounds.
     */
    public static ColorGrid sampleCells(ObjectBitmap centers, double cellSize, Size bounds)
    {
        ColorGrid cells = new ColorGrid(centers.width, centers.height, true);
        IntRectangle area = new IntRectangle(0, 0, bounds.getWidth(), bounds.getHeight());
        // The side is rounded once for all cells, so every unclipped cell has the same size even
        // when centres are fractional.
        int side = (int) MathHelper.round(cellSize);
        for (int y = 0; y < centers.height; y++)
        {
            for (int x = 0; x < centers.width; x++)
            {
                PointF c = centers.getCell(x, y);
                // Left and top are rounded apart from the side: with cellSize 5 and a centre x of
                // 10.3, left is round(7.8) = 8 and the cell covers columns 8 to 12.
                int left = (int) MathHelper.round(c.getX() - cellSize / 2.0);
                int top = (int) MathHelper.round(c.getY() - cellSize / 2.0);
                // Cells near the border lose the part outside the image, so they can be narrower
                // than side.
                cells.set(x, y, IntRectangle.intersect(new IntRectangle(left, top, side, side), area));
            }
        }
        return cells;
    }

    /**
     * One pixel per cell: the rounded mean intensity of the cell's region of the image, shrunk by
     * margin on every side.
     */
    public static ByteBitmap sampleBits(ColorGrid cells, ByteBitmap image, int margin)
    {
        ByteBitmap result = new ByteBitmap(cells.width, cells.height);
        for (int y = 0; y < cells.height; y++)
        {
            for (int x = 0; x < cells.width; x++)
            {
                ByteBitmap region = RegionSampler.extractRegion(cells.get(x, y), image, margin);
                // The mean is rounded before the narrowing cast, so a mean of 200.6 becomes 201
                // and is stored as the signed byte -55.
                result.setValue(x, y, (byte) (int) MathHelper.round(RegionSampler.regionValue(region, image)));
            }
        }
        return result;
    }
}

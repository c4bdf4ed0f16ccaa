/*
 * Builds the cell grid of a form and reduces an image to one value per cell. rasterize places a
 * square window around each lattice point, giving a ColorGrid of rectangles, and renderBitmap
 * averages the image inside each rectangle through RegionSampler. The grid's width and height
 * match the lattice's, so output pixel (x, y) belongs to lattice point (x, y).
 */
package com.aspose.omr.interpolation;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ColorGrid;
import com.aspose.omr.bitmap4.ObjectBitmap;

/**
 * Turns a grid of cell rectangles into a bitmap with one pixel per cell.
 */
public final class GridRasterizer
{
    private GridRasterizer()
    {
    }

    /**
     * One square window of the given size around each point of the lattice, clipped to the
     * bounds; a point whose window falls outside gets an empty rectangle.
     */
    public static ColorGrid rasterize(ObjectBitmap points, int window, Size bounds)
    {
        ColorGrid grid = new ColorGrid(points.width, points.height, true);
        IntRectangle area = new IntRectangle(0, 0, bounds.getWidth(), bounds.getHeight());
        for (int y = 0; y < points.height; y++)
            for (int x = 0; x < points.width; x++)
            {
                // Centring the window: a point at x 10.3 with window 5 gives left round(7.8) = 8,
                // so the window covers columns 8 to 12.
                int left = (int)Math.round(points.getCell(x, y).getX() - window / 2.0);
                int top = (int)Math.round(points.getCell(x, y).getY() - window / 2.0);
                IntRectangle r = IntRectangle.intersect(new IntRectangle(left, top, window, window), area);
                // A window wholly outside the bounds leaves its cell unset, and renderBitmap then
                // skips that cell.
                if (r.getWidth() > 0 && r.getHeight() > 0)
                    grid.set(x, y, r);
            }
        return grid;
    }

    /**
     * Each output pixel is the rounded mean of its cell's region of the image, the region shrunk
     * by margin on every side; a cell without a region stays white.
     */
    public static ByteBitmap renderBitmap(ColorGrid grid, ByteBitmap image, int margin)
    {
        ByteBitmap result = new ByteBitmap(grid.width, grid.height, ByteBitmap.WHITE);
        for (int y = 0; y < grid.height; y++)
            for (int x = 0; x < grid.width; x++)
            {
                IntRectangle rect = grid.get(x, y);
                if (rect == null || rect.isEmpty())
                    continue;
                ByteBitmap region = RegionSampler.extractRegion(rect, image, margin);
                // The mean lies in 0..255, and the byte keeps its low eight bits, so 200 is stored
                // as -56 and read back as 200 with & 0xFF.
                result.setValue(x, y, (byte)(int)Math.round(RegionSampler.regionValue(region, image)));
            }
        return result;
    }
}

/*
 * Maps a sample lattice to another image scale and turns it into a black and white bitmap.
 * scaleGrid moves the points, then renderTo reads the bitmap through Interpolator at each point
 * and thresholds the samples, giving one output pixel per lattice point.
 */
package com.aspose.omr.interpolation;

import com.aspose.omr.bitmap.PointF;
import com.aspose.omr.bitmap.Size;
import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ObjectBitmap;

/**
 * Scales a lattice of sample points and samples a bitmap through it.
 */
public final class GridResampler
{
    private GridResampler()
    {
    }

    /** Multiplies every point by the factor and clamps it into the bounds. */
    public static ObjectBitmap scaleGrid(ObjectBitmap grid, double factor, Size bounds)
    {
        ObjectBitmap result = new ObjectBitmap(grid.width, grid.height);
        for (int i = 0; i < grid.cells.length; i++)
        {
            PointF p = grid.cells[i];
            // Clamping keeps each point on a pixel: factor 2 takes x 700.4 to 1400.8, which is cut
            // to 999 for a width of 1000.
            float x = (float)Math.min(Math.max(p.getX() * factor, 0), bounds.getWidth() - 1);
            float y = (float)Math.min(Math.max(p.getY() * factor, 0), bounds.getHeight() - 1);
            result.cells[i] = new PointF(x, y);
        }
        return result;
    }

    /**
     * Samples the bitmap at every point of the lattice, bilinearly for resample mode 0 and by
     * inverse distance otherwise, and sets each sample black when it is at or below the threshold
     * level (0..255) and white else.
     */
    public static ByteBitmap renderTo(ObjectBitmap grid, ByteBitmap bitmap, int resampleMode, double threshold)
    {
        // Points whose neighbourhood leaves the bitmap get WHITE, and that fill then goes through
        // the same threshold as real samples.
        ByteBitmap result = resampleMode == 0
                ? Interpolator.forward(bitmap, grid, ByteBitmap.WHITE)
                : Interpolator.inverse(bitmap, grid, ByteBitmap.WHITE);
        for (int i = 0; i < result.data.length; i++)
            result.data[i] = (result.data[i] & 0xFF) <= threshold ? ByteBitmap.BLACK : ByteBitmap.WHITE;
        return result;
    }
}

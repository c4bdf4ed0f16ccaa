/*
 * Reads a module grid by point sampling: the whole grid of module centres goes to the interpolator
 * in one call, which returns one byte per centre, with the fill value for centres outside the
 * image.
 */
package com.aspose.omr.grid;

import com.aspose.omr.bitmap4.ByteBitmap;
import com.aspose.omr.bitmap4.ObjectBitmap;
import com.aspose.omr.interpolation.Interpolator;

/**
 * Samples a module grid by points: each module reads the image at its centre.
 */
public class GridCellSampler
{
    /**
     * One pixel per centre, interpolated bilinearly from the image; centres outside the image take
     * the fill value.
     */
    public static ByteBitmap sampleGrid(ByteBitmap image, ObjectBitmap centers, byte fill)
    {
        return Interpolator.forward(image, centers, fill);
    }
}

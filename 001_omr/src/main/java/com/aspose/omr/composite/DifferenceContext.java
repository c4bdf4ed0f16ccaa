/*
 * A blend mode giving the absolute gap between the channels; for example, 60 over 200 gives 140,
 * and identical colours give black.
 */
package com.aspose.omr.composite;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * The absolute difference of source and destination.
 */
public class DifferenceContext extends BlendContext
{
    public DifferenceContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
    {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int blend(int src, int dst)
    {
        return Math.abs(src - dst);
    }
}

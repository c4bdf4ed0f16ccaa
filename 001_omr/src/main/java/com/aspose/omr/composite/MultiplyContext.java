/*
 * A blend mode that multiplies channels scaled to 0..255: 128 and 128 give 16384 / 255 = 64, and
 * white leaves the other channel unchanged.
 */
package com.aspose.omr.composite;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Multiplies source and destination, which darkens.
 */
public class MultiplyContext extends BlendContext
{
    public MultiplyContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
    {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int blend(int src, int dst)
    {
        return src * dst / 255;
    }
}

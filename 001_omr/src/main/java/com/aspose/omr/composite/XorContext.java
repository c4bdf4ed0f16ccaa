/*
 * A blend mode that XORs channels bitwise, so drawing the same opaque source twice over 8-bit
 * channels restores the destination.
 */
package com.aspose.omr.composite;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Bitwise XOR of source and destination.
 */
public class XorContext extends BlendContext
{
    public XorContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
    {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int blend(int src, int dst)
    {
        return src ^ dst;
    }
}

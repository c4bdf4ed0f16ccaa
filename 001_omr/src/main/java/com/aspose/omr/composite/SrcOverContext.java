/*
 * A blend mode that returns the source channel, so the source alpha alone decides how much of the
 * source replaces the destination.
 */
package com.aspose.omr.composite;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Draws the source over the destination.
 */
public class SrcOverContext extends BlendContext
{
    public SrcOverContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
    {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int blend(int src, int dst)
    {
        return src;
    }
}

/*
 * A blend mode that writes 255 minus the source channel, so a source of 40 paints 215, mixed over
 * the destination by the source alpha.
 */
package com.aspose.omr.composite;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Draws the inverted source colour.
 */
public class InvertModeContext extends BlendContext
{
    public InvertModeContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
    {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int blend(int src, int dst)
    {
        return 255 - src;
    }
}

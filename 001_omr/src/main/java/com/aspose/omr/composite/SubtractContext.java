/*
 * A blend mode that returns destination minus source; negative results such as 50 - 80 are clamped
 * to 0 by BlendContext.compose.
 */
package com.aspose.omr.composite;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Subtracts the source from the destination, clamped at black.
 */
public class SubtractContext extends BlendContext
{
    public SubtractContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
    {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int blend(int src, int dst)
    {
        return dst - src;
    }
}

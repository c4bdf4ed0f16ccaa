/*
 * A blend mode whose channel result is the sum of source and destination. Sums over 255, such as
 * 200 + 100, are clamped to 255 by BlendContext.compose.
 */
package com.aspose.omr.composite;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Adds source and destination, clamped at white.
 */
public class AddContext extends BlendContext
{
    public AddContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
    {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int blend(int src, int dst)
    {
        return src + dst;
    }
}

/*
 * A blend mode that ignores the source colour and writes 255 minus the destination channel. The
 * source alpha still limits where and how strongly it applies.
 */
package com.aspose.omr.composite;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Inverts the destination where the source is drawn; the source colour is not used.
 */
public class InvertContext extends BlendContext
{
    public InvertContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
    {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int blend(int src, int dst)
    {
        return 255 - dst;
    }
}

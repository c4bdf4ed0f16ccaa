/*
 * A blend mode that inverts, multiplies and inverts back: 128 and 128 give 255 - 127 * 127 / 255 =
 * 192, and black leaves the other channel unchanged.
 */
package com.aspose.omr.composite;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Screens source and destination, which lightens.
 */
public class ScreenContext extends BlendContext
{
    public ScreenContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
    {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int blend(int src, int dst)
    {
        return 255 - (255 - src) * (255 - dst) / 255;
    }
}

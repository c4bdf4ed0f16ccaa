/*
 * A blend mode that keeps the smaller of each source and destination channel; for example, 200
 * over 80 stays 80.
 */
package com.aspose.omr.composite;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Keeps the darker of source and destination.
 */
public class DarkenContext extends BlendContext
{
    public DarkenContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
    {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int blend(int src, int dst)
    {
        return Math.min(src, dst);
    }
}

/*
 * A blend mode that keeps the larger of each source and destination channel; for example, 200 over
 * 80 gives 200.
 */
package com.aspose.omr.composite;

import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Keeps the lighter of source and destination.
 */
public class LightenContext extends BlendContext
{
    public LightenContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
    {
        super(srcColorModel, dstColorModel);
    }

    @Override
    protected int blend(int src, int dst)
    {
        return Math.max(src, dst);
    }
}

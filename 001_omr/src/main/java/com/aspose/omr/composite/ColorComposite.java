/*
 * Builds a BlendContext whose every channel result is the stored colour. The source pixel's alpha
 * still decides where and how strongly the colour lands, while the source colour itself is
 * ignored.
 */
package com.aspose.omr.composite;

import java.awt.Color;
import java.awt.Composite;
import java.awt.CompositeContext;
import java.awt.RenderingHints;
import java.awt.image.ColorModel;

/**
 * Paints one fixed colour wherever the source is drawn, whatever the source colour (the black and
 * white raster operations).
 */
public class ColorComposite implements Composite
{
    private final Color color;

    public ColorComposite(Color color)
    {
        this.color = color;
    }

    @Override
    public CompositeContext createContext(ColorModel srcColorModel, ColorModel dstColorModel, RenderingHints hints)
    {
        // The colour is read once per context. Its own alpha byte plays no part, because compose
        // only asks for the shifts 0, 8 and 16.
        final int rgb = color.getRGB();
        return new BlendContext(srcColorModel, dstColorModel)
        {
            @Override
            protected int blend(int src, int dst)
            {
                return src;
            }

            @Override
            protected int blendChannel(int shift, int src, int dst)
            {
                return (rgb >> shift) & 0xFF;
            }
        };
    }
}

/*
 * Holds the pixel loop shared by the blend modes. compose reads each source and destination pixel
 * as packed ARGB through their colour models and asks the subclass for each colour channel's
 * result. It then clamps that result and mixes it with the destination by the source alpha.
 * Subclasses supply blend, or override blendChannel when the result depends on which channel it
 * is.
 */
package com.aspose.omr.composite;

import java.awt.CompositeContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Base of the raster operation contexts: each colour channel of the result is computed from the
 * source and destination channels, and the source alpha blends it over the destination.
 */
abstract class BlendContext implements CompositeContext
{
    private final ColorModel srcColorModel;
    private final ColorModel dstColorModel;

    protected BlendContext(ColorModel srcColorModel, ColorModel dstColorModel)
    {
        this.srcColorModel = srcColorModel;
        this.dstColorModel = dstColorModel;
    }

    /**
     * The result of one 0..255 channel.
     */
    protected abstract int blend(int src, int dst);

    /**
     * The result of the channel at the given bit shift (0 blue, 8 green, 16 red).
     */
    protected int blendChannel(int shift, int src, int dst)
    {
        return blend(src, dst);
    }

    @Override
    public void compose(Raster src, Raster dstIn, WritableRaster dstOut)
    {
        // Only the overlap of the two rasters is processed, and dstOut must be at least this
        // large.
        int width = Math.min(src.getWidth(), dstIn.getWidth());
        int height = Math.min(src.getHeight(), dstIn.getHeight());
        // getDataElements reuses these arrays from pixel to pixel, so no array is made per pixel.
        Object srcPixel = null;
        Object dstPixel = null;
        for (int y = 0; y < height; y++)
        {
            for (int x = 0; x < width; x++)
            {
                srcPixel = src.getDataElements(src.getMinX() + x, src.getMinY() + y, srcPixel);
                dstPixel = dstIn.getDataElements(dstIn.getMinX() + x, dstIn.getMinY() + y, dstPixel);
                int s = srcColorModel.getRGB(srcPixel);
                int d = dstColorModel.getRGB(dstPixel);
                int alpha = s >>> 24;
                // The destination alpha is kept as it is; only the colour channels are blended.
                int result = d & 0xFF000000;
                for (int shift = 0; shift <= 16; shift += 8)
                {
                    int sc = (s >> shift) & 0xFF;
                    int dc = (d >> shift) & 0xFF;
                    // This clamp is what bounds Add, Subtract and similar modes to 0..255.
                    int bc = Math.max(0, Math.min(255, blendChannel(shift, sc, dc)));
                    // A linear mix by source alpha: dc 100, bc 200 and alpha 128 give 100 + 100 *
                    // 128 / 255 = 150. Alpha 0 leaves the destination, and alpha 255 gives bc.
                    result |= ((dc + (bc - dc) * alpha / 255) & 0xFF) << shift;
                }
                dstPixel = dstColorModel.getDataElements(result, dstPixel);
                dstOut.setDataElements(dstOut.getMinX() + x, dstOut.getMinY() + y, dstPixel);
            }
        }
    }

    @Override
    public void dispose()
    {
    }
}

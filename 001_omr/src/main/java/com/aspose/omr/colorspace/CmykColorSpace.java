/*
 * Maps CMYK to and from sRGB with the device formulas. It reaches CIE XYZ by passing through the
 * JDK sRGB space, so XYZ results carry both the sRGB conversion and this one.
 */
package com.aspose.omr.colorspace;

import java.awt.color.ColorSpace;

/**
 * The CMYK color space of four-component images. Colors are converted to and from sRGB with the
 * device formulas: R = (1 - C)(1 - K), and K = 1 - max(R, G, B) the other way.
 */
public class CmykColorSpace extends CustomColorSpace
{
    private static final ColorSpace SRGB = ColorSpace.getInstance(ColorSpace.CS_sRGB);

    public CmykColorSpace()
    {
        super(ColorSpace.TYPE_CMYK, 4);
    }

    @Override
    public float[] toRGB(float[] cmyk)
    {
        // k holds 1 - K. For example, C 0.2 with K 0.5 gives R = 0.8 * 0.5 = 0.4.
        float k = 1 - cmyk[3];
        return new float[]{(1 - cmyk[0]) * k, (1 - cmyk[1]) * k, (1 - cmyk[2]) * k};
    }

    @Override
    public float[] fromRGB(float[] rgb)
    {
        float max = Math.max(rgb[0], Math.max(rgb[1], rgb[2]));
        // Black or non-positive input would divide by zero below, so it maps straight to K 1.
        if (max <= 0)
        {
            return new float[]{0, 0, 0, 1};
        }
        // Example: RGB (0.4, 0.2, 0.2) has max 0.4 and gives C 0, M 0.5, Y 0.5, K 0.6, which toRGB
        // turns back into the same RGB.
        return new float[]{(max - rgb[0]) / max, (max - rgb[1]) / max, (max - rgb[2]) / max, 1 - max};
    }

    @Override
    public float[] toCIEXYZ(float[] cmyk)
    {
        return SRGB.toCIEXYZ(toRGB(cmyk));
    }

    @Override
    public float[] fromCIEXYZ(float[] xyz)
    {
        return fromRGB(SRGB.fromCIEXYZ(xyz));
    }
}

/*
 * Converts CMYK bytes to ARGB through the device formulas inherited from CmykColorSpace.
 */
package com.aspose.omr.icc;

import com.aspose.omr.colorspace.CmykColorSpace;

/**
 * The CMYK color space of color-managed images. No CMYK profile is bundled, so colors are
 * converted with the device formulas of {@link CmykColorSpace}.
 */
public class IccColorSpace extends CmykColorSpace
{
    /**
     * Converts the four CMYK bytes at sourceOffset to opaque A, R, G, B bytes at targetOffset.
     */
    public void convert(byte[] cmyk, int sourceOffset, byte[] argb, int targetOffset)
    {
        // Each byte is scaled to 0..1 before toRGB.
        float[] rgb = toRGB(new float[]{(cmyk[sourceOffset] & 0xff) / 255f, (cmyk[sourceOffset + 1] & 0xff) / 255f,
                (cmyk[sourceOffset + 2] & 0xff) / 255f, (cmyk[sourceOffset + 3] & 0xff) / 255f});
        // Alpha is always opaque.
        argb[targetOffset] = (byte) 255;
        for (int i = 0; i < 3; i++)
        {
            // Rounds to the nearest byte, so 0.5 becomes 127.5 and then 128.
            argb[targetOffset + 1 + i] = (byte) Math.round(rgb[i] * 255);
        }
    }
}

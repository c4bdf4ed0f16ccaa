/*
 * One CMYK color space instance is shared by all converters, and both getters return it.
 */
package com.aspose.omr.icc;

import java.awt.color.ColorSpace;

/**
 * The shared color space instances of the converters.
 */
public final class ColorSpaces
{
    /**
     * Built once when the class loads, so every caller shares this instance.
     */
    private static final ColorSpace CMYK = new IccColorSpace();

    private ColorSpaces()
    {
    }

    /**
     * The CMYK color space.
     */
    public static ColorSpace getCmyk()
    {
        return CMYK;
    }

    /**
     * The color space of four-component (CMYK and YCCK) data.
     */
    public static ColorSpace getColorSpace()
    {
        return CMYK;
    }
}

/*
 * Holds color space codes as integers and registers their display names with EnumBase when the
 * class initializes; the values are not contiguous: 1, 2 and 0xFFFF (65535).
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the color space information.
 */
public final class ColorSpace2 extends EnumBase {
    /** sRGB. */
    public static final int SRGB = 0x0001;
    /** Adobe RGB. */
    public static final int ADOBE_RGB = 0x0002;
    /** Uncalibrated. */
    public static final int UNCALIBRATED = 0xFFFF;

    static {
        EnumBase.register(new EnumBase.EnumBuilder(ColorSpace2.class, Integer.class) {{
            add("sRGB", SRGB);
            add("AdobeRGB", ADOBE_RGB);
            add("Uncalibrated", UNCALIBRATED);
        }});
    }

    private ColorSpace2() {
    }

}

package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class ColorSpace2 extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(ColorSpace2.class,
                                             Integer.class) {{
                addConstant("SRgb", 1l);
                addConstant("AdobeRgb", 2l);
                // 65535 is the largest unsigned 16-bit value. Cast to a short it reads as -1, so
                // compare it as an int.
                addConstant("Uncalibrated", 65535l);
            }});
    }
    
    // The ColorSpace is sRGB
            
    public static final int SRGB = 1;

    // The ColorSpace is Adobe RGB
    public static final int ADOBE_RGB = 2;

    // The ColorSpace is Uncalibrated
    public static final int UNCALIBRATED = 65535;

    private ColorSpace2() {}
}

/*
 * Defines five color depths as int constants 0 to 4, from monochrome to 8-bit grayscale; the
 * static block registers each with its display name in EnumBase so it can be looked up by name.
 */
package com.aspose.omr.dither;

import com.aspose.omr.System.EnumBase;

final class ColorDepth extends EnumBase {
    
    public static final int MONOCHROME = 0;
    
    public static final int COLOR_4_BIT = 1;
    
    public static final int GRAYSCALE_4_BIT = 2;
    
    public static final int COLOR_8_BIT = 3;
    
    public static final int GRAYSCALE_8_BIT = 4;
    
    private ColorDepth() {}
    
    static {
        register(new EnumBuilder(ColorDepth.class, Integer.class) {{
            add("Monochrome", (long) MONOCHROME);
            add("Color4Bit", (long) COLOR_4_BIT);
            add("Grayscale4Bit", (long) GRAYSCALE_4_BIT);
            add("Color8Bit", (long) COLOR_8_BIT);
            add("Grayscale8Bit", (long) GRAYSCALE_8_BIT);
        }});
    }
}

/*
 * Defines the five color-space codes 0 to 4 as int constants; the static block registers each name
 * with the matching value in EnumBase so both views agree.
 */
package com.aspose.omr.jpeg6;

import com.aspose.omr.System.EnumBase;

public final class ColorSpace2 extends EnumBase {

    private ColorSpace2() {
    }

    static {
        EnumBase.register(new EnumBase.EnumBuilder(ColorSpace2.class, Integer.class) {{
            add("Grayscale", 0L);
            add("YCbCr", 1L);
            add("Cmyk", 2L);
            add("Ycck", 3L);
            add("Rgb", 4L);
        }});
    }

    public static final int GRAYSCALE = 0;
    public static final int YCBCR = 1;
    public static final int CMYK = 2;
    public static final int YCCK = 3;
    public static final int RGB = 4;

}

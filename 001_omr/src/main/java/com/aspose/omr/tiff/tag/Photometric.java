/*
 * Lists the integer codes for how color components are interpreted and registers each under a name
 * with EnumBase, backed by Integer. The values are not contiguous: -1 comes first, then 0 to 6 and
 * 8 to 10 with 7 absent, and the two log encodings sit far higher at 32844 and 32845.
 */
package com.aspose.omr.tiff.tag;

import com.aspose.omr.System.EnumBase;

/**
 * Photometric interpretation of the color components.
 */
public final class Photometric extends EnumBase {
    /**
     * UNDEFINED is -1, below every other code here, so it cannot collide with any real value, all
     * of which are zero or positive.
     */
    public static final int UNDEFINED = -1;
    public static final int MIN_IS_WHITE = 0;            // Min value is white.
    public static final int MIN_IS_BLACK = 1;            // Min value is black.
    public static final int RGB = 2;            // RGB color model.
    public static final int PALETTE = 3;            // Color map indexed.
    public static final int MASK = 4;            // $holdout mask.
    public static final int SEPARATED = 5;            // !color separations.
    public static final int YCBCR = 6;            // !CCIR 601.
    public static final int CIELAB = 8;            // !1976 CIE L*a*b*.
    public static final int ICCLAB = 9;            // ICC L*a*b*.
    public static final int ITULAB = 10;            // ITU L*a*b*.
    public static final int LOGL = 32844;        // CIE Log2(L).
    public static final int LOGLUV = 32845;
    
    static {
        // The constants are compile-time int constants, so reading one elsewhere is inlined and
        // does not initialize this class; the registration below runs only when the class is
        // initialized some other way.
        register(new EnumBuilder(Photometric.class, Integer.class) {
            {
                addValue("Undefined", (long) (UNDEFINED));
                addValue("MinIsWhite", (long) (MIN_IS_WHITE));
                addValue("MinIsBlack", (long) (MIN_IS_BLACK));
                addValue("Rgb", (long) (RGB));
                addValue("Palette", (long) (PALETTE));
                addValue("Mask", (long) (MASK));
                addValue("Separated", (long) (SEPARATED));
                addValue("Ycbcr", (long) (YCBCR));
                addValue("Cielab", (long) (CIELAB));
                addValue("Icclab", (long) (ICCLAB));
                addValue("Itulab", (long) (ITULAB));
                addValue("Logl", (long) (LOGL));
                addValue("Logluv", (long) (LOGLUV));
            }
        });
    }
    
    private Photometric() {
    }
}

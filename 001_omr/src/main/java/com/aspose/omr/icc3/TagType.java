/*
 * Integer codes for kinds of color transform. The static block registers each name with its code:
 * the double-brace builder is an anonymous subclass whose initializer calls add. The private
 * constructor stops instances.
 */
package com.aspose.omr.icc3;

import com.aspose.omr.System.EnumBase;

/**
 * Kinds of color transform, registered by name with {@link EnumBase}.
 */
final class TagType extends EnumBase {
    public static final int MATRIX_TRC = 0;
    public static final int N3D_LUT = 1;
    public static final int N4D_LUT = 2;
    public static final int ND_LUT = 3;
    public static final int NAMED_COLOR = 4;
    public static final int MPE = 5;
    public static final int MONOCHROME = 6;
    /**
     * Set far above the dense 0 to 6 range.
     */
    public static final int UNKNOWN = 0x07ffffff;

    static {
        EnumBase.register(new EnumBase.EnumBuilder(TagType.class, Integer.class) {{
            add("MatrixTrc", MATRIX_TRC);
            add("N3DLut", N3D_LUT);
            add("N4DLut", N4D_LUT);
            add("NdLut", ND_LUT);
            add("NamedColor", NAMED_COLOR);
            add("Mpe", MPE);
            add("Monochrome", MONOCHROME);

            add("Unknown", UNKNOWN);
        }});
    }

    private TagType() {
    }
}

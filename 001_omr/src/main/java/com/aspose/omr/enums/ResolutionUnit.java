package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the units in which resolution is measured.
 */
public final class ResolutionUnit extends EnumBase {
    /**
     * No absolute unit of measurement.
     */
    public static final int NONE = 1;

    /**
     * Inch.
     */
    public static final int INCH = 2;

    /**
     * Centimeter
     */
    public static final int CENTIMETER = 3;

    static {
        register(new EnumBuilder(ResolutionUnit.class, Integer.class)
        {{
            addValue("None", NONE);
            addValue("Inch", INCH);
            addValue("", CENTIMETER);
        }});
    }

    private ResolutionUnit() {}
}

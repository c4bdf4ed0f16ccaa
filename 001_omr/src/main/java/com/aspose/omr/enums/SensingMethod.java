package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the sensing method.
 */
public final class SensingMethod extends EnumBase {
    /** Not defined. */
    public static final int NOT_DEFINED = 1;

    /** One-chip color area sensor. */
    public static final int ONE_CHIP_COLOR_AREA = 2;

    /** Two-chip color area sensor. */
    public static final int TWO_CHIP_COLOR_AREA = 3;

    /** Three-chip color area sensor. */
    public static final int THREE_CHIP_COLOR_AREA = 4;

    /** Color sequential area sensor. */
    public static final int COLOR_SEQUENTIAL_AREA = 5;

    /** Trilinear sensor. */
    public static final int TRILINEAR_SENSOR = 7;

    /** Color sequential linear sensor. */
    public static final int COLOR_SEQUENTIAL_LINEAR = 8;

    static {
        register(new EnumBuilder(SensingMethod.class, Integer.class)
        {{
            addValue("Notdefined", NOT_DEFINED);
            addValue("OneChipColorArea", ONE_CHIP_COLOR_AREA);
            addValue("TwoChipColorArea", TWO_CHIP_COLOR_AREA);
            addValue("ThreeChipColorArea", THREE_CHIP_COLOR_AREA);
            addValue("Colorsequentialarea", COLOR_SEQUENTIAL_AREA);
            addValue("Trilinearsensor", TRILINEAR_SENSOR);
            addValue("Colorsequentiallinear", COLOR_SEQUENTIAL_LINEAR);
        }});
    }

    private SensingMethod() {}
}

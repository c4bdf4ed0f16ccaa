/*
 * Defines three measure-mode codes, 1, 2 and 3, with no constant for 0. The static initializer
 * registers each code with EnumBase.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the measure mode enums
 */
public final class MeasureMode extends EnumBase {
    /** Measure mode 1. */
    public static final int MODE_1 = 1;

    /** Measure mode 2. */
    public static final int MODE_2 = 2;

    /** Measure mode 3. */
    public static final int MODE_3 = 3;

    static {
        register(new EnumBuilder(MeasureMode.class, Integer.class)
        {{
            // All three codes are registered with empty names.
            addValue("", MODE_1);
            addValue("", MODE_2);
            addValue("", MODE_3);
        }});
    }

    private MeasureMode() {}
}

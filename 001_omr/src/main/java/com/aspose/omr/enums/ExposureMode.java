/*
 * Defines the int codes 0 (AUTO) and 1 (MANUAL), and a static initializer registers each code with
 * EnumBase under its display name when the class is first initialized.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the exposure mode.
 */
public final class ExposureMode extends EnumBase {
    /** Auto exposure. */
    public static final int AUTO = 0;

    /** Manual exposure. */
    public static final int MANUAL = 1;

    static {
        register(new EnumBuilder(ExposureMode.class, Integer.class)
        {{
            addValue("Auto", AUTO);
            addValue("Manual", MANUAL);
        }});
    }

    private ExposureMode() {}
}

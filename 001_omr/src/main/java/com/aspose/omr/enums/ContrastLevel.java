package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the contrast level.
 */
public final class ContrastLevel extends EnumBase {
    /** The contrast level Normal. */
    public static final int NORMAL = 0;

    /** The contrast level Low. */
    public static final int LOW = 1;

    /** The contrast level High. */
    public static final int HIGH = 2;

    static {
        register(new EnumBuilder(ContrastLevel.class, Integer.class)
        {{
            addValue("Normal", NORMAL);
            addValue("", LOW);
            addValue("High", HIGH);
        }});
    }

    private ContrastLevel() {}
}

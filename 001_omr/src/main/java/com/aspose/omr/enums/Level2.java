/*
 * Holds three level constants, registered by name with EnumBase at class initialization.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Level enumeration.
 */
public final class Level2 extends EnumBase {
    /** Normal. */
    public static final int NORMAL = 0;
    /** Low. */
    public static final int LOW = 1;
    /** High. */
    public static final int HIGH = 2;

    static {
        // NORMAL is 0, LOW 1 and HIGH 2, so numeric order does not rank the levels.
        EnumBase.register(new EnumBase.EnumBuilder(Level2.class, Integer.class) {{
            add("Normal", NORMAL);
            add("Low", LOW);
            add("High", HIGH);
        }});
    }

    private Level2() {
    }

}

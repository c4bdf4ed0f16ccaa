/*
 * Defines the subject-distance-range codes as the contiguous ints 0 to 3, with 0 as UNKNOWN. A
 * static initializer registers each code with EnumBase under its name.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the SubjectDistanceRange enums
 */
public final class SubjectDistanceRange extends EnumBase {
    /**
     * UNKNOWN is 0, which is the value an unset int field would hold.
     */
    public static final int UNKNOWN = 0;

    /** The Macro. */
    public static final int MACRO = 1;

    /** The CloseView */
    public static final int CLOSE_VIEW = 2;

    /** The DistantView */
    public static final int DISTANT_VIEW = 3;

    static {
        register(new EnumBuilder(SubjectDistanceRange.class, Integer.class)
        {{
            addValue("Unknown", UNKNOWN);
            addValue("Macro", MACRO);
            addValue("CloseView", CLOSE_VIEW);
            addValue("DistantView", DISTANT_VIEW);
        }});
    }

    /**
     * The private constructor blocks instantiation, so callers use only the static int constants.
     */
    private SubjectDistanceRange() {}
}

/*
 * Defines five int gain-control codes, 0 to 4, as constants. A static initializer registers each
 * code with EnumBase under its display name. The private constructor leaves the class as a holder
 * of constants only.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies GainControl enums
 */
public final class GainControl extends EnumBase {
    /** None. */
    public static final int NONE = 0;

    /** Low gain up. */
    public static final int LOW_GAIN_UP = 1;

    /** High gain up. */
    public static final int HIGH_GAIN_UP = 2;

    /** Low gain down. */
    public static final int LOW_GAIN_DOWN = 3;

    /** High gain down. */
    public static final int HIGH_GAIN_DOWN = 4;

    static {
        register(new EnumBuilder(GainControl.class, Integer.class)
        {{
            // Registration runs in numeric order from 0 to 4, with one distinct name for each
            // constant and no gaps.
            addValue("None", NONE);
            addValue("LowGainUp", LOW_GAIN_UP);
            addValue("HighGainUp", HIGH_GAIN_UP);
            addValue("LowGainDown", LOW_GAIN_DOWN);
            addValue("HighGainDown", HIGH_GAIN_DOWN);
        }});
    }

    private GainControl() {}
}

/*
 * Holds three integer bracket mode constants, 0 to 2, and registers each with EnumBase under its
 * display name when the class initializes.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Bracket mode values.
 */
public final class BracketMode extends EnumBase {
    /** Auto. */
    public static final int AUTO = 0;
    /** Manual. */
    public static final int MANUAL = 1;
    /** Auto bracket. */
    public static final int AUTO_BRACKET = 2;

    static {
        EnumBase.register(new EnumBase.EnumBuilder(BracketMode.class, Integer.class) {{
            add("Auto", AUTO);
            add("Manual", MANUAL);
            add("AutoBracket", AUTO_BRACKET);
        }});
    }

    /**
     * Private, so only the constants are used.
     */
    private BracketMode() {
    }

}

package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the position of the chominance components in relation to the luminance component.
 */
public final class YCbCrPositioning extends EnumBase {
    /** Pixel center position. */
    public static final int CENTERED = 1;

    /** Cosited position. */
    public static final int CO_SITED = 2;

    static {
        register(new EnumBuilder(YCbCrPositioning.class, Integer.class)
        {{
            addValue("Centered", CENTERED);
            addValue("CoSited", CO_SITED);
        }});
    }

    private YCbCrPositioning() {}
}

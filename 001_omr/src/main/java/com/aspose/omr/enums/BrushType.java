/*
 * Int codes 0 to 4 for the EMF+ brush kinds, each registered by name with EnumBase through an
 * EnumBuilder when the class loads.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * The EMF+ brush types.
 */
public final class BrushType extends EnumBase {
    public static final int SOLID_COLOR = 0;
    public static final int HATCH_FILL = 1;
    public static final int TEXTURE_FILL = 2;
    public static final int PATH_GRADIENT = 3;
    public static final int LINEAR_GRADIENT = 4;

    static {
        register(new EnumBuilder(BrushType.class, Integer.class) {
            {
                // addValue takes a long, so each int code is widened first.
                addValue("SolidColor", (long) (SOLID_COLOR));
                addValue("HatchFill", (long) (HATCH_FILL));
                addValue("TextureFill", (long) (TEXTURE_FILL));
                addValue("PathGradient", (long) (PATH_GRADIENT));
                addValue("LinearGradient", (long) (LINEAR_GRADIENT));
            }
        });
    }

    /**
     * Private, so the class holds constants only.
     */
    private BrushType() {
    }
}

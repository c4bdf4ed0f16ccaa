package com.aspose.omr.jpeg6;

import com.aspose.omr.System.EnumBase;

/**
 * Describes edge mode
 *
 */
public final class EdgeMode extends EnumBase {
    /**
     * Extrapolate not-actual pixels
     */
    public final static int EXTRAPOLATE = 0;

    /**
     * Truncate bottom, right not-actual pixels
     */
    public final static int TRUNCATE = 1;
    static {
        // Registers each constant with its display name under EnumBase.
        register(new EnumBuilder(EdgeMode.class, Integer.class) {
            {
                add("Extrapolate", EXTRAPOLATE);
                add("Truncate", TRUNCATE);
            }
        });
    }

    private EdgeMode() {}
}

/*
 * Defines byte codes 0 and 1 for the altitude reference, and registers them with EnumBase under
 * their names in a static initializer.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Gps altitude ref enums.
 */
public final class GpsAltitudeRef extends EnumBase {
    /** Above sea level (0). */
    public static final byte ABOVE_SEA_LEVEL = 0;

    /** Below sea level (1). */
    public static final byte BELOW_SEA_LEVEL = 1;

    static {
        register(new EnumBuilder(GpsAltitudeRef.class, Byte.class)
        {{
            // The builder is given Byte.class, but each byte constant is widened to long for the
            // addValue call.
            addValue("AboveSeaLevel", (long)ABOVE_SEA_LEVEL);
            addValue("BelowSeaLevel", (long)BELOW_SEA_LEVEL);
        }});
    }

    private GpsAltitudeRef() {}
}

/*
 * Defines the longitude-reference codes as int character values, 'E' (69) and 'W' (87), and
 * registers each under its name in a static initializer.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * GPS GpsLongitude ref enums.
 */
public final class GpsLongitudeRef extends EnumBase {
    /** East longitude. */
    public static final int EAST = 'E';

    /** West longitude. */
    public static final int WEST = 'W';

    static {
        register(new EnumBuilder(GpsLongitudeRef.class, Integer.class)
        {{
            addValue("East", EAST);
            addValue("West", WEST);
        }});
    }

    private GpsLongitudeRef() {}
}

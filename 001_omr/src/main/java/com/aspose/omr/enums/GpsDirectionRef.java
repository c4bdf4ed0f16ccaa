/*
 * Defines the direction-reference codes as int character values: TRUE_DIRECTION is 'T' (84) and
 * MAGNETIC_DIRECTION is 'M' (77). A static initializer registers both codes under their names.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * GPS Gps Direction ref enums
 */
public final class GpsDirectionRef extends EnumBase {
    /** TrueDirection direction. */
    public static final int TRUE_DIRECTION = 'T';

    /** Magnetic direction. */
    public static final int MAGNETIC_DIRECTION = 'M';

    static {
        register(new EnumBuilder(GpsDirectionRef.class, Integer.class)
        {{
            addValue("TrueDirection", TRUE_DIRECTION);
            addValue("MagneticDirection", MAGNETIC_DIRECTION);
        }});
    }

    private GpsDirectionRef() {}
}

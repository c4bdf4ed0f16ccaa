/*
 * Defines the latitude-reference codes as int character values, 'N' (78) and 'S' (83), and
 * registers each under its name in a static initializer.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * GPS GpsLatitude ref enums.
 */
public final class GpsLatitudeRef extends EnumBase {
    /** North latitude. */
    public static final int NORTH = 'N';

    /** South latitude. */
    public static final int SOUTH = 'S';

    static {
        register(new EnumBuilder(GpsLatitudeRef.class, Integer.class)
        {{
            addValue("North", NORTH);
            addValue("South", SOUTH);
        }});
    }

    private GpsLatitudeRef() {}
}

/*
 * Defines the speed-reference codes as the int values of the letters 'K' (75), 'M' (77) and 'N'
 * (78), plus 0 for UNKNOWN. A static initializer registers all four with EnumBase.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Gps Speed ref enums
 */
public final class GpsSpeedRef extends EnumBase {
    /** Kilometers per hour.  */
    public static final int KILOMETERS = 'K';

    /** Miles per hour. */
    public static final int MILES = 'M';

    /** Knots.  */
    public static final int KNOTS = 'N';

    /** Unknown. */
    public static final int UNKNOWN = 0;

    static {
        register(new EnumBuilder(GpsSpeedRef.class, Integer.class)
        {{
            // The three letter codes are registered with empty names, so only UNKNOWN gets a
            // non-empty name.
            addValue("", KILOMETERS);
            addValue("", MILES);
            addValue("", KNOTS);
            addValue("Unknown", UNKNOWN);
        }});
    }

    private GpsSpeedRef() {}
}

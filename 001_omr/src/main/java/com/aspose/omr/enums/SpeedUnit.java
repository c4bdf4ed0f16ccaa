/*
 * Defines the speed-unit codes as the int values of 'K' (75), 'M' (77) and 'N' (78). A static
 * initializer registers them with EnumBase.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * GPS Speed Unit.
 */
public final class SpeedUnit extends EnumBase {
    /** Kilometers per hour. */
    public static final int KILOMETERS = 'K';

    /** Miles per hour. */
    public static final int MILES = 'M';

    /** Knot. */
    public static final int KNOTS = 'N';

    static {
        register(new EnumBuilder(SpeedUnit.class, Integer.class)
        {{
            // Only KNOTS is registered with a non-empty name; the other two codes get empty names.
            addValue("", KILOMETERS);
            addValue("", MILES);
            addValue("Knots", KNOTS);
        }});
    }

    private SpeedUnit() {}
}

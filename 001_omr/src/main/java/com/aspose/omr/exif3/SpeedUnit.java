package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

final class SpeedUnit extends EnumBase {
    static {

            // Uses the same codes as GpsSpeedRef (75 'K', 77 'M', 78 'N') but has no Unknown
            // value.
            EnumBase.register(new EnumBuilder(SpeedUnit.class, Integer.class) {{
                addConstant("Kmh", 75l);
                addConstant("Mph", 77l);
                addConstant("Knots", 78l);
            }});
    }

    // Speed is in km per hour
            
    public static final int KMH = 75;

    // Speed is in miles per hour
    public static final int MPH = 77;

    // Speed is in Knots
    public static final int KNOTS = 78;

    private SpeedUnit() {}
}

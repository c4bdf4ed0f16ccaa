package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class MeteringMode extends EnumBase {
    static {

            // 0 is Unknown, 1 to 6 are the named modes and 255 is Other. Nothing between 7 and 254
            // is registered. Registered names are spelled differently from the fields, for example
            // "Centerweightedaverage".
            EnumBase.register(new EnumBuilder(MeteringMode.class, Integer.class) {{
                addConstant("Unknown", 0l);
				addConstant("Average", 1l);
				addConstant("Centerweightedaverage", 2l);
				addConstant("Spot", 3l);
				addConstant("MultiSpot", 4l);
				addConstant("MultiSegment", 5l);
				addConstant("Partial", 6l);
				addConstant("Other", 255l);
            }});
    }

    // Specifies that the Metering Mode is Unknown
            
    public static final int UNKNOWN = 0;

    // Specifies that the Metering Mode is Average
    public static final int AVERAGE = 1;

    // Specifies that the Metering Mode is Center-weighted average
    public static final int CENTER_WEIGHTED_AVERAGE = 2;

    // Specifies that the Metering Mode is Spot
    public static final int SPOT = 3;

    // Specifies that the Metering Mode is Multi-spot
    public static final int MULTI_SPOT = 4;

    // Specifies that the Metering Mode is Multi-segment
    public static final int MULTI_SEGMENT = 5;

    // Specifies that the Metering Mode is Partial
    public static final int PARTIAL = 6;

    // Specifies that the Metering Mode is Other
    public static final int OTHER = 255;

    private MeteringMode() {}
}

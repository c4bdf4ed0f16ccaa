package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class GpsAltitudeRef extends EnumBase {
    static {

    		// Registered with Byte.class to match the byte fields below. Only 0 and 1 are defined.
    		EnumBase.register(new EnumBuilder(GpsAltitudeRef.class,
                                             Byte.class) {{
                addConstant("AboveSeaLevel", 0l);
                addConstant("BelowSeaLevel", 1l);
            }});
    }
    // Value to indicate 'Above Sea Level'
    
    public static final byte ABOVE_SEA_LEVEL = 0x0;

    // Value to indicate 'Below Sea Level'
    public static final byte BELOW_SEA_LEVEL = 0x1;

    private GpsAltitudeRef() {}
}

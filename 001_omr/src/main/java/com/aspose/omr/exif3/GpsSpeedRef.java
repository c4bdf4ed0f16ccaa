package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

final class GpsSpeedRef extends EnumBase {
    static {

            // Values are character codes: 75 is 'K', 77 is 'M' and 78 is 'N'. Unknown is 0, which
            // is not a character.
            EnumBase.register(new EnumBuilder(GpsSpeedRef.class,
                                             Integer.class) {{
                addConstant("K", 75l);
                addConstant("M", 77l);
                addConstant("N", 78l);
                addConstant("Unknown", 0l);
            }});
    }
    // Value to  indicate speed in units of km/h
            
    public static final int KILOMETERS_PER_HOUR = 75;
    // Value to  indicate speed in units of mph
    
    public static final int MILES_PER_HOUR = 77;
    // Value to indicate speed in units of knots
    
    public static final int KNOTS = 78;

    // Value to indicate speed Unknown value
    public static final int UNKNOWN = 0;

    private GpsSpeedRef() {}
}

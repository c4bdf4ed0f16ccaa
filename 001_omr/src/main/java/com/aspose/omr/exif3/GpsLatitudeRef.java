package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

final class GpsLatitudeRef extends EnumBase {
    static {

            // Character codes: 78 is 'N' and 83 is 'S'. The same 78 means knots in GpsSpeedRef.
            EnumBase.register(new EnumBuilder(GpsLatitudeRef.class,
                                             Integer.class) {{
                addConstant("North", 78l);
                addConstant("South", 83l);
            }});
    }
    
    // Value to represent values for North
    public static final int NORTH = 78;

    // Value to represent values for South
    public static final int SOUTH = 83;

    private GpsLatitudeRef() {}
}

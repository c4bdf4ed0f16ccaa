package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

final class GpsTrackRef extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(GpsTrackRef.class,
                                             Integer.class) {{
                // Character codes 84 'T' and 77 'M', shared with GpsImgDirectionRef. Unknown is 0,
                // which is not a character.
                addConstant("T", 84l);
                addConstant("M", 77l);
                addConstant("Unknown", 0l);
            }});
    }
     // Value to indicate true direction
    
    public static final int TRUE = 84;

    // Value to indicate magnetic direction
    public static final int MAGNETIC = 77;

    // Value to indicate track Unknown value
    public static final int UNKNOWN = 0;

    private GpsTrackRef() {}
}

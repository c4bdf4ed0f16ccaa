package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class Saturation extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(Saturation.class, Integer.class) {{
                // Same layout as Contrast: Normal 0, Low 1, High 2, so numeric order is not
                // saturation order.
                addConstant("Normal", 0l);
                addConstant("Low", 1l);
                addConstant("High", 2l);
            }});
    }

    // The Saturation is Normal
    
    public static final int NORMAL = 0;

    // The Saturation is Low
    public static final int LOW = 1;

    // The Saturation is High
    public static final int HIGH = 2;

    private Saturation() {}
}

package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class Contrast extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(Contrast.class, Integer.class) {{
                // Numeric order is not contrast order: Normal is 0, Low 1 and High 2.
                addConstant("Normal", 0l);
                addConstant("Low", 1l);
                addConstant("High", 2l);
            }});
    }
    // The Contrast is Normal
    
    public static final int NORMAL = 0;

    // The Contrast is Low
    public static final int LOW = 1;

    // The Contrast is High
    public static final int HIGH = 2;

    private Contrast() {}
}

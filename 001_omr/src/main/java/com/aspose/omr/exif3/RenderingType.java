package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class RenderingType extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(RenderingType.class, Integer.class) {{
                // Only 0 and 1 are registered, with Normal Process as 0.
                addConstant("NormalProcess", 0l);
                addConstant("CustomProcess", 1l);
            }});
    }
    
    // The Rendering Process is Normal Process
    public static final int NORMAL_PROCESS = 0;

    // The Rendering Process is Custom Process
    public static final int CUSTOM_PROCESS = 1;

    private RenderingType() {}
}

package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class SubjectDistanceRange extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(SubjectDistanceRange.class, Integer.class) {{
                // 0 is Unknown. Values 1 to 3 go from nearest (Macro) to farthest (Distant view).
                addConstant("Unknown", 0l);
                addConstant("Macro", 1l);
                addConstant("CloseView", 2l);
                addConstant("DistantView", 3l);
            }});
    }
    
    // Specifies that the Subject Distance Range is Unknown
    public static final int UNKNOWN = 0;

    // Specifies that the Subject Distance Range is Macro
    public static final int MACRO = 1;

    // Specifies that the Subject Distance Range is Close view
    public static final int CLOSE_VIEW = 2;

    // Specifies that the Subject Distance Range is Distant view
    public static final int DISTANT_VIEW = 3;

    private SubjectDistanceRange() {}
}

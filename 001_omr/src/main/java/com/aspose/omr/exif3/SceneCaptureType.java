package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class SceneCaptureType extends EnumBase {
    static {

            // Values 0 to 3 are contiguous, with Standard as 0.
            EnumBase.register(new EnumBuilder(SceneCaptureType.class, Integer.class) {{
                addConstant("Standard", 0l);
                addConstant("Landscape", 1l);
                addConstant("Portrait", 2l);
                addConstant("NightScene", 3l);
            }});
    }
    // The Scene Capture Type is Standard
    
    public static final int STANDARD = 0;

    // The Scene Capture Type is Landscape
    public static final int LANDSCAPE = 1;

    // The Scene Capture Type is Portrait
    public static final int PORTRAIT = 2;

    // The Scene Capture Type is Night Scene
    public static final int NIGHT_SCENE = 3;

    private SceneCaptureType() {}
}

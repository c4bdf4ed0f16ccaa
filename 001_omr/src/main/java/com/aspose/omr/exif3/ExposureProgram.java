package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class ExposureProgram extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(ExposureProgram.class, Integer.class) {{
                // Values 0 to 8 are contiguous. 0 is Not defined, so the first real program is
                // Manual at 1. Registered names are written as single words, for example
                // "Aperturepriority", unlike the fields.
                addConstant("Notdefined", 0l);
				addConstant("Manual", 1l);
				addConstant("Auto", 2l);
				addConstant("Aperturepriority", 3l);
				addConstant("Shutterpriority", 4l);
				addConstant("Creativeprogram", 5l);
				addConstant("Actionprogram", 6l);
				addConstant("Portraitmode", 7l);
				addConstant("Landscapemode", 8l);
            }});
    }

    // Specifies that the Exposure Program is Not defined
            
    public static final int NOT_DEFINED = 0;

    // Specifies that the Exposure Program is Manual
    public static final int MANUAL = 1;

    // Specifies that the Exposure Program is Auto
    public static final int AUTO = 2;

    // Specifies that the Exposure Program is Aperture priority
    public static final int APERTURE_PRIORITY = 3;

    // Specifies that the Exposure Program is Shutter priority
    public static final int SHUTTER_PRIORITY = 4;

    // Specifies that the Exposure Program is Creative program
    public static final int CREATIVE_PROGRAM = 5;

    // Specifies that the Exposure Program is Action program
    public static final int ACTION_PROGRAM = 6;

    // Specifies that the Exposure Program is Portrait mode
    public static final int PORTRAIT_MODE = 7;

    // Specifies that the Exposure Program is Landscape mode
    public static final int LANDSCAPE_MODE = 8;

    private ExposureProgram() {}
}

/*
 * Holds nine exposure program codes, 0 through 8 with no gaps, and registers a display name for
 * each with EnumBase once, during class initialization.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Exposure program values.
 */
public final class ExposureProgram extends EnumBase {
    /** Not defined. */
    public static final int NOT_DEFINED = 0;
    /** Manual. */
    public static final int MANUAL = 0x0001;
    /** Auto. */
    public static final int AUTO = 0x0002;
    /** Aperture priority. */
    public static final int APERTURE_PRIORITY = 0x0003;
    /** Shutter priority. */
    public static final int SHUTTER_PRIORITY = 0x0004;
    /** Creative program. */
    public static final int CREATIVE_PROGRAM = 0x0005;
    /** Action program. */
    public static final int ACTION_PROGRAM = 0x0006;
    /** Portrait mode. */
    public static final int PORTRAIT_MODE = 0x0007;
    /** Landscape mode. */
    public static final int LANDSCAPE_MODE = 0x0008;

    static {
        // EnumBuilder is reachable unqualified because the class extends EnumBase; the
        // double-brace anonymous subclass runs the add calls in its initializer.
        EnumBase.register(new EnumBuilder(ExposureProgram.class, Integer.class) {{
            // Registered names keep only the first capital, such as Notdefined for NOT_DEFINED and
            // Aperturepriority for APERTURE_PRIORITY.
            add("Notdefined", NOT_DEFINED);
            add("Manual", MANUAL);
            add("Auto", AUTO);
            add("Aperturepriority", APERTURE_PRIORITY);
            add("Shutterpriority", SHUTTER_PRIORITY);
            add("Creativeprogram", CREATIVE_PROGRAM);
            add("Actionprogram", ACTION_PROGRAM);
            add("Portraitmode", PORTRAIT_MODE);
            add("Landscapemode", LANDSCAPE_MODE);
        }});
    }

    private ExposureProgram() {
    }

}

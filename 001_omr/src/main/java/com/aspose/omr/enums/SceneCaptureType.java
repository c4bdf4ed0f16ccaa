package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the SceneCaptureType enums
 */
public final class SceneCaptureType extends EnumBase {
    /** The SceneCaptureType Standard. */
    public static final int STANDARD = 0;

    /** The SceneCaptureType Landscape. */
    public static final int LANDSCAPE = 1;

    /** The SceneCaptureType Portrait. */
    public static final int PORTRAIT = 2;

    /** The SceneCaptureType NightScene. */
    public static final int NIGHT_SCENE = 3;

    static {
        register(new EnumBuilder(SceneCaptureType.class, Integer.class)
        {{
            addValue("Standard", STANDARD);
            addValue("Landscape", LANDSCAPE);
            addValue("Portrait", PORTRAIT);
            addValue("NightScene", NIGHT_SCENE);
        }});
    }

    private SceneCaptureType() {}
}

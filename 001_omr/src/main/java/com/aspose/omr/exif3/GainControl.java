/*
 * Registers five gain-control values, 0 through 4, with EnumBase under the Integer type and
 * exposes them as int constants whose numbers match the registered ones.
 */
package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class GainControl extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(GainControl.class, Integer.class) {{
                addConstant("None", 0l);
                addConstant("LowGainUp", 1l);
                addConstant("HighGainUp", 2l);
                addConstant("LowGainDown", 3l);
                addConstant("HighGainDown", 4l);
            }});
    }
    // No gain adjustment
    
    public static final int NONE = 0;

    // Low gain up
    public static final int LOW_GAIN_UP = 1;

    // High gain up
    public static final int HIGH_GAIN_UP = 2;

    // Low gain down
    public static final int LOW_GAIN_DOWN = 3;

    // High gain down
	public static final int HIGH_GAIN_DOWN = 4;

    /**
     * The private constructor blocks instances, so the class is used only through its static
     * constants and the registration made when it loads.
     */
    private GainControl() {}
}

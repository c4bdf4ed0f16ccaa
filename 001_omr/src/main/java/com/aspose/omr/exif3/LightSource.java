package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class LightSource extends EnumBase {
    static {

            // Codes are not contiguous. No constant has 5 to 8, 16 or 25 to 254, and 255 stands
            // for any other source.
            EnumBase.register(new EnumBuilder(LightSource.class, Integer.class) {{
				addConstant("Unknown", 0l);
				addConstant("Daylight", 1l);
				addConstant("Fluorescent", 2l);
				addConstant("Tungsten", 3l);
				addConstant("Flash", 4l);
				// Weather and shade codes resume at 9 after the gap.
				addConstant("Fineweather", 9l);
				addConstant("Cloudyweather", 10l);
				addConstant("Shade", 11l);
				addConstant("DaylightFluorescent", 12l);
				addConstant("DayWhiteFluorescent", 13l);
				addConstant("CoolWhiteFluorescent", 14l);
				addConstant("WhiteFluorescent", 15l);
				// The standard lights skip 16, so A is 17, not 16.
				addConstant("StandardlightA", 17l);
				addConstant("StandardlightB", 18l);
				addConstant("StandardlightC", 19l);
				// D55 to D75 take 20 to 22, while D50 comes after them at 23, out of temperature
				// order.
				addConstant("D55", 20l);
				addConstant("D65", 21l);
				addConstant("D75", 22l);
				addConstant("D50", 23l);
				addConstant("ISOstudiotungsten", 24l);
				// 255 is the largest value that fits in one unsigned byte.
				addConstant("Otherlightsource", 255l);
			}});
    }

    // Specifies that the Light Source is Unknown light source
    public static final int UNKNOWN = 0;

    // Specifies that the Light Source is Daylight
    public static final int DAYLIGHT = 1;

    // Specifies that the Light Source is Fluorescent
    public static final int FLUORESCENT = 2;

    // Specifies that the Light Source is Tungsten (incandescent light)
    public static final int TUNGSTEN = 3;

    // Specifies that the Light Source is Flash
    public static final int FLASH = 4;

    // Specifies that the Light Source is Fine weather
    public static final int FINE_WEATHER = 9;

    // Specifies that the Light Source is Cloudy weather
    public static final int CLOUDY_WEATHER = 10;

    // Specifies that the Light Source is Shade
    public static final int SHADE = 11;

    // Specifies that the Light Source is Daylight fluorescent (D 5700 - 7100K)
    public static final int DAYLIGHT_FLUORESCENT = 12;

    // Specifies that the Light Source is Day white fluorescent (N 4600 - 5400K)
    public static final int DAY_WHITE_FLUORESCENT = 13;

    // Specifies that the Light Source is Cool white fluorescent (W 3900 - 4500K)
    public static final int COOL_WHITE_FLUORESCENT = 14;

    // Specifies that the Light Source is White fluorescent (WW 3200 - 3700K)
    public static final int WHITE_FLUORESCENT = 15;

    // Specifies that the Light Source is Standard light A
    public static final int STANDARD_LIGHT_A = 17;

    // Specifies that the Light Source is Standard light B
    public static final int STANDARD_LIGHT_B = 18;

    // Specifies that the Light Source is Standard light C
    public static final int STANDARD_LIGHT_C = 19;

    // Specifies that the Light Source is D55
    public static final int D55 = 20;

    // Specifies that the Light Source is D65
    public static final int D65 = 21;

    // Specifies that the Light Source is D75
    public static final int D75 = 22;

    // Specifies that the Light Source is D50
    public static final int D50 = 23;

    // Specifies that the Light Source is ISO studio tungsten
    public static final int ISO_STUDIO_TUNGSTEN = 24;

    // Specifies that the Light Source is Other light source
    public static final int OTHER = 255;

    private LightSource() {}
}

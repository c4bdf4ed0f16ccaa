/*
 * Defines the light-source codes as int constants and registers every one with EnumBase in a
 * static initializer. The codes are not contiguous: 0 to 4, then 0x9 to 0xf, then 0x11 to 0x18,
 * then 0xff, with nothing defined for 5 to 8 or for 0x10.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the light source.
 */
public final class LightSource extends EnumBase {
    /**
     * UNKNOWN is 0, and it is the only code passed to addValue as a plain int; every other code is
     * cast to long first.
     */
    public static final int UNKNOWN = 0;

    /** Daylight (0x1). */
    public static final int DAYLIGHT = 0x1;

    /** Fluorescent (0x2). */
    public static final int FLUORESCENT = 0x2;

    /** Tungsten (0x3). */
    public static final int TUNGSTEN = 0x3;

    /** Flash (0x4). */
    public static final int FLASH = 0x4;

    /** Fine weather (0x9). */
    public static final int FINE_WEATHER = 0x9;

    /** Cloudy weather (0xa). */
    public static final int CLOUDY_WEATHER = 0xa;

    /** Shade (0xb). */
    public static final int SHADE = 0xb;

    /** Daylight fluorescent (0xc). */
    public static final int DAYLIGHT_FLUORESCENT = 0xc;

    /** Day white fluorescent (0xd). */
    public static final int DAY_WHITE_FLUORESCENT = 0xd;

    /** Cool white fluorescent (0xe). */
    public static final int COOL_WHITE_FLUORESCENT = 0xe;

    /** White fluorescent (0xf). */
    public static final int WHITE_FLUORESCENT = 0xf;

    /** Standard light A (0x11). */
    public static final int STANDARD_LIGHT_A = 0x11;

    /** Standard light B (0x12). */
    public static final int STANDARD_LIGHT_B = 0x12;

    /** Standard light C (0x13). */
    public static final int STANDARD_LIGHT_C = 0x13;

    /**
     * The suffixes of the VALUE_ constants are the decimal forms of their hex codes: 0x14 is 20,
     * up through 0x17, which is 23.
     */
    public static final int VALUE_20 = 0x14;

    public static final int VALUE_21 = 0x15;

    public static final int VALUE_22 = 0x16;

    public static final int VALUE_23 = 0x17;

    /** ISO studio tungsten (0x18). */
    public static final int ISO_STUDIO_TUNGSTEN = 0x18;

    /** Other light source (0xff). */
    public static final int OTHER = 0xff;

    static {
        register(new EnumBuilder(LightSource.class, Integer.class)
        {{
            addValue("Unknown", UNKNOWN);
            addValue("Daylight", (long)DAYLIGHT);
            addValue("Fluorescent", (long)FLUORESCENT);
            addValue("Tungsten", (long)TUNGSTEN);
            addValue("Flash", (long)FLASH);
            addValue("Fineweather", (long)FINE_WEATHER);
            addValue("Cloudyweather", (long)CLOUDY_WEATHER);
            addValue("Shade", (long)SHADE);
            addValue("DaylightFluorescent", (long)DAYLIGHT_FLUORESCENT);
            addValue("DayWhiteFluorescent", (long)DAY_WHITE_FLUORESCENT);
            addValue("CoolWhiteFluorescent", (long)COOL_WHITE_FLUORESCENT);
            addValue("WhiteFluorescent", (long)WHITE_FLUORESCENT);
            addValue("StandardlightA", (long)STANDARD_LIGHT_A);
            addValue("StandardlightB", (long)STANDARD_LIGHT_B);
            addValue("StandardlightC", (long)STANDARD_LIGHT_C);
            // These four codes are registered with empty names, unlike the named codes around
            // them.
            addValue("", (long)VALUE_20);
            addValue("", (long)VALUE_21);
            addValue("", (long)VALUE_22);
            addValue("", (long)VALUE_23);
            addValue("ISOstudiotungsten", (long)ISO_STUDIO_TUNGSTEN);
            // OTHER is 0xff, which is 255, well above 0x18, the next-highest code.
            addValue("Otherlightsource", (long)OTHER);
        }});
    }

    private LightSource() {}
}

package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Contains a flag of flash mode.
 */
public final class FlashMode extends EnumBase {
    /** Flash did not fire. */
    public static final int NO_FLASH = 0x00;
    /** Flash fired. */
    public static final int FIRED = 0x01;
    /** Flash fired, return light not detected. */
    public static final int FIRED_RETURN_LIGHT_NOT_DETECTED = 0x05;
    /** Flash fired, return light detected. */
    public static final int FIRED_RETURN_LIGHT_DETECTED = 0x07;
    /** Flash fired, compulsory flash mode. */
    public static final int YES_COMPULSORY = 0x09;
    /** Flash fired, compulsory flash mode, return light not detected. */
    public static final int YES_COMPULSORY_RETURN_LIGHT_NOT_DETECTED = 0x0D;
    /** Flash fired, compulsory flash mode, return light detected. */
    public static final int YES_COMPULSORY_RETURN_LIGHT_DETECTED = 0x0F;
    /** Flash did not fire, compulsory flash mode. */
    public static final int NO_COMPULSORY = 0x10;
    /** Flash did not fire, return light not detected. */
    public static final int NO_DID_NOT_FIRE_RETURN_LIGHT_NOT_DETECTED = 0x14;
    /** Flash did not fire, auto mode. */
    public static final int NO_AUTO = 0x18;
    /** Flash fired, auto mode. */
    public static final int YES_AUTO = 0x19;
    /** Flash fired, auto mode, return light not detected. */
    public static final int YES_AUTO_RETURN_LIGHT_NOT_DETECTED = 0x1D;
    /** Flash fired, auto mode, return light detected. */
    public static final int YES_AUTO_RETURN_LIGHT_DETECTED = 0x1F;
    /** No flash function. */
    public static final int NO_FLASH_FUNCTION = 0x20;

    static {
        // Every FIRED or YES value is odd and every NO value is even, so the low bit alone tells
        // fired from not fired. The other bits add to it. For example, 0x0D = 0x09 | 0x04 and 0x0F
        // = 0x09 | 0x06, which are the same offsets that turn FIRED (0x01) into 0x05 and 0x07.
        EnumBase.register(new EnumBase.EnumBuilder(FlashMode.class, Integer.class) {{
            add("Noflash", NO_FLASH);
            add("Fired", FIRED);
            add("FiredReturnLightNotDetected", FIRED_RETURN_LIGHT_NOT_DETECTED);
            add("FiredReturnLightDetected", FIRED_RETURN_LIGHT_DETECTED);
            add("YesCompulsory", YES_COMPULSORY);
            add("YesCompulsoryReturnLightNotDetected", YES_COMPULSORY_RETURN_LIGHT_NOT_DETECTED);
            add("YesCompulsoryReturnLightDetected", YES_COMPULSORY_RETURN_LIGHT_DETECTED);
            add("NoCompulsory", NO_COMPULSORY);
            add("NoDidNotFireReturnLightNotDetected", NO_DID_NOT_FIRE_RETURN_LIGHT_NOT_DETECTED);
            add("NoAuto", NO_AUTO);
            add("YesAuto", YES_AUTO);
            add("YesAutoReturnLightNotDetected", YES_AUTO_RETURN_LIGHT_NOT_DETECTED);
            add("YesAutoReturnLightDetected", YES_AUTO_RETURN_LIGHT_DETECTED);
            add("NoFlashFunction", NO_FLASH_FUNCTION);
        }});
    }

    private FlashMode() {
    }

}

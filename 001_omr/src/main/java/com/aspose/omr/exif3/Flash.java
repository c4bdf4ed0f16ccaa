package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class Flash extends EnumBase {
    static {

            // Values are bit combinations. Bit value 1 is set in every fired or Yes mode. Adding 4
            // means return light not detected, and adding 6 means detected. Mode values 8, 16 and
            // 24 mark compulsory-on, compulsory-off and auto, and 32 means no flash function. For
            // example, 13 = 1 + 4 + 8 and 31 = 1 + 6 + 24.
            EnumBase.register(new EnumBuilder(Flash.class, Integer.class) {{
                addConstant("Noflash", 0l);
				addConstant("Fired", 1l);
				addConstant("FiredReturnLightNotDetected", 5l);
				addConstant("FiredReturnLightDetected", 7l);
				addConstant("YesCompulsory", 9l);
				addConstant("YesCompulsoryReturnLightNotDetected", 13l);
				addConstant("YesCompulsoryReturnLightDetected", 15l);
				addConstant("NoCompulsory", 16l);
				addConstant("NoDidNotFireReturnLightNotDetected", 20l);
				addConstant("NoAuto", 24l);
				addConstant("YesAuto", 25l);
				addConstant("YesAutoReturnLightNotDetected", 29l);
				addConstant("YesAutoReturnLightDetected", 31l);
				addConstant("NoFlashFunction", 32l);
            }});
    }

    // The Flash is not fired
    public static final int NO_FLASH = 0;

    // The Flash is Fired
    public static final int FIRED = 1;

    // The Flash is Fired with return light not detected
    public static final int FIRED_RETURN_LIGHT_NOT_DETECTED = 5;

    // The Flash is Fired with return light Detected
    public static final int FIRED_RETURN_LIGHT_DETECTED = 7;

    // The Flash is Yes Compulsory mode
    public static final int YES_COMPULSORY = 9;

    // The Flash is Yes Compulsory mode Return Light not detected
    public static final int YES_COMPULSORY_RETURN_LIGHT_NOT_DETECTED = 13;

    // The Flash is Yes Compulsory mode Return Light detected
    public static final int YES_COMPULSORY_RETURN_LIGHT_DETECTED = 15;

    // The Flash is No Compulsory mode
    public static final int NO_COMPULSORY = 16;

    // The Flash is No Did Not Fire Return Light not detected mode
    public static final int NO_DID_NOT_FIRE_RETURN_LIGHT_NOT_DETECTED = 20;

    // The Flash is No Auto mode
    public static final int NO_AUTO = 24;

    // The Flash is Yes Auto mode
    public static final int YES_AUTO = 25;

    // The Flash is Yes Auto mode, Return Light Not Detected
    public static final int YES_AUTO_RETURN_LIGHT_NOT_DETECTED = 29;

    // The Flash is Yes Auto mode, Return Light Detected
    public static final int YES_AUTO_RETURN_LIGHT_DETECTED = 31;

    // The Flash is No Flash Function mode
    public static final int NO_FLASH_FUNCTION = 32;

    private Flash() {}
}

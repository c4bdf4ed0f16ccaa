package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Represents the source type.
 */
public final class SourceType extends EnumBase {
    /** This is not any one of the following. */
    public static final byte OTHERS = 0;
    /** A film scanner was used. */
    public static final byte FILM_SCANNER = 1;
    /** A reflection print scanner was used. */
    public static final byte REFLEXION_PRINT_SCANNER = 2;
    /** A digital camera was used. */
    public static final byte DIGITAL_STILL_CAMERA = 3;

    static {
        // The value type is Byte.class to match the byte constants, unlike the other enums here,
        // which register Integer values; the name "ReflexionPrintScanner" is registered as
        // spelled.
        EnumBase.register(new EnumBase.EnumBuilder(SourceType.class, Byte.class) {{
            add("Others", OTHERS);
            add("FilmScanner", FILM_SCANNER);
            add("ReflexionPrintScanner", REFLEXION_PRINT_SCANNER);
            add("DigitalStillCamera", DIGITAL_STILL_CAMERA);
        }});
    }

    private SourceType() {
    }

}

package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class FileSource extends EnumBase {
    static {

            // Registered with Byte.class to match the byte fields. Values run 0 to 3, where 0
            // covers any source not listed.
            EnumBase.register(new EnumBuilder(FileSource.class, Byte.class) {{
                addConstant("Others", 0l);
                addConstant("FilmScanner", 1l);
                addConstant("ReflexionPrintScanner", 2l);
                addConstant("DigitalStillCamera", 3l);
            }});
    }
    
    // The Image Source is Others
    public static final byte OTHERS = 0;

    // The Image Source is Film Scanner
    public static final byte FILM_SCANNER = 1;

    // The Image Source is Reflexion Print Scanner
    public static final byte REFLEXION_PRINT_SCANNER = 2;

    // The Image Source is Digital Still Camera
    public static final byte DIGITAL_STILL_CAMERA = 3;

    private FileSource() {}
}

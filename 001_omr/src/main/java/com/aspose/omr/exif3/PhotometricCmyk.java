/*
 * Registers Cmyk as 1 and NotCmyk as 2 with EnumBase under the Integer type and mirrors both as
 * package-private-class int constants.
 */
package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

final class PhotometricCmyk extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(PhotometricCmyk.class, Integer.class) {{
                addConstant("Cmyk", 1l);
                addConstant("NotCmyk", 2l);
            }});
    }

    public static final int CMYK = 1;

    public static final int NOT_CMYK = 2;

    private PhotometricCmyk() {}
}

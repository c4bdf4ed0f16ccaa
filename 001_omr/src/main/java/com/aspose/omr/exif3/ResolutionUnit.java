/*
 * Registers the resolution units with EnumBase under the Integer type, numbered 1 to 3, and
 * mirrors them as int constants.
 */
package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class ResolutionUnit extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(ResolutionUnit.class, Integer.class) {{
                addConstant("None", 1l);
                addConstant("Inch", 2l);
                addConstant("Cm", 3l);
            }});
    }
            
    /**
     * None is 1, not 0; no unit is registered at 0.
     */
    public static final int NONE = 1;

    // Resolution unit is inches
    public static final int INCH = 2;

    // Resolution unit is centimeters
    public static final int CM = 3;

    private ResolutionUnit() {}
}

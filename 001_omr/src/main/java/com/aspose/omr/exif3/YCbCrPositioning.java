/*
 * Registers the two YCbCr positionings with EnumBase under the Integer type, Centered as 1 and
 * CoSited as 2, and mirrors them as int constants.
 */
package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class YCbCrPositioning extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(YCbCrPositioning.class,
                                             Integer.class) {{
                addConstant("Centered", 1l);
                addConstant("CoSited", 2l);
            }});
    }
            
    public static final int CENTERED = 1;

    public static final int CO_SITED = 2;

    private YCbCrPositioning() {}
}

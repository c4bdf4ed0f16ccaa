/*
 * Registers the two exposure modes with EnumBase under the Integer type and mirrors them as int
 * constants, Auto as 0 and Manual as 1.
 */
package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class ExposureMode extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(ExposureMode.class, Integer.class) {{
                addConstant("Auto", 0l);
                addConstant("Manual", 1l);
            }});
    }
    // Auto exposure
    
    public static final int AUTO = 0;

    // Manual exposure
    public static final int MANUAL = 1;

    private ExposureMode() {}
}

/*
 * Registers whether GPS differential correction was applied, 0 without and 1 with, under the
 * Integer type. Its int constants repeat those numbers, so both must change together.
 */
package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

final class GpsDifferential extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(GpsDifferential.class,
                                             Integer.class) {{
                addConstant("WithoutCorrection", 0l);
                addConstant("CorrectionApplied", 1l);
            }});
    }

    // Measurement without differential correction          
    public static final int WITHOUT_CORRECTION = 0;

    // Differential correction applied
    public static final int CORRECTION_APPLIED = 1;

    private GpsDifferential() {}
}

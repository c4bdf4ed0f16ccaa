package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * GPS Differential. Indicates whether differential correction is applied for GPS receiver.
 */
public final class GpsDifferential extends EnumBase {
    /** Measurement without differential (0). */
    public static final int WITHOUT_CORRECTION = 0;

    /** GpsDifferential correction applied (1). */
    public static final int CORRECTION_APPLIED = 1;

    static {
        register(new EnumBuilder(GpsDifferential.class, Integer.class)
        {{
            addValue("WithoutCorrection", WITHOUT_CORRECTION);
            addValue("CorrectionApplied", CORRECTION_APPLIED);
        }});
    }

    private GpsDifferential() {}
}

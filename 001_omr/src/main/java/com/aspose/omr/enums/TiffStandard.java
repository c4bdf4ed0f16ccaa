/*
 * The two TIFF conformance levels as int codes 0 and 1, registered by name with EnumBase when the
 * class loads.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * The TIFF file standards a validator checks.
 */
public final class TiffStandard extends EnumBase {
    public static final int BASELINE = 0;
    public static final int EXTENDED = 1;

    static {
        register(new EnumBuilder(TiffStandard.class, Integer.class) {
            {
                addValue("Baseline", (long) (BASELINE));
                addValue("Extended", (long) (EXTENDED));
            }
        });
    }

    /**
     * Private, so only the constants are used.
     */
    private TiffStandard() {
    }
}

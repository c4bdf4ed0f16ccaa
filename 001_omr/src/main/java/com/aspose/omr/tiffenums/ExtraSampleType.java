/*
 * Defines the ExtraSamples codes as int constants. It registers each code with a name through
 * EnumBuilder in the static initializer, and the private constructor means the class is used only
 * through these constants and that registration.
 */
package com.aspose.omr.tiffenums;

import com.aspose.omr.System.EnumBase;

/**
 * The TIFF ExtraSamples tag (338) codes.
 */
public final class ExtraSampleType extends EnumBase {
    public static final int UNSPECIFIED = 0;
    public static final int ASSOCIATED_ALPHA = 1;
    public static final int UNASSOCIATED_ALPHA = 2;

    static {
        register(new EnumBuilder(ExtraSampleType.class, Integer.class) {
            {
                addValue("Unspecified", (long) (UNSPECIFIED));
                addValue("AssociatedAlpha", (long) (ASSOCIATED_ALPHA));
                addValue("UnassociatedAlpha", (long) (UNASSOCIATED_ALPHA));
            }
        });
    }

    private ExtraSampleType() {
    }
}

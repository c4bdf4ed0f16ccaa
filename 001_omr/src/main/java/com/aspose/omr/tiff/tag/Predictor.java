/*
 * Registers two Integer-backed predictor codes with EnumBase, 1 for NONE and 2 for HORIZONTAL; the
 * private constructor leaves the class as a holder of these constants only.
 */
package com.aspose.omr.tiff.tag;

import com.aspose.omr.System.EnumBase;

/**
 * Predictors
 */
public final class Predictor extends EnumBase {
    public static final int NONE = 1;            // No differencing
    public static final int HORIZONTAL = 2;            // Horizontal differencing
    
    static {
        register(new EnumBuilder(Predictor.class, Integer.class) {
            {
                addValue("None", (long) (NONE));
                addValue("Horizontal", (long) (HORIZONTAL));
            }
        });
    }
    
    private Predictor() {
    }
}

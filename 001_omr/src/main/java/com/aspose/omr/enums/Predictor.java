/*
 * Defines two predictor codes, 1 for no prediction and 2 for horizontal differencing, with no
 * constant for 0. A static initializer registers both with EnumBase under their names.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Predictor.
 */
public final class Predictor extends EnumBase {
    /** No predictor. */
    public static final int NO_PREDICTION = 1;

    /** Horizontal predictor. */
    public static final int HORIZONTAL_DIFFERENCING = 2;

    static {
        register(new EnumBuilder(Predictor.class, Integer.class)
        {{
            addValue("Nopredictionschemeused", NO_PREDICTION);
            addValue("Horizontaldifferencing", HORIZONTAL_DIFFERENCING);
        }});
    }

    private Predictor() {}
}

/*
 * Registers the two predictor schemes with EnumBase under the Integer type, numbered 1 and 2, and
 * mirrors them as int constants. No value is registered at 0.
 */
package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

final class Predictor extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(Predictor.class,
                                             Integer.class) {{
                addConstant("Nopredictionschemeused", 1l);
                addConstant("Horizontaldifferencing", 2l);
            }});
    }

    // No prediction scheme is used
            
    public static final int NO_PREDICTION = 1;

    // Horizontal differencing is used
    public static final int HORIZONTAL_DIFFERENCING = 2;

    private Predictor() {}
}

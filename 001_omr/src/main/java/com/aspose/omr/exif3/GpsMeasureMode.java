/*
 * Registers the two GPS measurement modes, 50 and 51, under the Integer type and repeats them as
 * int constants. Nothing is registered at 0, so lookups must use these exact numbers.
 */
package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

final class GpsMeasureMode extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(GpsMeasureMode.class,
                                             Integer.class) {{
                addConstant("TwoDimensionalMeasurement", 50l);
                addConstant("ThreeDimensionalMeasurement", 51l);
            }});
    }

    // Measurement mode is 2-dimensional
            
    public static final int TWO_DIMENSIONAL = 50;

    // Measurement mode is 3-dimensional
    public static final int THREE_DIMENSIONAL = 51;

    private GpsMeasureMode() {}
}

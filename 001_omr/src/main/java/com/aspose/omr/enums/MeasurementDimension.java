/*
 * Defines the dimension codes as character values, not plain digits: TWO_DIMENSIONAL is '2' (50)
 * and THREE_DIMENSIONAL is '3' (51). Comparing them against the ints 2 and 3 therefore never
 * matches.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the measurement dimension
 */
public final class MeasurementDimension extends EnumBase {
    /** Two dimensional measurement. */
    public static final int TWO_DIMENSIONAL = '2';

    /** Three dimensional measurement. */
    public static final int THREE_DIMENSIONAL = '3';

    static {
        register(new EnumBuilder(MeasurementDimension.class, Integer.class)
        {{
            addValue("TwoDimensionalMeasurement", TWO_DIMENSIONAL);
            addValue("ThreeDimensionalMeasurement", THREE_DIMENSIONAL);
        }});
    }

    private MeasurementDimension() {}
}

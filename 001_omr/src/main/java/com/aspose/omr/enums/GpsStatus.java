/*
 * Defines the status codes as int character values: MEASUREMENT_IN_PROGRESS is 'A' (65) and
 * MEASUREMENT_INTEROPERABILITY is 'V' (86). A static initializer registers both with EnumBase
 * under their names.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the Gps Status enums
 */
public final class GpsStatus extends EnumBase {
    /** Measurement in progress. */
    public static final int MEASUREMENT_IN_PROGRESS = 'A';

    /** Measurement interoperability. */
    public static final int MEASUREMENT_INTEROPERABILITY = 'V';

    static {
        register(new EnumBuilder(GpsStatus.class, Integer.class)
        {{
            addValue("MeasurementInProgress", MEASUREMENT_IN_PROGRESS);
            addValue("MeasurementInteroperability", MEASUREMENT_INTEROPERABILITY);
        }});
    }

    private GpsStatus() {}
}

/*
 * Registers the two GPS status values, 65 and 86, with EnumBase under the Integer type. The int
 * constants carry the same numbers and must stay in step with them.
 */
package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

final class GpsStatus extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(GpsStatus.class, Integer.class) {{
                addConstant("MeasurementInProgress", 65l);
                addConstant("MeasurementInteroperability", 86l);
            }});
    }
    // Measurement is in progress      
    public static final int MEASUREMENT_IN_PROGRESS = 65;
    
    // Measurement is interoperable
    public static final int MEASUREMENT_INTEROPERABILITY = 86;

    private GpsStatus() {}
}

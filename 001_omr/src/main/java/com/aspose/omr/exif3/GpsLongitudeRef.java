/*
 * Registers the East and West longitude references with EnumBase under the Integer type; the int
 * constants repeat the registered numbers, 69 and 87.
 */
package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

final class GpsLongitudeRef extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(GpsLongitudeRef.class,
                                             Integer.class) {{
                addConstant("East", 69l);
                addConstant("West", 87l);
            }});
    }

    public static final int EAST = 69;

    public static final int WEST = 87;

    private GpsLongitudeRef() {}
}

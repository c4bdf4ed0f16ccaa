package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class SensingMethod extends EnumBase {
    static {

            EnumBase.register(new EnumBuilder(SensingMethod.class, Integer.class) {{
                // Values start at 1, not 0, and 6 is skipped, so Trilinear sensor is 7. Registered
                // names differ from the fields in spelling, for example "Notdefined".
                addConstant("Notdefined", 1l);
				addConstant("OneChipColorArea", 2l);
				addConstant("TwoChipColorArea", 3l);
				addConstant("ThreeChipColorArea", 4l);
				addConstant("Colorsequentialarea", 5l);
				addConstant("Trilinearsensor", 7l);
				addConstant("Colorsequentiallinear", 8l);
            }});
    }

    // The Sensing Method is Not defined
            
    public static final int NOT_DEFINED = 1;

    // The Sensing Method is One chip color area
    public static final int ONE_CHIP_COLOR_AREA = 2;

    // The Sensing Method is Two chip color area
    public static final int TWO_CHIP_COLOR_AREA = 3;

    // The Sensing Method is Three chip color area
    public static final int THREE_CHIP_COLOR_AREA = 4;

    // The Sensing Method is Color sequential area
    public static final int COLOR_SEQUENTIAL_AREA = 5;

    // The Sensing Method is Trilinear sensor
    public static final int TRILINEAR_SENSOR = 7;

    // The Sensing Method is Color sequential linear
    public static final int COLOR_SEQUENTIAL_LINEAR = 8;

    private SensingMethod() {}
}

package com.aspose.omr.jpeg6;

import com.aspose.omr.System.EnumBase;

/**
 * Describes density unit.
 */
public final class DensityUnit extends EnumBase {
    /**
     * Both x and y density interpret as image density ratio
     */
    public final static byte NO_UNITS = 0;
    /**
     * x and y density interpret as dots per inch (DPI)
     */
    public final static byte PIXELS_PER_INCH = 1;
    /**
     * x and y density interpret as dots per centimeter
     */
    public final static byte PIXELS_PER_CM = 2;
    static {
        // The values match the JFIF units byte: 0, 1 and 2.
        register(new EnumBuilder(DensityUnit.class, Byte.class) {
            {
                add("NoUnits", NO_UNITS);
                add("PixelsPerInch", PIXELS_PER_INCH);
                add("PixelsPerCm", PIXELS_PER_CM);
            }
        });
    }

    private DensityUnit() {}
}

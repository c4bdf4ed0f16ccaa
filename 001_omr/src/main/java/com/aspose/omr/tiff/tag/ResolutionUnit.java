package com.aspose.omr.tiff.tag;

import com.aspose.omr.System.EnumBase;

/**
 * Specify what the X and y resolutions specify in terms of absolute measurements
 * such as feet, etc.
 */
public final class ResolutionUnit extends EnumBase {
    /**
     * Code 1 means no absolute unit, so the resolution values are only a ratio.
     */
    public static final int NONE = 1;            // Actually, this is undefined.
    /**
     * Codes 2 and 3 give the resolution per inch or per centimeter.
     */
    public static final int INCH = 2;            // English
    public static final int CENTIMETER = 3;            // Metric
    
    static {
        // Registers the three names with their codes for EnumBase conversions.
        register(new EnumBuilder(ResolutionUnit.class, Integer.class) {
            {
                addValue("None", (long) (NONE));
                addValue("Inch", (long) (INCH));
                addValue("Centimeter", (long) (CENTIMETER));
            }
        });
    }
    
    private ResolutionUnit() {
    }
}

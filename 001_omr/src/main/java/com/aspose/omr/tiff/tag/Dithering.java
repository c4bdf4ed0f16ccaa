/*
 * Fixes the integer codes 1, 2 and 3 for the kind of dithering and registers each under a name
 * with EnumBase, backed by Integer, in a static block that runs once when the class is
 * initialized.
 */
package com.aspose.omr.tiff.tag;

import com.aspose.omr.System.EnumBase;

/**
 * Dithering.
 */
public final class Dithering extends EnumBase {
    public static final int NO_DITHERING = 1;        // No dithering
    public static final int HALF_TONE = 2;        // Half-toned/
    public static final int ERROR_DIFFUSE = 3;        // Error-diffused
    
    static {
        register(new EnumBuilder(Dithering.class, Integer.class) {
            {
                addValue("NoDithering", (long) (NO_DITHERING));
                addValue("HalfTone", (long) (HALF_TONE));
                addValue("ErrorDiffuse", (long) (ERROR_DIFFUSE));
            }
        });
    }
    
    private Dithering() {
    }
}

/*
 * Registers the two Integer-backed storage codes, 1 for CONTIGUOUS and 2 for SEPARATE, with
 * EnumBase when the class is initialized.
 */
package com.aspose.omr.tiff.tag;

import com.aspose.omr.System.EnumBase;

/**
 * Storage organization of the components of an image.
 */
public final class PlanarConfig extends EnumBase {
    public static final int CONTIGUOUS = 1;
    public static final int SEPARATE = 2;
    
    static {
        register(new EnumBuilder(PlanarConfig.class, Integer.class) {
            {
                addValue("Contiguous", (long) (CONTIGUOUS));
                addValue("Separate", (long) (SEPARATE));
            }
        });
    }
    
    private PlanarConfig() {
    }
}

/*
 * Int codes for how an EMF+ bitmap holds its data, registered by name with EnumBase when the class
 * loads.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * The EMF+ bitmap data types.
 */
public final class BitmapDataType extends EnumBase {
    public static final int PIXEL = 0;
    public static final int COMPRESSED = 1;

    static {
        register(new EnumBuilder(BitmapDataType.class, Integer.class) {
            {
                addValue("Pixel", (long) (PIXEL));
                addValue("Compressed", (long) (COMPRESSED));
            }
        });
    }

    /**
     * Private, so the class is used only through its constants.
     */
    private BitmapDataType() {
    }
}

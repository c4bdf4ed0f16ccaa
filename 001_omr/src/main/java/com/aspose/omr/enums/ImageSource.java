/*
 * Holds a single image-source code, 1, which a static initializer registers under its name; no
 * constant is defined for 0 or any other value.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the ImageSource enums
 */
public final class ImageSource extends EnumBase {

    /** The ImageSource DirectlyPhotographed. */
    public static final int DIRECTLY_PHOTOGRAPHED = 1;

    static {
        register(new EnumBuilder(ImageSource.class, Integer.class)
        {{
            addValue("DirectlyPhotographed", DIRECTLY_PHOTOGRAPHED);
        }});

    }

    private ImageSource() {}
}

/*
 * Names the three text hinting codes 0, 1 and 2 and registers them with EnumBase as NotThin, Thin
 * and ThinAntiAlias.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.EnumBase;

public final class TextHinting extends EnumBase {

    static {
        register(new EnumBuilder(TextHinting.class, Integer.class) {
            {
                add("NotThin", 0);
                add("Thin", 1);
                add("ThinAntiAlias", 2);
            }
        });
    }

    public static final int notThin = 0;

    public static final int thin = 1;

    public static final int thinAntiAlias = 2;

}

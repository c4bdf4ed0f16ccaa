/*
 * Names the three string alignment codes 0, 1 and 2 and registers them with EnumBase as Near,
 * Center and Far.
 */
package com.aspose.omr.bitmap;

import com.aspose.omr.System.EnumBase;

public final class StringAlignment extends EnumBase {

    static {
        register(new EnumBuilder(StringAlignment.class, Integer.class) {
            {
                add("Near", 0);
                add("Center", 1);
                add("Far", 2);
            }
        });
    }

    public static final int near = 0;

    public static final int center = 1;

    public static final int far = 2;

}

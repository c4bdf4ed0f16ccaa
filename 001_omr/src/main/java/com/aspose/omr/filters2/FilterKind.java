/*
 * Defines four integer filter kind constants and registers each with a display name through
 * EnumBase's builder in a static initializer, so the mapping exists once the class loads. The
 * private constructor prevents instances.
 */
package com.aspose.omr.filters2;

import com.aspose.omr.System.EnumBase;

public final class FilterKind extends EnumBase {

    private FilterKind() { }

    public static final int filterSpecific = 0;
    public static final int byteBitmap = 1;
    public static final int histogram = 2;
    public static final int argbBitmap = 3;
    static {
        register(new EnumBase.EnumBuilder(FilterKind.class, Integer.class) {
            {
                addValue("FilterSpecific", (long) filterSpecific);
                addValue("ByteBitmap", (long) byteBitmap);
                addValue("Histogram", (long) histogram);
                addValue("ARGBBitmap", (long) argbBitmap);
            }
        });
    }
}

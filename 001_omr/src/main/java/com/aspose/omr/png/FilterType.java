/*
 * Declares the six integer filter codes None through Adaptive, numbered 0 to 5, and registers the
 * same name-value pairs with EnumBase in a static block, so a constant and its registered value
 * must change together.
 */
package com.aspose.omr.png;

import com.aspose.omr.System.EnumBase;

public final class FilterType extends EnumBase {
    public final static int None = 0;
    public final static int Sub = 1;
    public final static int Up = 2;
    public final static int Avg = 3;
    public final static int Paeth = 4;
    public final static int Adaptive = 5;

    private FilterType() {
    }

    static {
        EnumBase.register(new EnumBase.EnumBuilder(FilterType.class, Integer.class) {
            {
                addConstant("None", 0L);
                addConstant("Sub", 1L);
                addConstant("Up", 2L);
                addConstant("Avg", 3L);
                addConstant("Paeth", 4L);
                addConstant("Adaptive", 5L);
            }
        });
    }
}

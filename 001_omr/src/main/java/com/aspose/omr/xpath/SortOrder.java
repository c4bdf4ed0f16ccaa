/*
 * Integer constants for sort direction: Ascending 1 and Descending 2. They are registered with
 * EnumBase through an EnumBuilder when the class loads, and 0 has no name.
 */
package com.aspose.omr.xpath;

import com.aspose.omr.System.EnumBase;

public final class SortOrder extends EnumBase {
    public static final int ASCENDING = 1;
    public static final int DESCENDING = 2;

    private SortOrder() {
    }

    static {
        register(new EnumBuilder(SortOrder.class, Integer.class) {
            {
                addConstant("Ascending", ASCENDING);
                addConstant("Descending", DESCENDING);
            }
        });
    }
}

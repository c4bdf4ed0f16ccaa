/*
 * Integer constants for case ordering: None 0, UpperFirst 1 and LowerFirst 2. The static block
 * registers them with EnumBase under those names through an EnumBuilder.
 */
package com.aspose.omr.xpath;

import com.aspose.omr.System.EnumBase;

public final class CaseOrder extends EnumBase {
    public static final int NONE = 0;
    public static final int UPPER_FIRST = 1;
    public static final int LOWER_FIRST = 2;

    private CaseOrder() {
    }

    static {
        register(new EnumBuilder(CaseOrder.class, Integer.class) {
            {
                addConstant("None", NONE);
                addConstant("UpperFirst", UPPER_FIRST);
                addConstant("LowerFirst", LOWER_FIRST);
            }
        });
    }
}

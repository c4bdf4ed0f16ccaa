/*
 * Holds two rendering-type codes, 1 and 2. A static initializer registers both with EnumBase, each
 * with an empty name.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the rendering type enums
 */
public final class RenderingType extends EnumBase {
    public static final int VALUE_1 = 1;

    public static final int VALUE_2 = 2;

    static {
        register(new EnumBuilder(RenderingType.class, Integer.class)
        {{
            addValue("", VALUE_1);
            addValue("", VALUE_2);
        }});
    }

    private RenderingType() {}
}

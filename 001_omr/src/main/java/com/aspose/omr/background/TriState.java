/*
 * Integer constants No, Yes and Default (0, 1, 2), registered with EnumBase when the class loads
 * so each name maps to its value.
 */
package com.aspose.omr.background;

import com.aspose.omr.System.EnumBase;

public final class TriState extends EnumBase {
    public static final int NO = 0;
    public static final int YES = 1;
    public static final int DEFAULT = 2;

    static {
        EnumBase.register(new EnumBase.Values(TriState.class, Integer.class) {{
            add("No", 0L);
            add("Yes", 1L);
            add("Default", 2L);
        }});
    }
}

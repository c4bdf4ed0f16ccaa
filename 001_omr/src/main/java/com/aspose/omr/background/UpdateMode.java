/*
 * Integer constants Always, Never and Advanced (0, 1, 2), registered with EnumBase at class load
 * so each name maps to its number.
 */
package com.aspose.omr.background;

import com.aspose.omr.System.EnumBase;

public final class UpdateMode extends EnumBase {
    public static final int ALWAYS = 0;
    public static final int NEVER = 1;
    public static final int ADVANCED = 2;

    static {
        EnumBase.register(new EnumBase.Values(UpdateMode.class, Integer.class) {{
            add("Always", 0L);
            add("Never", 1L);
            add("Advanced", 2L);
        }});
    }
}

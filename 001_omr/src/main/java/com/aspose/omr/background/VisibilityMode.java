/*
 * Integer constants Hidden, Visible and Content (0, 1, 2), registered with EnumBase at class load
 * so each name maps to its number.
 */
package com.aspose.omr.background;

import com.aspose.omr.System.EnumBase;

public final class VisibilityMode extends EnumBase {
    public static final int HIDDEN = 0;
    public static final int VISIBLE = 1;
    public static final int CONTENT = 2;

    static {
        EnumBase.register(new EnumBase.Values(VisibilityMode.class, Integer.class) {{
            add("Hidden", 0L);
            add("Visible", 1L);
            add("Content", 2L);
        }});
    }
}

/*
 * Integer constants for two binding modes, registered with EnumBase when the class loads so the
 * names OneWay and TwoWay map to 0 and 1.
 */
package com.aspose.omr.background;

import com.aspose.omr.System.EnumBase;

public final class BindingMode extends EnumBase {
    public static final int ONE_WAY = 0;
    public static final int TWO_WAY = 1;

    static {
        EnumBase.register(new EnumBase.Values(BindingMode.class, Integer.class) {{
            add("OneWay", 0L);
            add("TwoWay", 1L);
        }});
    }
}

/*
 * Enum-style holder of int constants: Low is 2 and Full is 3. The static block registers both by
 * name with EnumBase when the class loads, and the private constructor prevents instances.
 */
package com.aspose.omr.options;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the signature security level that should comply with.
 */
public final class SecurityLevel extends EnumBase {
    /**
     * Low security level.
     */
    public static final int Low = 2;

    /**
     * Full security level.
     */
    public static final int Full = 3;

    static {
        EnumBase.register(new EnumBuilder(SecurityLevel.class, Integer.class) {{
            addValue("Low", SecurityLevel.Low);
            addValue("Full", SecurityLevel.Full);
        }});
    }

    private SecurityLevel() {

    }
}

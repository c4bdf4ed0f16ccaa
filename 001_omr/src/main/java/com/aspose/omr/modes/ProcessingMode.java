/*
 * Defines three int mode constants, 0 to 2, and registers them with EnumBase under the names Fast,
 * Slow and Float when the class loads; the private constructor prevents instances.
 */
package com.aspose.omr.modes;

import com.aspose.omr.System.EnumBase;

public final class ProcessingMode extends EnumBase {

    public static final int FAST = 0;
    public static final int SLOW = 1;
    public static final int FLOAT = 2;
    static {
        EnumBuilder builder = new EnumBuilder(ProcessingMode.class, Integer.class) {{
            addValue("Fast", FAST);
            addValue("Slow", SLOW);
            addValue("Float", FLOAT);
        }};

        register(builder);
    }

    private ProcessingMode() {
    }
}

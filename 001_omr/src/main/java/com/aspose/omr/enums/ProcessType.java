package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Represents a process type options.
 */
public final class ProcessType extends EnumBase {
    /** A normal process is used. */
    public static final int NORMAL_PROCESS = 0;
    /** A custom process is used. */
    public static final int CUSTOM_PROCESS = 1;

    static {
        // Registers the two names against 0 and 1, boxed as Integer to match the int constants.
        EnumBase.register(new EnumBuilder(ProcessType.class, Integer.class) {{
            add("NormalProcess", NORMAL_PROCESS);
            add("CustomProcess", CUSTOM_PROCESS);
        }});
    }

    private ProcessType() {
    }

}

/*
 * Defines the recovery mode codes None, ConsistentRecover and MaximalRecover as the ints 0 to 2
 * and registers those names with EnumBase; the private constructor keeps the class from being
 * instantiated.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.System.EnumBase;

public final class RecoverMode extends EnumBase
{
    /**
     * Recover mode is none
     */
    public static final int NONE = 0;

    public static final int CONSISTENT_RECOVER = 1;

    public static final int MAXIMAL_RECOVER = 2;

    private RecoverMode()
    {
    }

    static
    {
        EnumBase.register(new EnumBase.EnumBuilder(RecoverMode.class, Integer.class) {{
            addConstant("None", 0L);
            addConstant("ConsistentRecover", 1L);
            addConstant("MaximalRecover", 2L);
        }});
    }
}

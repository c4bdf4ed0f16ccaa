/*
 * Bit flags registered with EnumBase under the names None, Execution and Security. Each value is a
 * separate bit, so the flags combine with OR: EXECUTION | SECURITY is 3.
 */
package com.aspose.omr.threading;

public final class ContextFlags extends com.aspose.omr.System.EnumBase
{
    public static final int NONE = 0;
    public static final int EXECUTION = 1 << 0;
    public static final int SECURITY = 1 << 1;

    private ContextFlags() {}

    static {
        com.aspose.omr.System.EnumBase.EnumBuilder builder =
            new com.aspose.omr.System.EnumBase.EnumBuilder(ContextFlags.class, Integer.class)
            {{
                add("None", ContextFlags.NONE);
                add("Execution", ContextFlags.EXECUTION);
                add("Security", ContextFlags.SECURITY);
            }};
        com.aspose.omr.System.EnumBase.register(builder);
    }

}

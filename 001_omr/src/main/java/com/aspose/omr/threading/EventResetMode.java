/*
 * Registers two named integer constants with EnumBase, AutoReset as 0 and ManualReset as 1, so
 * each value can be found by its name.
 */
package com.aspose.omr.threading;

public final class EventResetMode extends com.aspose.omr.System.EnumBase
{
    public static final int AUTO_RESET = 0;
    public static final int MANUAL_RESET = 1;

    private EventResetMode() {}

    static {
        com.aspose.omr.System.EnumBase.EnumBuilder builder =
            new com.aspose.omr.System.EnumBase.EnumBuilder(EventResetMode.class, Integer.class)
            {{
                add("AutoReset", EventResetMode.AUTO_RESET);
                add("ManualReset", EventResetMode.MANUAL_RESET);
            }};
        com.aspose.omr.System.EnumBase.register(builder);
    }

}

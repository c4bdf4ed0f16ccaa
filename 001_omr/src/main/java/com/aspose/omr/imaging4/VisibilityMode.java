/*
 * Declares three integer visibility constants and registers a display name for each with the enum
 * base.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.EnumBase;

/** Visibility mode values.
 */
@SuppressWarnings("WeakerAccess")
public final class VisibilityMode extends EnumBase
{
        public static final int NONE = 0;

        public static final int SHOW = 1;

        public static final int HIDE = 2;

    static
    {
        // Registered values must match the constants: 0 None, 1 Show, 2 Hide.
        register(new EnumBuilder(VisibilityMode.class, Integer.class)
        {
            {
                addValue("None", 0L);
                addValue("Show", 1L);
                addValue("Hide", 2L);
            }
        });
    }

    /**
     * Private, so the type only holds constants.
     */
    private VisibilityMode()
    {
    }

    ;
}

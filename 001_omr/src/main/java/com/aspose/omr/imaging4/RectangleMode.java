/*
 * Declares three integer mode constants and registers a display name for each with the enum base.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.EnumBase;

/** Rectangle mode values.
 */
@SuppressWarnings("WeakerAccess")
public final class RectangleMode extends EnumBase
{
        public static final int NONE = 0;

        public static final int BIG_RECTANGULAR = 1;

        public static final int SMALL_RECTANGULAR = 2;

    static
    {
        // Registered values must match the constants: 0 None, 1 BigRectangular, 2
        // SmallRectangular.
        register(new EnumBuilder(RectangleMode.class, Integer.class)
        {
            {
                addValue("None", 0L);
                addValue("BigRectangular", 1L);
                addValue("SmallRectangular", 2L);
            }
        });
    }

    /**
     * Private, so the type only holds constants.
     */
    private RectangleMode()
    {
    }

    ;
}

/*
 * Registers five direction names with EnumBase, mapped to the values used by the int constants
 * below, so names and numbers must stay in step.
 */
package com.aspose.omr.filter;

import com.aspose.omr.System.EnumBase;

public final class Direction extends EnumBase
{

    static 
    {
        EnumBase.register(new EnumBase.EnumBuilder(Direction.class, Integer.class)
        {
            {
                this.add("Horizontal", 0L);
                this.add("Vertical", 1L);
                this.add("Angle45", 2L);
                this.add("Angle135", 3L);
                this.add("Unknown", 4L);
            }
        });
    }

    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    public static final int ANGLE_45 = 2;
    public static final int ANGLE_135 = 3;
    public static final int UNKNOWN = 4;

    /**
     * Private so the class serves only as a holder of constants.
     */
    private Direction()
    {
    }

}

/*
 * Defines the page rotation angles in degrees. The static block registers four named constants
 * with EnumBase, and the int fields give the same values for direct use.
 */
package com.aspose.omr.rotation;

import com.aspose.omr.System.EnumBase;
import com.aspose.omr.System.MarkerAnnotation;

@MarkerAnnotation
public final class Rotation extends EnumBase
{
    /**
     * Each registered name maps to the same degree value as the matching int field below, so the
     * two must be changed together.
     */
    static
    {
        register(new EnumDescriptor(Rotation.class, Integer.class)
        {
            {
                addConstant("NoRotate", 0L);
                addConstant("Rotate90", 90L);
                addConstant("Rotate180", 180L);
                addConstant("Rotate270", 270L);
            }
        });
    }

    public static final int NO_ROTATE = 0;

    public static final int ROTATE_90 = 90;

    public static final int ROTATE_180 = 180;

    public static final int ROTATE_270 = 270;

    private Rotation()
    {
    }
}

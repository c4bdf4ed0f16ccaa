/*
 * Integer constants for levels 1 to 3, with no state or behavior.
 */
package com.aspose.omr.barcode6;

public final class Levels
{
    /// Level 1.
    public static final int LEVEL_1 = 1;

    /// Level 2.
    public static final int LEVEL_2 = 2;

    /// Level 3.
    public static final int LEVEL_3 = 3;
}

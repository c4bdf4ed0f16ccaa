package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the Orientation of the image with respect to the rows and columns.
 */
public final class Orientation extends EnumBase {
    /** The 0th row is at the top, and the 0th column is on the left. */
    public static final int TOP_LEFT = 1;

    /** The 0th row is at the top, and the 0th column is on the right. */
    public static final int TOP_RIGHT = 2;

    /** The 0th row is at the bottom, and the 0th column is on the right. */
    public static final int BOTTOM_RIGHT = 3;

    /** The 0th row is at the bottom, and the 0th column is on the left. */
    public static final int BOTTOM_LEFT = 4;

    /** The 0th row is on the left, and the 0th column is at the top. */
    public static final int LEFT_TOP = 5;

    /** The 0th row is on the right, and the 0th column is at the top. */
    public static final int RIGHT_TOP = 6;

    /** The 0th row is on the right, and the 0th column is at the bottom. */
    public static final int RIGHT_BOTTOM = 7;

    /** The 0th row is on the left, and the 0th column is at the bottom. */
    public static final int LEFT_BOTTOM = 8;

    static {
        register(new EnumBuilder(Orientation.class, Integer.class)
        {{
            addValue("TopLeft", TOP_LEFT);
            addValue("TopRight", TOP_RIGHT);
            addValue("BottomRight", BOTTOM_RIGHT);
            addValue("BottomLeft", BOTTOM_LEFT);
            addValue("LeftTop", LEFT_TOP);
            addValue("RightTop", RIGHT_TOP);
            addValue("RightBottom", RIGHT_BOTTOM);
            addValue("LeftBottom", LEFT_BOTTOM);
        }});
    }

    private Orientation() {}
}

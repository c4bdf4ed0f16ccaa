package com.aspose.omr.exif3;

import com.aspose.omr.System.EnumBase;

public final class Orientation extends EnumBase {
    static {

            // Values run 1 to 8 with no zero, and 1 means the stored rows and columns are already
            // upright. Values 5 to 8 put rows along the sides, so width and height trade places
            // when the orientation is applied.
            EnumBase.register(new EnumBuilder(Orientation.class, Integer.class) {{
                addConstant("TopLeft", 1l);
                addConstant("TopRight", 2l);
                addConstant("BottomRight", 3l);
                addConstant("BottomLeft", 4l);
                addConstant("LeftTop", 5l);
                addConstant("RightTop", 6l);
                addConstant("RightBottom", 7l);
                addConstant("LeftBottom", 8l);
            }});
    }

    // The 0th row is at the top, and the 0th column is on the left
    public static final int TOP_LEFT = 1;

    // The 0th row is at the top, and the 0th column is on the right
    public static final int TOP_RIGHT = 2;

    // The 0th row is at the bottom, and the 0th column is on the right
    public static final int BOTTOM_RIGHT = 3;

    // The 0th row is at the bottom, and the 0th column is on the left
    public static final int BOTTOM_LEFT = 4;

    // The 0th row is on the left, and the 0th column is at the top
    public static final int LEFT_TOP = 5;

    // The 0th row is on the right, and the 0th column is at the top
    public static final int RIGHT_TOP = 6;

    // The 0th row is on the right, and the 0th column is at the bottom
    public static final int RIGHT_BOTTOM = 7;

    // The 0th row is on the left, and the 0th column is at the bottom
    public static final int LEFT_BOTTOM = 8;

    private Orientation() {}
}

package com.aspose.omr.tiff.tag;

import com.aspose.omr.System.EnumBase;

/**
 * Define orientation of the image with respect to the rows and columns.
 */
public final class Orientation extends EnumBase {
    /**
     * These eight values are the TIFF Orientation codes 1 through 8; the comments name where row 0
     * and column 0 sit.
     */
    public static final int TOP_LEFT = 1;                    // Row 0 top, col 0 lhs.
    public static final int TOP_RIGHT = 2;            // Row 0 top, col 0 rhs.
    public static final int BOTTOM_RIGHT = 3;            // Row 0 bottom, col 0 rhs.
    public static final int BOTTOM_LEFT = 4;            // Row 0 bottom, col 0 lhs.
    public static final int LEFT_TOP = 5;            // Row 0 lhs, col 0 top.
    public static final int RIGHT_TOP = 6;            // Row 0 rhs, col 0 top.
    public static final int RIGHT_BOTTOM = 7;            // Row 0 rhs, col 0 bottom.
    public static final int LEFT_BOTTOM = 8;            // Row 0 lhs, col 0 bottom.
    
    static {
        // The strings are registered names, so renaming one changes how it is looked up by name.
        register(new EnumBuilder(Orientation.class, Integer.class) {
            {
                addValue("TopLeft", (long) (TOP_LEFT));
                addValue("TopRight", (long) (TOP_RIGHT));
                addValue("BottomRight", (long) (BOTTOM_RIGHT));
                addValue("BottomLeft", (long) (BOTTOM_LEFT));
                addValue("LeftTop", (long) (LEFT_TOP));
                addValue("RightTop", (long) (RIGHT_TOP));
                addValue("RightBottom", (long) (RIGHT_BOTTOM));
                addValue("LeftBottom", (long) (LEFT_BOTTOM));
            }
        });
    }
    
    /**
     * The private constructor prevents instances; only the int constants are used.
     */
    private Orientation() {
    }
}

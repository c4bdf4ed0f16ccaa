/*
 * Enumerates four line orientations plus Unknown, each with a fixed code from 0 to 4; valuesCopy
 * returns a fresh array, and fromName throws for names that match no constant.
 */
package com.aspose.omr.lines2;

public enum LineDirection {
    Horizontal(0),
    Angle45(1),
    Vertical(2),
    Angle135(3),
    Unknown(4);

    private int code;

    public static LineDirection[] valuesCopy() {
        return values().clone();
    }

    public static LineDirection fromName(String name) {
        return Enum.valueOf(LineDirection.class, name);
    }

    LineDirection(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}

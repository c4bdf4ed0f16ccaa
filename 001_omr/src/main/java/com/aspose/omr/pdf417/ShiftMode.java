/*
 * Shift or latch. copyValues returns a fresh array, and parse matches exact constant names.
 */
package com.aspose.omr.pdf417;

public enum ShiftMode {
    Shift,
    Latch;

    public static ShiftMode[] copyValues() {
        return ShiftMode.values().clone();
    }

    public static ShiftMode parse(String s)
    {
        return ShiftMode.valueOf(ShiftMode.class,s);
    }
}

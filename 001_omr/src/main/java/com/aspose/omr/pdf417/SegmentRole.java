/*
 * Three segment roles. copyValues returns a fresh array, and parse expects an exact constant name.
 */
package com.aspose.omr.pdf417;

public enum SegmentRole {
    Start,
    Separator,
    Terminator;

    public static SegmentRole[] copyValues() {
        return SegmentRole.values().clone();
    }

    public static SegmentRole parse(String s)
    {
        return SegmentRole.valueOf(SegmentRole.class,s);
    }
}

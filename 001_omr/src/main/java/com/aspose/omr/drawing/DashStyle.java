/*
 * Maps dash patterns to the pen style codes 0 to 4, which getValue returns.
 */
package com.aspose.omr.drawing;

/**
 * The dash pattern of a metafile pen, with its pen style code.
 */
public enum DashStyle {
    SOLID(0), DASH(1), DOT(2), DASH_DOT(3), DASH_DOT_DOT(4);

    private final int value;

    DashStyle(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

/*
 * Three scaling modes with fixed codes from 0 to 2; getValues returns a copy, and fromName throws
 * IllegalArgumentException on unknown names.
 */
package com.aspose.omr.barcode4;

public enum ScalingMode {

    NONE(0x00),

    NEAREST(0x01),

    INTERPOLATION(0x02)
    ;

    private final int value;

    public static ScalingMode[] getValues() {

        return ScalingMode.values().clone();
    }

    public static ScalingMode fromName(String name) {

        return ScalingMode.valueOf(name);
    }

    private ScalingMode(int value) {

        this.value = value;
    }

    public int getValue() {

        return value;
    }
}

/*
 * Four encoding modes, each with a fixed code from 0 to 3; getValues returns a copy of the
 * constants, and fromName throws IllegalArgumentException on unknown names.
 */
package com.aspose.omr.barcode4;

public enum EncodingMode3 {

    AUTO(0x00),

    COMPACT(0x01),

    FULL_RANGE(0x02),

    RUNE(0x03)
    ;

    private final int value;

    public static EncodingMode3[] getValues() {

        return EncodingMode3.values().clone();
    }

    public static EncodingMode3 fromName(String name) {

        return EncodingMode3.valueOf(name);
    }


    private EncodingMode3(int value) {

        this.value = value;
    }

    public int getValue() {

        return value;
    }
}

/*
 * Four composite modes, each with a fixed code from 0 to 3; getValues hands out a copy of the
 * constants, and fromName throws IllegalArgumentException on unknown names.
 */
package com.aspose.omr.barcode4;

public enum CompositeType {

    AUTO(0x00),

    CC_A(0x01),

    CC_B(0x02),

    CC_C(0x03)
    ;

    private final int value;

    public static CompositeType[] getValues() {

        return CompositeType.values().clone();
    }

    public static CompositeType fromName(String name) {

        return CompositeType.valueOf(name);
    }

    private CompositeType(int value) {

        this.value = value;
    }

    public int getValue() {

        return value;
    }
}

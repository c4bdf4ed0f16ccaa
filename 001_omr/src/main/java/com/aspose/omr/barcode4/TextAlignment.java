package com.aspose.omr.barcode4;

/**
 * Three alignments with fixed codes from 0 to 2; getValues returns a copy, and fromName throws
 * IllegalArgumentException on unknown names.
 */
public enum TextAlignment {

    LEFT(0x00),

    CENTER(0x01),

    RIGHT(0x02)
    ;

    private final int value;

    public static TextAlignment[] getValues() {

        return TextAlignment.values().clone();
    }

    public static TextAlignment fromName(String name) {

        return TextAlignment.valueOf(name);
    }

    private TextAlignment(int value) {

        this.value = value;
    }

    public int getValue() {

        return value;
    }
}

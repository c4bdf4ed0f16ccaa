/*
 * Maps pen end caps to the flag bits 0x0100 and 0x0200; ROUND is 0, the cap when neither bit is
 * set.
 */
package com.aspose.omr.drawing;

/**
 * The end cap of a metafile pen, with its pen style flag.
 */
public enum FillOptions {
    ROUND(0x0000), SQUARE(0x0100), BUTT(0x0200);

    private final int value;

    FillOptions(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

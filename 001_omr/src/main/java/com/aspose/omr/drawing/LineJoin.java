/*
 * Maps pen line joins to the flag bits 0x1000 and 0x2000; ROUND is 0, the join when neither bit is
 * set.
 */
package com.aspose.omr.drawing;

/**
 * The line join of a metafile pen, with its pen style flag.
 */
public enum LineJoin {
    ROUND(0x0000), BEVEL(0x1000), MITER(0x2000);

    private final int value;

    LineJoin(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

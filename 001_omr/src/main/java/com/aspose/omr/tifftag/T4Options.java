/*
 * Names the T4Options bit flags and registers their names with EnumBase by value.
 */
package com.aspose.omr.tifftag;

import com.aspose.omr.System.EnumBase;

/**
 * The TIFF T4Options tag (292) bits.
 */
public final class T4Options extends EnumBase {
    /**
     * Each value is a distinct power of two, so the flags combine with bitwise OR and are tested
     * with AND.
     */
    public static final int TWO_DIMENSIONAL_ENCODING = 1;
    public static final int UNCOMPRESSED = 2;
    public static final int FILL_BITS = 4;

    static {
        register(new EnumBuilder(T4Options.class, Integer.class) {
            {
                addValue("TwoDimensionalEncoding", (long) (TWO_DIMENSIONAL_ENCODING));
                addValue("Uncompressed", (long) (UNCOMPRESSED));
                addValue("FillBits", (long) (FILL_BITS));
            }
        });
    }

    private T4Options() {
    }
}

/*
 * Single-bit flags of an EMF+ path, registered by name with EnumBase; being bits, they combine and
 * are tested by masking rather than by equality.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * The EMF+ path object flags.
 */
public final class EmfPlusPathFlags extends EnumBase {
    /**
     * 0x800 is bit 11, 0x1000 is bit 12 and 0x4000 is bit 14.
     */
    public static final int RELATIVE = 0x800;
    public static final int RLE = 0x1000;
    public static final int COMPRESSED = 0x4000;

    static {
        register(new EnumBuilder(EmfPlusPathFlags.class, Integer.class) {
            {
                addValue("Relative", (long) (RELATIVE));
                addValue("Rle", (long) (RLE));
                addValue("Compressed", (long) (COMPRESSED));
            }
        });
    }

    private EmfPlusPathFlags() {
    }
}

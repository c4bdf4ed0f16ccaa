package com.aspose.omr.imaging;

import com.aspose.omr.System.EnumBase;

/**
 * Concatenate images position
 */
public final class ConcatPosition extends EnumBase {
    /**
     * Prepend image to some collection
     */
    public static final int PREPEND = 0;
    /**
     * Append image to some collection
     */
    public static final int APPEND = 1;

    static {
        // Registers the names so EnumBase can map Prepend and Append to their values.
        register(new EnumBase.EnumBuilder(ConcatPosition.class, Integer.class) {
            {
                addValue("Prepend", (long) PREPEND);
                addValue("Append", (long) APPEND);
            }
        });
    }

    /**
     * Holds constants only, so no instances are made.
     */
    private ConcatPosition() {

    }
}

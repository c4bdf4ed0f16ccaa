/*
 * Defines the metering-mode codes as int constants and registers every one with EnumBase under its
 * name in a static initializer. The codes run from 0 to 6, with a separate catch-all code at 255.
 */
package com.aspose.omr.enums;

import com.aspose.omr.System.EnumBase;

/**
 * Specifies the MeteringMode enums
 */
public final class MeteringMode extends EnumBase {
    /** Unknown. */
    public static final int UNKNOWN = 0;

    /** Average. */
    public static final int AVERAGE = 1;

    /** Center weighted average. */
    public static final int CENTER_WEIGHTED_AVERAGE = 2;

    /** Spot. */
    public static final int SPOT = 3;

    /** MultiSpot. */
    public static final int MULTI_SPOT = 4;

    /** MultiSegment. */
    public static final int MULTI_SEGMENT = 5;

    /** Partial. */
    public static final int PARTIAL = 6;

    /** Other. */
    public static final int OTHER = 255;

    static {
        register(new EnumBuilder(MeteringMode.class, Integer.class)
        {{
            addValue("Unknown", UNKNOWN);
            addValue("Average", AVERAGE);
            // The registered names do not always match the constants' word boundaries, such as
            // "Centerweightedaverage" for CENTER_WEIGHTED_AVERAGE. Any lookup by name must use the
            // registered spelling.
            addValue("Centerweightedaverage", CENTER_WEIGHTED_AVERAGE);
            addValue("Spot", SPOT);
            addValue("MultiSpot", MULTI_SPOT);
            addValue("MultiSegment", MULTI_SEGMENT);
            addValue("Partial", PARTIAL);
            // OTHER is 255, so the codes are not contiguous from 0 to 7.
            addValue("Other", OTHER);
        }});
    }

    private MeteringMode() {}
}

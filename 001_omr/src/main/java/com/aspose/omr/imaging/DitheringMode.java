/*
 * Defines the dithering algorithm codes as int constants and registers their names with EnumBase
 * so the values can be mapped to names.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.System.EnumBase;

/**
 * An enumeration of dithering algorithms.
 */
public final class DitheringMode extends EnumBase
{
    /**
     * Threshold dithering
     */
    public static final int THRESHOLD_DITHERING = 0;

    /**
     * Floyd-Steinberg dithering algorithm
     */
    public static final int FLOYD_STEINBERG_DITHERING = 1;

    private DitheringMode()
    {
    }

    static
    {
        // The registered values must match the int constants above, 0 and 1.
        EnumBase.register(new EnumBase.EnumBuilder(DitheringMode.class, Integer.class) {{
                    addConstant("ThresholdDithering", 0L);
                    addConstant("FloydSteinbergDithering", 1L);
                }});
    }
}

/*
 * One process-wide static flag; setting it changes what every later reader sees, in every thread.
 */
package com.aspose.omr.options;

/**
 * Global drawing options.
 */
public final class DrawingOptions
{
    /**
     * When set, an empty metafile reports a fixed resolution of 72 dpi instead of its unit scale.
     */
    public static boolean fixedDpi;

    private DrawingOptions()
    {
    }
}

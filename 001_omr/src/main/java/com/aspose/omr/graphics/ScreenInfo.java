/*
 * Gives the fixed resolution of 96 dpi used for images that carry none of their own.
 */
package com.aspose.omr.graphics;

/**
 * Facts about the display used when an image carries none of its own.
 */
public final class ScreenInfo
{
    private ScreenInfo()
    {
    }

    /**
     * The resolution assumed for images without one: 96 dpi.
     */
    public static float getDefaultDpi()
    {
        return 96f;
    }
}

/*
 * Holds the resolution limits that metafile playback reads through the two getters; the class
 * cannot be instantiated.
 */
package com.aspose.omr.config;

/**
 * Resolution limits for metafile playback: an enhanced metafile whose reference resolution is
 * below both limits is drawn scaled from its frame to the requested size.
 */
public final class RenderSettings
{
    /** The standard screen resolution. */
    private static float dpiXLimit = 96f;
    /**
     * The vertical limit has the same default as the horizontal one. The class has no setters, so
     * both limits stay at 96.
     */
    private static float dpiYLimit = 96f;

    private RenderSettings()
    {
    }

    public static float getDpiXLimit()
    {
        return dpiXLimit;
    }

    public static float getDpiYLimit()
    {
        return dpiYLimit;
    }
}

package com.aspose.omr.internal;

/**
 * Shared marker instance.
 */
public class Marker
{
    /**
     * Created at class load; the implicit public constructor still allows other instances.
     */
    public static final Marker INSTANCE = new Marker();
}

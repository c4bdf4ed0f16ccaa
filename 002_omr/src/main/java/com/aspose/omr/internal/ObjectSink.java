package com.aspose.omr.internal;

/**
 * Accepts an object and does nothing with it.
 */
public class ObjectSink
{
    /**
     * Returns immediately for any argument, null included.
     */
    public static void accept(Object obj)
    {
    }

    /**
     * Asks that obj not be finalized; Java objects here carry no finalizer, so nothing is left
     * to do.
     */
    public static void suppressFinalize(Object obj)
    {
    }
}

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
}

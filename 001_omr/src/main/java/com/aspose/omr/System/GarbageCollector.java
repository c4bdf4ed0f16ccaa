/*
 * Maps .NET's garbage-collector calls onto the JVM. suppressFinalize only checks its argument, and
 * collect passes a request to System.gc. Subclasses add only names.
 */
package com.aspose.omr.System;

/**
 * .NET's System.GC over the JVM's collector.
 */
public class GarbageCollector
{
    protected GarbageCollector()
    {
    }

    /**
     * GC.SuppressFinalize: tells that the object has released its resources itself. Java runs no
     * finalizer that this could skip, so nothing is left to do.
     */
    public static void suppressFinalize(Object value)
    {
        // Null is still rejected, matching .NET's argument check.
        if (value == null)
        {
            throw new ArgumentNullException("obj");
        }
    }

    /** GC.Collect: asks the JVM to collect garbage now. */
    public static void collect()
    {
        // Only a request, which the JVM may ignore.
        System.gc();
    }
}

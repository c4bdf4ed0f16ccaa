/*
 * Wraps JVM runtime facts in static methods: the processor count, which getValue also returns as
 * the default thread count, and the platform line separator.
 */
package com.aspose.omr.textcodec;

/**
 * Facts about the machine the library runs on.
 */
public final class CpuInfo
{
    private CpuInfo()
    {
    }

    /**
     * The number of processors available to the JVM.
     */
    public static int getProcessorCount()
    {
        // The count can change while the JVM runs, so it is queried on every call rather than
        // cached.
        return Runtime.getRuntime().availableProcessors();
    }

    /**
     * The default thread count: one per available processor.
     */
    public static int getValue()
    {
        return getProcessorCount();
    }

    /**
     * The line separator of the platform.
     */
    public static String getSeparator()
    {
        return System.lineSeparator();
    }
}

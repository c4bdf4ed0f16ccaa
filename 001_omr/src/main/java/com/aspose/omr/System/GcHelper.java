/*
 * Gives GarbageCollector's static methods another name, and the private constructor blocks
 * instances.
 */
package com.aspose.omr.System;

/**
 * {@link GarbageCollector} under the name its callers use.
 */
public final class GcHelper extends GarbageCollector
{
    private GcHelper()
    {
    }
}

/*
 * Gives GarbageCollector a second class name; the private constructor prevents instances.
 */
package com.aspose.omr.System;

/**
 * {@link GarbageCollector} under the name its callers use.
 */
public final class DisposeHelper extends GarbageCollector
{
    private DisposeHelper()
    {
    }
}

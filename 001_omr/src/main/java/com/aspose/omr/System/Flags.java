/*
 * A helper that tests bit masks.
 */
package com.aspose.omr.System;

/**
 * Tests on bit flags.
 */
public final class Flags
{
    private Flags()
    {
    }

    /** Whether all bits of flag are set in flags. */
    public static boolean hasFlag(int flags, int flag)
    {
        // A zero flag always reports as set, since x & 0 is 0.
        return (flags & flag) == flag;
    }
}

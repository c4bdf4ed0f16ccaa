/*
 * Formats a long by wrapping the .NET format in a "{0:...}" placeholder that StringHelper applies.
 */
package com.aspose.omr.System;

/**
 * Int64 text under a .NET numeric format.
 */
public final class Int64Extensions
{
    private Int64Extensions()
    {
    }

    /** The value under a .NET numeric format such as "X12". */
    public static String format(long value, String format)
    {
        return StringHelper.format("{0:" + format + "}", value);
    }
}

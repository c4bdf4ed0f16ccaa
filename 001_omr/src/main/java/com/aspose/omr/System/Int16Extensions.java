/*
 * Formats a short by building the composite pattern "{0:format}" and handing it with the value to
 * StringHelper.format.
 */
package com.aspose.omr.System;

/**
 * Int16 text under a .NET numeric format.
 */
public final class Int16Extensions
{
    private Int16Extensions()
    {
    }

    /** The value under a .NET numeric format such as "X4"; hexadecimal shows the 16 bits. */
    public static String format(short value, String format)
    {
        return StringHelper.format("{0:" + format + "}", value);
    }
}

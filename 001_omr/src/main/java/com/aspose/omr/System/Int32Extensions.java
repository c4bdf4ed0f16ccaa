/*
 * Writes ints as text, either plainly with String.valueOf or under a .NET numeric format through a
 * composite "{0:format}" pattern given to StringHelper.format.
 */
package com.aspose.omr.System;

/**
 * Int32 text: plain, or under a .NET numeric format.
 */
public final class Int32Extensions
{
    private Int32Extensions()
    {
    }

    public static String toString(int value)
    {
        return String.valueOf(value);
    }

    /** The value under a .NET numeric format such as "X8"; hexadecimal shows the 32 bits. */
    public static String format(int value, String format)
    {
        return StringHelper.format("{0:" + format + "}", value);
    }
}

/*
 * Int32 helpers: the value is its own hash code, and text is either plain decimal or a
 * StringHelper composite format.
 */
package com.aspose.omr.System;

/**
 * Int32 members used by value classes: hash code and formatting.
 */
public final class IntUtils
{
    private IntUtils()
    {
    }

    public static int getHashCode(int value)
    {
        return value;
    }

    public static String format(int value)
    {
        return String.valueOf(value);
    }

    /** The value under a .NET numeric format; an empty format gives the plain number. */
    public static String format(int value, String format)
    {
        // An empty format skips the composite and returns the digits directly. A null format
        // throws at length().
        return format.length() == 0 ? String.valueOf(value) : StringHelper.format("{0:" + format + "}", value);
    }
}

/*
 * Int32 helpers for value classes: the value is its own hash code, equality is ==, and order comes
 * from Integer.compare.
 */
package com.aspose.omr.System;

/**
 * Int32 members used by value classes: hash code, equality, order and formatting.
 */
public final class IntegerUtils
{
    private IntegerUtils()
    {
    }

    public static int getHashCode(int value)
    {
        return value;
    }

    public static boolean areEqual(int a, int b)
    {
        return a == b;
    }

    public static int compare(int a, int b)
    {
        return Integer.compare(a, b);
    }

    /** The value under a .NET numeric format such as "D6". */
    public static String format(int value, String format)
    {
        // Wraps the format as composite text such as "{0:D6}" for StringHelper.
        return StringHelper.format("{0:" + format + "}", value);
    }
}

/*
 * Static Int32 helpers for value classes: the value is its own hash code and equality is plain ==.
 */
package com.aspose.omr.System;

/**
 * Int32 members used by value classes: hash code, equality and formatting.
 */
public final class Int32Utils
{
    private Int32Utils()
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

    /** The value under a .NET numeric format such as "D6". */
    public static String toString(int value, String format)
    {
        // Builds "{0:D6}" from "D6" and lets StringHelper apply it to the value.
        return StringHelper.format("{0:" + format + "}", value);
    }
}

/*
 * Static Int32 members: plain text comes from String.valueOf, formatted text from StringHelper's
 * "{0:...}" composite, and parsing is delegated to IntegerHelper. Several methods are aliases that
 * return the same result, so callers can use either name.
 */
package com.aspose.omr.System;

/**
 * The static members of .NET's System.Int32 used by the barcode code.
 */
public final class IntHelper
{
    private IntHelper()
    {
    }

    public static String toString(int value)
    {
        return String.valueOf(value);
    }

    /** The value under a .NET numeric format such as "D3", "X2" or "000". */
    public static String toString(int value, String format)
    {
        return StringHelper.format("{0:" + format + "}", value);
    }

    public static String toText(int value)
    {
        return String.valueOf(value);
    }

    public static String format(int value)
    {
        return String.valueOf(value);
    }

    public static String format(int value, String format)
    {
        // Routes through toString(value, format) so both names stay in step.
        return toString(value, format);
    }

    public static Object box(int value)
    {
        // Autoboxing turns the int into an Integer.
        return value;
    }

    public static int parse(String s)
    {
        return IntegerHelper.parse(s);
    }

    public static int parseInt(String s)
    {
        return IntegerHelper.parse(s);
    }

    /** Int32.TryParse: puts the value in result[0] and says whether s was a number. */
    public static boolean tryParse(String s, int[] result)
    {
        // IntegerHelper writes 0 to result[0] on failure, so an old value never survives a false
        // return.
        return IntegerHelper.tryParse(s, result);
    }

    public static int compare(int a, int b)
    {
        return Integer.compare(a, b);
    }

    public static int getHashCode(int value)
    {
        return value;
    }

    public static int hashCode(int value)
    {
        return value;
    }
}

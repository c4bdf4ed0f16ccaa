/*
 * Int64 helpers for parsing, plain decimal text and hashing, matching LongHelper's results.
 */
package com.aspose.omr.System;

/**
 * Int64 members: parsing, text and hash code.
 */
public final class LongUtils
{
    private LongUtils()
    {
    }

    public static long parse(String s)
    {
        return IntegerHelper.parseLong(s);
    }

    public static String toText(long value)
    {
        return String.valueOf(value);
    }

    /** Int64.GetHashCode: the two halves combined. */
    public static int getHashCode(long value)
    {
        // Folds the high half into the low half. 5 gives 5, and -1 gives 0 because the shift keeps
        // the sign.
        return (int) value ^ (int) (value >> 32);
    }
}

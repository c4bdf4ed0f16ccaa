/*
 * Reference check first, then equals as a fallback; two nulls count as equal.
 */
package com.aspose.omr.System.Xml;

/**
 * Compares names; names taken from one NameTable are the same instance when equal, which makes
 * the comparison quick.
 */
public final class Ref
{
    private Ref()
    {
    }

    public static boolean equal(String a, String b)
    {
        return a == b || (a != null && a.equals(b));
    }
}

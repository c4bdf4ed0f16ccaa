/*
 * Compares strings with ordinal semantics. compareStrings and hashString both pass their input
 * through fold, so strings that compare equal also hash alike, and equalsStrings is defined as a
 * compare that returns zero.
 */
package com.aspose.omr.System;

import java.util.Locale;

/**
 * Compares strings by their UTF-16 code units, optionally ignoring case.
 */
class OrdinalStringComparer extends StringComparer
{
    private final boolean ignoreCase;

    OrdinalStringComparer(boolean ignoreCase)
    {
        this.ignoreCase = ignoreCase;
    }

    private String fold(String s)
    {
        // Upper-casing with the root locale makes "abc" and "ABC" fold to the same key whatever
        // the default locale is.
        return this.ignoreCase ? s.toUpperCase(Locale.ROOT) : s;
    }

    @Override
    public int compareStrings(String a, String b)
    {
        if (a == null || b == null)
        {
            return a == b ? 0 : (a == null ? -1 : 1);
        }
        return fold(a).compareTo(fold(b));
    }

    @Override
    public boolean equalsStrings(String a, String b)
    {
        return compareStrings(a, b) == 0;
    }

    @Override
    public int hashString(String s)
    {
        if (s == null)
        {
            throw new ArgumentNullException("obj");
        }
        return fold(s).hashCode();
    }
}

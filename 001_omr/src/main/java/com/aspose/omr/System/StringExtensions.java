/*
 * Delegates to StringHelper.areEqual, so two nulls are equal and a null never equals a non-null
 * string.
 */
package com.aspose.omr.System;

/**
 * String equality where two nulls are equal.
 */
public final class StringExtensions
{
    private StringExtensions()
    {
    }

    public static boolean equals(String a, String b)
    {
        return StringHelper.areEqual(a, b);
    }
}

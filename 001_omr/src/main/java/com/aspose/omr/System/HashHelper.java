/*
 * Gives .NET-style hash codes: an int hashes to itself, and an object uses hashCode, with 0 for
 * null.
 */
package com.aspose.omr.System;

/**
 * Hash codes of values, as their .NET GetHashCode gives them.
 */
public final class HashHelper
{
    private HashHelper()
    {
    }

    public static int getHashCode(int value)
    {
        return value;
    }

    public static int getHashCode(Object value)
    {
        return value == null ? 0 : value.hashCode();
    }

    public static int hash(int value)
    {
        return value;
    }
}

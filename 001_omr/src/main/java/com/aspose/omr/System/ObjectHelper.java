/*
 * Provides the .NET Object statics in Java terms. The equality aliases all funnel into equals,
 * getType and typeOf go through TypeUtil.typeOf on the value's class, and describe gives the
 * default ToString text.
 */
package com.aspose.omr.System;

import com.aspose.omr.flags.TypeUtil;

import java.util.Arrays;

/**
 * The static members of .NET's System.Object: reference and value equality, hash codes.
 */
public final class ObjectHelper
{
    private ObjectHelper()
    {
    }

    public static boolean referenceEquals(Object a, Object b)
    {
        return a == b;
    }

    /** Object.Equals(a, b): two nulls are equal, null equals no other value. */
    public static boolean equals(Object a, Object b)
    {
        // The identity test runs first, so two nulls or one object match without a call to equals,
        // and equals is only ever called with a non-null a and a non-null b.
        return a == b || (a != null && b != null && a.equals(b));
    }

    public static boolean areEqual(Object a, Object b)
    {
        return equals(a, b);
    }

    public static boolean objectsEqual(Object a, Object b)
    {
        return equals(a, b);
    }

    public static boolean equalObjects(Object a, Object b)
    {
        return equals(a, b);
    }

    public static boolean valuesEqual(Object a, Object b)
    {
        return equals(a, b);
    }

    /** Element-wise equality of two arrays of objects; two nulls are equal. */
    public static boolean arraysEqual(Object[] a, Object[] b)
    {
        // Arrays.equals compares elements with equals, so nested arrays match only when they are
        // the same object.
        return Arrays.equals(a, b);
    }

    public static int hashOf(Object value)
    {
        // A null value hashes to 0.
        return value == null ? 0 : value.hashCode();
    }

    public static int identityHashCode(Object value)
    {
        return java.lang.System.identityHashCode(value);
    }

    /** Object.GetType: the runtime type object of the value's class. */
    public static NetType getType(Object value)
    {
        // value must not be null, because getClass on null throws NullPointerException.
        return TypeUtil.typeOf(value.getClass());
    }

    public static NetType typeOf(Object value)
    {
        return getType(value);
    }

    public static Class<?> getClass(Object value)
    {
        return value.getClass();
    }

    /** The text .NET's Object.ToString gives: the full name of the object's class. */
    public static String describe(Object value)
    {
        // getName returns the binary name, which has '$' before the names of nested classes.
        return value.getClass().getName();
    }
}

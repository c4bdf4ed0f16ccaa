/*
 * Has no members, and its private constructor prevents instances outside the class.
 */
package com.aspose.omr.System;

/**
 * A value type that may hold no value, as .NET's Nullable&lt;T&gt;.
 *
 * @param <T> the type of the value
 */
public final class Nullable<T>
{
    private Nullable()
    {
    }
}

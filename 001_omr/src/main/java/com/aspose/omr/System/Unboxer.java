/*
 * Static helpers only, so the constructor is private.
 */
package com.aspose.omr.System;

/**
 * Reads the value out of a boxed primitive.
 */
public final class Unboxer
{
    private Unboxer()
    {
    }

    /** The value of a boxed Boolean; any other object throws InvalidCastException. */
    public static boolean toBoolean(Object value)
    {
        // Only a Boolean passes, so null also throws InvalidCastException.
        if (!(value instanceof Boolean))
        {
            throw new InvalidCastException("Specified cast is not valid.");
        }
        return (Boolean) value;
    }
}

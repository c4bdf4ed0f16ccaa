/*
 * Exposes TypeUtil.cast as a static helper; the class cannot be instantiated.
 */
package com.aspose.omr.conversion;

import com.aspose.omr.flags.TypeUtil;

/**
 * Casts of boxed values.
 */
public final class Conversions
{
    private Conversions()
    {
    }

    /** The value as the given type; a value of another type throws ClassCastException. */
    public static <T> T cast(Object value, Class<T> type)
    {
        return TypeUtil.cast(value, type);
    }
}

/*
 * Exposes TypeUtil.cast under the name castTo; the class cannot be instantiated.
 */
package com.aspose.omr.conversions;

import com.aspose.omr.flags.TypeUtil;

/**
 * Casts of boxed values.
 */
public final class TypeCast
{
    private TypeCast()
    {
    }

    /** The value as the given type; a value of another type throws ClassCastException. */
    public static <T> T castTo(Object value, Class<T> type)
    {
        return TypeUtil.cast(value, type);
    }
}

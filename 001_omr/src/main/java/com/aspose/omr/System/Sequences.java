/*
 * Boxes byte arrays into lists and passes iterables through unchanged.
 */
package com.aspose.omr.System;

import java.util.ArrayList;
import java.util.List;

/**
 * Views of arrays as sequences of boxed items.
 */
public final class Sequences
{
    private Sequences()
    {
    }

    public static List<Byte> of(byte[] values)
    {
        // The list is sized to the array so it never has to grow; each byte is autoboxed in order.
        List<Byte> result = new ArrayList<Byte>(values.length);
        for (byte value : values)
        {
            result.add(value);
        }
        return result;
    }

    public static <T> Iterable<T> toIterable(Iterable<T> values)
    {
        // Returns the same object, not a copy.
        return values;
    }
}

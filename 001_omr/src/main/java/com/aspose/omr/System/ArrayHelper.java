/*
 * Static helpers that give Java arrays the .NET Array and Buffer operations this package needs:
 * element copy, size in bytes, a list view and in-place reversal. All but reverse and asList take
 * the array as Object, and no state is kept, so the calls may come in any order.
 */
package com.aspose.omr.System;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.List;

/**
 * .NET Array and Buffer members over Java arrays.
 */
public final class ArrayHelper
{
    private ArrayHelper()
    {
    }

    /** Array.Copy: count elements from source[sourceIndex] on to target[targetIndex] on. */
    public static void copy(Object source, int sourceIndex, Object target, int targetIndex, int count)
    {
        // System.arraycopy does the work, so a type mismatch or an out-of-range index throws the
        // usual Java exceptions, and overlapping ranges in one array copy as if through a
        // temporary buffer.
        System.arraycopy(source, sourceIndex, target, targetIndex, count);
    }

    /** Buffer.ByteLength: the size in bytes of an array of primitives. */
    public static int byteLength(Object array)
    {
        // For a non-array getComponentType gives null, which matches no branch and so ends in the
        // ArgumentException; object arrays end there too.
        Class<?> type = array.getClass().getComponentType();
        int size;
        if (type == byte.class || type == boolean.class)
        {
            size = 1;
        }
        else if (type == short.class || type == char.class)
        {
            size = 2;
        }
        else if (type == int.class || type == float.class)
        {
            size = 4;
        }
        else if (type == long.class || type == double.class)
        {
            size = 8;
        }
        else
        {
            throw new ArgumentException("Object must be an array of primitives.");
        }
        // Element count times element width, e.g. an int[3] gives 12 and an empty array gives 0.
        return Array.getLength(array) * size;
    }

    public static <T> List<T> asList(T[] array)
    {
        // Arrays.asList gives a fixed-size view backed by the array: set writes through to it,
        // while add and remove throw UnsupportedOperationException.
        return Arrays.asList(array);
    }

    /** Array.Reverse: reverses the elements in place. */
    public static void reverse(Object[] array)
    {
        // The two indices meet in the middle, so an odd length leaves the centre element in place
        // and lengths 0 and 1 swap nothing.
        for (int i = 0, j = array.length - 1; i < j; i++, j--)
        {
            Object item = array[i];
            array[i] = array[j];
            array[j] = item;
        }
    }
}

package com.aspose.omr.internal;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.util.Arrays;

/**
 * Helper utility class for Arrays.
 */
public final class ArrayHelper
{
    static Class typeSlotClass;

    /**
     * Locates the index of a specific object in the array.
     *
     * @param array Array of Objects.
     * @param value Value to be searched.
     * @param startIndex Index (position) to start with.
     * @param count The number of items to be analyzed.
     * @return Index of the object in the array, or -1 if it is not found.
     * @throws ArgumentNullException
     * @throws ArgumentOutOfRangeException
     */
    public static int indexOf(Object[] array, Object value, int startIndex, int count)
    {
        if (array == null)
        {
            throw new ArgumentNullException("array");
        }

        // startIndex may equal array.length; only count 0 is then valid, which returns -1.
        if (startIndex < 0 || startIndex > array.length)
        {
            throw new ArgumentOutOfRangeException("startIndex");
        }

        // For example, with length 5, startIndex 2 and count 3, indexes 2..4 are scanned; count 4
        // throws.
        int endIndex = startIndex + count;

        if (count < 0 || endIndex > array.length)
        {
            throw new ArgumentOutOfRangeException("count");
        }

        // A null value matches null slots; otherwise value.equals decides, not the element's
        // equals.
        if (value == null)
        {
            for (int i = startIndex; i < endIndex; i++)
            {
                if (array[i] == null)
                {
                    return i;
                }
            }
        }
        else
        {
            for (int i = startIndex; i < endIndex; i++)
            {
                if (value.equals(array[i]))
                {
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Finds the last index of an object in the array.
     *
     * @param array Array of Objects to be searched.
     * @param value Value to be searched.
     * @param startIndex Index (position) to start with.
     * @param count Count (number) of items to be analyzed.
     * @return The last index of the object in the array, or -1 if it is not found.
     * @throws ArgumentNullException
     * @throws ArgumentOutOfRangeException
     */
    public static int lastIndexOf(Object[] array, Object value, int startIndex, int count)
    {
        if (array == null)
        {
            throw new ArgumentNullException("array");
        }

        // An empty array returns -1 before startIndex is checked, so any startIndex is accepted
        // for it.
        if (array.length == 0)
        {
            return -1;
        }

        if (startIndex < 0 || startIndex >= array.length)
        {
            throw new ArgumentOutOfRangeException("startIndex");
        }

        // Scans backward over count items from startIndex. For example, startIndex 4 and count 3
        // checks 4, 3, 2; count may reach startIndex + 1, down to index 0.
        if (count < 0 || count > (startIndex + 1))
        {
            throw new ArgumentOutOfRangeException("count");
        }

        int индМин = startIndex - count + 1;

        for (int i = startIndex; i >= индМин; --i)
        {
            if (ObjectHelper.objectsEqual(value, array[i]))
            {
                return i;
            }
        }

        return -1;
    }

    /**
     * Reverses an array.
     *
     * @param array The array to reverse.
     */
    public static void reverse(Object[] array)
    {
        reverse(array, 0, array.length);
    }

    /**
     * Reverses a part of an array from the starting point over a set number of objects.
     *
     * @param array The array to be reversed.
     * @param start The start point (position).
     * @param count Indicates number of objects in the array that must be reversed.
     * @throws ArgumentOutOfRangeException Illegal value of the index or length.
     * @throws ArgumentNullException The array is null.
     */
    public static void reverse(Object[] array, int start, int count)
    {
        if (array == null)
        {
            throw new ArgumentNullException("array");
        }

        if (start < 0 || count < 0)
        {
            // A negative start is reported as "index"; a negative count as "length".
            throw new ArgumentOutOfRangeException(start < 0 ? "index" : "length");
        }

        // Written as a subtraction so that a large count cannot overflow a sum.
        if ((array.length - start) < count)
        {
            throw new ArgumentOutOfRangeException("length");
        }

        // Swaps pairs from the ends inward. For example, start 1 and count 4 swaps 1↔4, then 2↔3.
        for (int i = start, j = (start + count) - 1; i < j; i++, j--)
        {
            Object swap = array[i];
            array[i] = array[j];
            array[j] = swap;
        }
    }

    /**
     * Clears an array of bytes.
     *
     * @param array The array to be cleared.
     * @param offset The offset.
     * @param length The length to be cleared.
     */
    public static void clear(byte[] array, int offset, int length)
    {
        // Bounds are checked by Arrays.fill, which throws on a bad range.
        Arrays.fill(array, offset, offset + length, (byte)0);
    }

    /**
     * Clears an array of objects
     *
     * @param array The array of objects.
     * @param offset The offset.
     * @param length The length to be cleared.
     */
    public static void clear(Object[] array, int offset, int length)
    {
        Arrays.fill(array, offset, offset + length, null);
    }

    /**
     * Validates a range within an array of bytes.
     *
     * @param array The array to be verified.
     * @param offset The offset.
     * @param length The length of the range.
     * @throws ArgumentNullException The array is null.
     * @throws ArgumentOutOfRangeException Invalid offset or length value.
     */
    public static void checkRange(byte[] array, int offset, int length)
    {
        if (array == null)
        {
            throw new ArgumentNullException("bytes");
        }

        if (length < 0)
        {
            throw new ArgumentOutOfRangeException("length");
        }

        if (offset < 0)
        {
            throw new ArgumentOutOfRangeException("offset");
        }

        // Subtraction avoids overflow. For example, array length 10 and length 4 allow offset up
        // to 6.
        if (offset > (array.length - length))
        {
            throw new ArgumentOutOfRangeException("offset + length");
        }
    }

    /**
     * Creates a new array.
     *
     * @param <T> The element class.
     * @param type The type to be created.
     * @param length The length of the array.
     * @return The created Array.
     */
    public static <T> T[] newArray(Class<T> type, int length)
    {
        Class t = ArrayHelper.typeSlotClass;

        if (t == null)
        {
            ArrayHelper.typeSlotClass = t = new TypedSlot[0].getClass().getComponentType();
        }

        // Same rule as ArrayCreator.newArray, but getConstructor needs a public no-arg
        // constructor.
        boolean hasToConstruct = t.isAssignableFrom(type);

        Object[] arr = (Object[])Array.newInstance(type, length);

        if (hasToConstruct)
        {
            try
            {
                Constructor ctor = type.getConstructor();
                for (int i = 0; i < arr.length; i++)
                {
                    arr[i] = ctor.newInstance();
                }
            }
            catch (Exception ex)
            {
                throw new RuntimeException(ex);
            }
        }

        return (T[])arr;
    }
}

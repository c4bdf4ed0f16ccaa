package com.aspose.omr.internal;

import java.lang.reflect.Array;

/**
 * Utility class for array creation
 *
 */
public class ArrayCreator
{
    static Class typeSlotClass = null;

    /**
     * Creates a new Array with a given class type with a predetermined length
     *
     * @param type the class variable type of the array to be created.
     * @param length the length of the new array.
     * @return new array.
     */
    public static <T> T[] newArray(Class<T> type, int length)
    {
        // The TypedSlot class is cached lazily. Racing threads would only store the same Class
        // object.
        Class t = ArrayCreator.typeSlotClass;

        if (t == null)
        {
            ArrayCreator.typeSlotClass = t = new TypedSlot[0].getClass().getComponentType();
        }

        // Arrays of TypedSlot or its subtypes are filled with new instances; other element types
        // stay null.
        boolean hasToConstruct = t.isAssignableFrom(type);

        Object[] arr = (Object[])Array.newInstance(type, length);

        if (hasToConstruct)
        {
            try
            {
                for (int i = 0; i < arr.length; i++)
                {
                    arr[i] = type.newInstance();
                }
            }
            catch (Exception ex)
            {
                // Any reflection failure is rethrown unchecked, with the cause wrapped.
                throw new RuntimeException(ex);
            }
        }

        return (T[])arr;
    }
}

/*
 * Static helpers under .NET Array names that delegate to java.lang.reflect.Array.
 */
package com.aspose.omr.System;

/**
 * Creates and accesses Java arrays whose element type is known only at run time.
 */
public final class Array
{
    private Array()
    {
    }

    /**
     * A primitive class such as int.class yields a primitive array, here an int[].
     */
    public static Object newInstance(Class<?> elementType, int length)
    {
        return java.lang.reflect.Array.newInstance(elementType, length);
    }

    public static int getLength(Object array)
    {
        return java.lang.reflect.Array.getLength(array);
    }

    public static Object get(Object array, int index)
    {
        // Elements of primitive arrays come back boxed, such as Integer for an int[].
        return java.lang.reflect.Array.get(array, index);
    }

    public static void set(Object array, int index, Object value)
    {
        // A boxed value is unwrapped for primitive arrays; a value that doesn't fit the element
        // type raises IllegalArgumentException.
        java.lang.reflect.Array.set(array, index, value);
    }

    /** Array.CreateInstance: a new array of the type's class. */
    public static Object createInstance(NetType elementType, int length)
    {
        // The element class comes from the NetType's native class.
        return java.lang.reflect.Array.newInstance(elementType.getNativeClass(), length);
    }

    /** The Java array itself; arrays here are never wrapped. */
    public static Object unboxing(Object array)
    {
        return array;
    }
}

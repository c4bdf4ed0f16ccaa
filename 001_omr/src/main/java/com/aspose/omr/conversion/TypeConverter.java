/*
 * Answers two questions about Java types, using only static tables filled when the class loads.
 * canWiden first maps wrappers to their primitives through primitiveByWrapper, then checks
 * widening by position in ORDER. canCopyDirectly decides whether System.arraycopy can copy between
 * arrays with these element types.
 */
package com.aspose.omr.conversion;

import java.util.HashMap;
import java.util.Map;

/**
 * The primitive widening rules of Java (byte to short, int to long, float to double...) applied to
 * primitive classes and their wrappers.
 */
public final class TypeConverter
{
    /**
     * Boolean and Character are mapped too, even though their primitives are missing from ORDER;
     * canWiden handles them by hand.
     */
    private static final Map<Class<?>, Class<?>> primitiveByWrapper = new HashMap<Class<?>, Class<?>>();

    /** Primitive types in widening order; each widens to the ones after it, see canWiden. */
    private static final Class<?>[] ORDER = {byte.class, short.class, int.class, long.class, float.class, double.class};

    static
    {
        primitiveByWrapper.put(Boolean.class, boolean.class);
        primitiveByWrapper.put(Byte.class, byte.class);
        primitiveByWrapper.put(Character.class, char.class);
        primitiveByWrapper.put(Short.class, short.class);
        primitiveByWrapper.put(Integer.class, int.class);
        primitiveByWrapper.put(Long.class, long.class);
        primitiveByWrapper.put(Float.class, float.class);
        primitiveByWrapper.put(Double.class, double.class);
    }

    private TypeConverter()
    {
    }

    /** The primitive type a wrapper class widens through, or null for any other class. */
    public static Class<?> getWideningTarget(Class<?> type)
    {
        return primitiveByWrapper.get(type);
    }

    private static Class<?> primitiveOf(Class<?> type)
    {
        return type.isPrimitive() ? type : getWideningTarget(type);
    }

    /** Whether a value of class from can be stored as a to by identity or primitive widening. */
    public static boolean canWiden(Class<?> from, Class<?> to)
    {
        // Any class that is neither primitive nor a wrapper maps to null, and canWiden then
        // returns false.
        Class<?> source = primitiveOf(from);
        Class<?> target = primitiveOf(to);
        if (source == null || target == null)
        {
            return false;
        }
        if (source == target)
        {
            return true;
        }
        // char is missing from ORDER but widens to int and everything after it. For example,
        // canWiden(Character.class, long.class) gives index 3 >= 2, so the result is true; for
        // short it is false.
        if (source == char.class)
        {
            return indexOf(target) >= 2;
        }
        // boolean has index -1, so it widens only to itself, through the identity check above. For
        // int to float the indexes are 2 and 3, so the result is true; float to int is false.
        int s = indexOf(source);
        return s >= 0 && indexOf(target) > s;
    }

    private static int indexOf(Class<?> type)
    {
        for (int i = 0; i < ORDER.length; i++)
        {
            if (ORDER[i] == type)
            {
                return i;
            }
        }
        return -1;
    }

    /** Whether System.arraycopy can copy between arrays of these element types. */
    public static boolean canCopyDirectly(Class<?> source, Class<?> target)
    {
        // Primitive arrays have no widening copy, so int[] into long[] fails. Reference arrays
        // need only assignability, so Integer[] into Number[] passes.
        if (source.isPrimitive() || target.isPrimitive())
        {
            return source == target;
        }
        return target.isAssignableFrom(source);
    }
}

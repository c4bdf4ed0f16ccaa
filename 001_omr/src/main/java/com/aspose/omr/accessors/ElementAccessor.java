/*
 * Gives one get, set and length interface over arrays of any element type, chosen once by the
 * element type. Reference arrays use a direct Object[] cast; primitive arrays go through
 * java.lang.reflect.Array. Both instances are shared singletons that hold no state.
 */
package com.aspose.omr.accessors;

import java.lang.reflect.Array;

/**
 * Reads and writes the elements of a Java array whose element type is known only at run time.
 */
public abstract class ElementAccessor
{
    private static final ElementAccessor OBJECTS = new ElementAccessor()
    {
        @Override
        public Object get(Object array, int index)
        {
            // A primitive array passed here throws ClassCastException; the array access itself
            // checks the index bounds.
            return ((Object[]) array)[index];
        }

        @Override
        public void set(Object array, int index, Object value)
        {
            ((Object[]) array)[index] = value;
        }

        @Override
        public int getLength(Object array)
        {
            return ((Object[]) array).length;
        }
    };

    private static final ElementAccessor REFLECTIVE = new ElementAccessor()
    {
        @Override
        public Object get(Object array, int index)
        {
            return Array.get(array, index);
        }

        @Override
        public void set(Object array, int index, Object value)
        {
            // Array.set unboxes the value and throws IllegalArgumentException when it cannot be
            // converted to the element type.
            Array.set(array, index, value);
        }

        @Override
        public int getLength(Object array)
        {
            return Array.getLength(array);
        }
    };

    public abstract Object get(Object array, int index);

    public abstract void set(Object array, int index, Object value);

    public abstract int getLength(Object array);

    /** The accessor of arrays of references, including arrays that hold nested arrays. */
    public static ElementAccessor forObjects()
    {
        return OBJECTS;
    }

    /** The accessor of arrays with the given element type; primitives are boxed and unboxed. */
    public static ElementAccessor forType(Class<?> elementType)
    {
        // Example: int.class gives REFLECTIVE, so get returns an Integer. String.class or
        // int[].class gives OBJECTS, because an array of arrays is an Object[].
        return elementType.isPrimitive() ? REFLECTIVE : OBJECTS;
    }
}

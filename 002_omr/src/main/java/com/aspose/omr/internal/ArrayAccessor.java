/*
 * Gives untyped read, write and length access to Java arrays of any element type, so callers
 * holding only an Object reference can treat byte[], int[] or Object[] alike. A static table maps
 * each of the eight primitive component classes to an accessor that casts the array to the
 * matching primitive array type. forComponentType looks the component class up in that table and
 * falls back to one shared object-array accessor for every other class. Reads box the element into
 * its wrapper, and writes pass the incoming value through Convert before storing it.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Byte;
import net.sf.retrotranslator.runtime.java.lang._Character;
import net.sf.retrotranslator.runtime.java.lang._Double;
import net.sf.retrotranslator.runtime.java.lang._Float;
import net.sf.retrotranslator.runtime.java.lang._Integer;
import net.sf.retrotranslator.runtime.java.lang._Long;
import net.sf.retrotranslator.runtime.java.lang._Short;

/** 
 An accessor class handling array operations.
 Provides abstracted access to elements of arrays of primitive types (e.g. byte[]) and object arrays (e.g. Object[]).
*/
public abstract class ArrayAccessor
{
    /**
     * Each subclass casts the argument to its own array type, so passing an array of a different
     * type throws ClassCastException.
     */
    public abstract int getLength(Object array);

    public abstract Object get(Object array, int index);

    public abstract void set(Object array, int index, Object value);

    /**
     * Keyed by primitive class objects such as int.class, not by wrapper classes such as
     * Integer.class; filled once by the static block below and only read afterwards.
     */
    private static java.util.HashMap<java.lang.Class, ArrayAccessor> accessorsByType = new java.util.HashMap<java.lang.Class, ArrayAccessor>();
    /**
     * One shared instance, returned for every component type that is not one of the eight
     * primitives.
     */
    private static ArrayAccessor objectAccessor = new ObjectArrayAccessor();

    static
    {
        accessorsByType.put(byte.class, new ByteArrayAccessor());
        accessorsByType.put(short.class, new ShortArrayAccessor());
        accessorsByType.put(int.class, new IntArrayAccessor());
        accessorsByType.put(long.class, new LongArrayAccessor());
        accessorsByType.put(char.class, new CharArrayAccessor());
        accessorsByType.put(float.class, new FloatArrayAccessor());
        accessorsByType.put(double.class, new DoubleArrayAccessor());
        accessorsByType.put(boolean.class, new BooleanArrayAccessor());
    }

    /**
     * Expects the element class, not the array class: int.class yields the int accessor, while
     * Integer.class, String.class or int[].class miss the table and get the object accessor. A
     * null key also misses, because HashMap.get(null) returns null here.
     */
    public static ArrayAccessor forComponentType(java.lang.Class componentType)
    {
        ArrayAccessor accessor = accessorsByType.get(componentType);

        return accessor == null ? objectAccessor : accessor;
    }

    /**
     * Same instance that forComponentType returns for any non-primitive component type.
     */
    public static ArrayAccessor getDefault()
    {
        return objectAccessor;
    }

    private static class ByteArrayAccessor extends ArrayAccessor
    {
        public int getLength(Object array)
        {
            return ((byte[])array).length;
        }

        public Object get(Object array, int index)
        {
            // An index outside 0..length-1 throws ArrayIndexOutOfBoundsException, as in every
            // accessor here.
            return _Byte.valueOf(((byte[])array)[index]);
        }

        public void set(Object array, int index, Object value)
        {
            ((byte[])array)[index] = Convert.toByte(value, null);
        }
    }

    private static class ShortArrayAccessor extends ArrayAccessor
    {
        public int getLength(Object array)
        {
            return ((short[])array).length;
        }

        public Object get(Object array, int index)
        {
            return _Short.valueOf(((short[])array)[index]);
        }

        public void set(Object array, int index, Object value)
        {
            ((short[])array)[index] = Convert.toInt16(value, null);
        }
    }

    private static class IntArrayAccessor extends ArrayAccessor
    {
        public int getLength(Object array)
        {
            return ((int[])array).length;
        }

        public Object get(Object array, int index)
        {
            return _Integer.valueOf(((int[])array)[index]);
        }

        public void set(Object array, int index, Object value)
        {
            ((int[])array)[index] = Convert.toInt32(value, null);
        }
    }

    private static class LongArrayAccessor extends ArrayAccessor
    {
        public int getLength(Object array)
        {
            return ((long[])array).length;
        }

        public Object get(Object array, int index)
        {
            return _Long.valueOf(((long[])array)[index]);
        }

        public void set(Object array, int index, Object value)
        {
            ((long[])array)[index] = Convert.toInt64(value, null);
        }
    }

    private static class CharArrayAccessor extends ArrayAccessor
    {
        public int getLength(Object array)
        {
            return ((char[])array).length;
        }

        public Object get(Object array, int index)
        {
            return (_Character.valueOf(((char[])array)[index]));
        }

        public void set(Object array, int index, Object value)
        {
            ((char[])array)[index] = Convert.toChar(value, null);
        }
    }

    private static class FloatArrayAccessor extends ArrayAccessor
    {
        public int getLength(Object array)
        {

            return ((float[])array).length;
        }

        public Object get(Object array, int index)
        {
            return _Float.valueOf(((float[])array)[index]);
        }

        /**
         * Holds Character's Class object, filled on the first set call and then reused by all
         * later calls.
         */
        private static java.lang.Class characterClass;

        public void set(Object array, int index, Object value)
        {
            // value.getClass() means a null value throws NullPointerException before any
            // conversion is tried.
            java.lang.Class valueClass = value.getClass();
            java.lang.Class charClass = characterClass;
            if(charClass == null)
            {
                // The component type of a Character[] is the boxed Character class, so this
                // resolves Character.class.
                charClass = new Character[0].getClass().getComponentType();
                characterClass = charClass;
            }
            // A Character is stored as its numeric code by unboxing and widening char to float, so
            // 'A' stores 65.0f; any other value goes through Convert.toSingle.
            if (valueClass.equals(charClass))
            {
                ((float[])array)[index] = ((Character)value);
            }
            else
            {
                ((float[])array)[index] = Convert.toSingle(value, null);
            }
        }
    }

    private static class DoubleArrayAccessor extends ArrayAccessor
    {
        public int getLength(Object array)
        {
            return ((double[])array).length;
        }

        public Object get(Object array, int index)
        {
            return _Double.valueOf(((double[])array)[index]);
        }

        private static java.lang.Class characterClass;

        public void set(Object array, int index, Object value)
        {
            // As in the float accessor, a null value throws NullPointerException here.
            java.lang.Class valueClass = value.getClass();
            java.lang.Class charClass = characterClass;
            if(charClass == null)
            {
                charClass = new Character[0].getClass().getComponentType();
                characterClass = charClass;
            }
            if (valueClass.equals(charClass))
            {
                ((double[])array)[index] = ((Character)value);
            }
            else
            {
                ((double[])array)[index] = Convert.toDouble(value, null);
            }
        }
    }

    private static class BooleanArrayAccessor extends ArrayAccessor
    {
        public int getLength(Object array)
        {
            return ((boolean[])array).length;
        }

        public Object get(Object array, int index)
        {
            // Boxed by autoboxing into a Boolean, whereas the other primitive accessors call
            // valueOf helpers.
            return ((boolean[])array)[index];
        }

        public void set(Object array, int index, Object value)
        {
            ((boolean[])array)[index] = Convert.toBoolean(value, null);
        }
    }

    /**
     * Works for any reference array, since String[] or Integer[] can be cast to Object[]. Storing
     * an element of an incompatible type into such an array throws ArrayStoreException.
     */
    private static class ObjectArrayAccessor extends ArrayAccessor
    {
        public int getLength(Object array)
        {
            return ((Object[])array).length;
        }

        public Object get(Object array, int index)
        {
            return ((Object[])array)[index];
        }

        public void set(Object array, int index, Object value)
        {
            // A ManagedArray value is replaced by the result of ManagedArray.unwrap before it is
            // stored. Every other value, null included, is stored unchanged.
            if (value instanceof ManagedArray)
            {
                ((Object[])array)[index] = ManagedArray.unwrap((ManagedArray)value);
            }
            else
            {
                ((Object[])array)[index] = value;
            }
        }
    }
}

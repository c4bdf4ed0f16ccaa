package com.aspose.omr.internal;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class for type.
 *
 */
public final class TypeUtil
{
    /**
     * Rows are the source and columns the target, in primitiveIndex order. For example, byte→short
     * is true, char→short false, float→double true, double→float false.
     */
    private static boolean[][] WIDENING_TABLE =
    {
        /*      char, byte, short, int, long, double, float */
        /*char*/ {true, false, false, true, true, true, true},
        /*byte*/ {false, true, true, true, true, true, true},
        /*short*/ {false, false, true, true, true, true, true},
        /*int*/ {false, false, false, true, true, true, true},
        /*long*/ {false, false, false, false, true, true, true},
        /*double*/ {false, false, false, false, false, true, false},
        /*float*/ {false, false, false, false, false, true, true}
    };

    /**
     * Includes boolean and void, but primitiveIndex has no index for them, so isWidenable is false
     * for both.
     */
    private static final HashMap<Class, Class> wrapperByPrimitive = new HashMap<Class, Class>();
    private static final HashMap<Class, Class> primitiveByWrapper;

    static Class voidClass;

    static Class characterClass;

    static Class booleanClass;

    static Class byteClass;

    static Class floatClass;

    static Class shortClass;

    static Class longClass;

    static Class doubleClass;

    static Class integerClass;

    static Class managedArrayClass;

    static
    {
        // Each wrapper Class comes from the component type of an empty array and is cached in its
        // static field.
        wrapperByPrimitive.put(byte.class, byteClass != null ? byteClass : (byteClass = new Byte[0].getClass().getComponentType()));
        wrapperByPrimitive.put(short.class, shortClass != null ? shortClass : (shortClass = new Short[0].getClass().getComponentType()));
        wrapperByPrimitive.put(int.class, integerClass != null ? integerClass : (integerClass = new Integer[0].getClass().getComponentType()));
        wrapperByPrimitive.put(long.class, longClass != null ? longClass : (longClass = new Long[0].getClass().getComponentType()));
        wrapperByPrimitive.put(float.class, floatClass != null ? floatClass : (floatClass = new Float[0].getClass().getComponentType()));
        wrapperByPrimitive.put(double.class, doubleClass != null ? doubleClass : (doubleClass = new Double[0].getClass().getComponentType()));
        wrapperByPrimitive.put(boolean.class, booleanClass != null ? booleanClass : (booleanClass = new Boolean[0].getClass().getComponentType()));
        wrapperByPrimitive.put(char.class, characterClass != null ? characterClass : (characterClass = new Character[0].getClass().getComponentType()));
        wrapperByPrimitive.put(void.class, voidClass != null ? voidClass : (voidClass = new Void[0].getClass().getComponentType()));

        // The reverse map is built only after the forward map is complete.
        primitiveByWrapper = new HashMap<Class, Class>();

        for (Map.Entry<Class, Class> entry : wrapperByPrimitive.entrySet())
        {
            primitiveByWrapper.put(entry.getValue(), entry.getKey());
        }
    }

    /**
     * Query whether the {@link MemberInfoBase MemberInfo}'s user-defined Argument Types list can match the given Argument Types list
     *
     * @param info A {@link MemberInfoBase MemberInfo}.
     * @param types The given Argument Types list in the form of an array of  {@link  TypeDescriptor2 TypeDescriptor2}.
     * @return true if the {@link  MemberInfoBase MemberInfo}'s user-defined Argument Types list can match input Argument Types list.
     */
    public static boolean matchesArguments(MemberInfoBase info, TypeDescriptor2[] types)
    {
        // Counts must match and each type must be exactly equal, because isAssignable is equality.
        ParameterInfo[] parameters = info.getParameters();

        if (types.length != parameters.length)
        {
            return false;
        }

        for (int i = 0; i < types.length; i++)
        {
            if (!isAssignable(types[i].getClassType(), parameters[i].getParameterType().getClassType()))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Query whether the parameter Types list of method can match the given Types list
     *
     * @param method A method.
     * @param types the given Types list represented by the special array of Class.
     * @return true if the parameter Types list of method can match the given Types list.
     */
    public static boolean matchesParameters(Method method, Class<?>[] types)
    {
        Class[] parameters = method.getParameterTypes();

        if (types.length != parameters.length)
        {
            return false;
        }

        for (int i = 0; i < types.length; i++)
        {
            if (!isAssignable(types[i], parameters[i]))
            {
                return false;
            }
        }

        return true;
    }

    /**
     * Query if the given Class is able to be converted to the targeting Class.
     *
     * @param from A special Class
     * @param to A special Class
     * @return true if the given Class is able to be converted to the targeting Class.
     */
    public static boolean isConvertible(Class<?> from, Class<?> to)
    {
        // Checked in order: reference assignability, boxing of from, unboxing to a primitive to,
        // ManagedArray against Java arrays, then primitive widening.
        if (to.isAssignableFrom(from) || (from.isPrimitive() && to.isAssignableFrom(toWrapper(from))) ||
                (to.isPrimitive() && isAssignableToWrapper(from, to)))
        {
            return true;
        }

        // A Java array target accepts a ManagedArray source, and the branch below covers the
        // reverse.
        if (to.isArray())
        {
            Class t = TypeUtil.managedArrayClass;

            if (t == null)
            {
                TypeUtil.managedArrayClass = t = new ManagedArray[0].getClass().getComponentType();
            }

            if (t.isAssignableFrom(from))
            {
                return true;
            }
        }

        if (from.isArray())
        {
            Class t = TypeUtil.managedArrayClass;

            if (t == null)
            {
                TypeUtil.managedArrayClass = t = new ManagedArray[0].getClass().getComponentType();
            }

            if (t.isAssignableFrom(to))
            {
                return true;
            }
        }

        // For a non-primitive target this is plain class equality.
        if (!isWidenable(from, to))
        {
            return false;
        }

        return true;
    }

    /**
     * Indexes match WIDENING_TABLE; -1 for boolean, void and non-primitives.
     */
    private static byte primitiveIndex(Class type)
    {
        if (type.equals(char.class))
        {
            return 0;
        }
        else if (type.equals(byte.class))
        {
            return 1;
        }
        else if (type.equals(short.class))
        {
            return 2;
        }
        else if (type.equals(int.class))
        {
            return 3;
        }
        else if (type.equals(long.class))
        {
            return 4;
        }
        else if (type.equals(double.class))
        {
            return 5;
        }
        else if (type.equals(float.class))
        {
            return 6;
        }

        return -1;
    }

    public static boolean isWidenable(Class<?> from, Class<?> to)
    {
        if (to.isPrimitive())
        {
            // A wrapper source is unboxed first, so Integer→long is true. A non-wrapper gives null
            // and returns false.
            if (!from.isPrimitive())
            {
                from = toPrimitive(from);
            }

            if (from == null)
            {
                return false;
            }

            byte toInd = primitiveIndex(to);
            byte fromInd = primitiveIndex(from);

            if (toInd == -1 || fromInd == -1)
            {
                return false;
            }

            return WIDENING_TABLE[fromInd][toInd];
        }
        else
        {
            return to.equals(from);
        }
    }

    /**
     * Exact equality only; subclasses and widening do not count.
     */
    public static boolean isAssignable(Class<?> from, Class<?> to)
    {
        return ObjectHelper.objectsEqual(from, to);
    }

    public static Class toWrapper(Class<?> c)
    {
        return wrapperByPrimitive.get(c);
    }

    public static Class toPrimitive(Class<?> c)
    {
        return TypeUtil.primitiveByWrapper.get(c);
    }

    /**
     * True when from is the wrapper of the primitive to, such as Integer for int.
     */
    public static boolean isAssignableToWrapper(Class<?> from, Class<?> to)
    {
        return ObjectHelper.objectsEqual(from, toWrapper(to));
    }
}

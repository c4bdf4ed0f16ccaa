/*
 * Picks a field, method or property from candidate arrays by matching values or Java types against
 * their declared types, one position at a time. Primitive declared types are boxed through wrap
 * before the isInstance checks, since values passed as Object are boxed. bindMethod and
 * bindConstructorNamed return the first fitting candidate in array order, and bindConstructor
 * prefers an exact match over the first assignable one. invokeMember converts one value to a
 * target type. Each lookup returns null when nothing fits.
 */
package com.aspose.omr.reflection;

import com.aspose.omr.System.NetType;
import com.aspose.omr.calendar.CallingConventionFlags;

import java.lang.reflect.Type;

/**
 * The binder used when none is given: picks the member whose parameter types accept the
 * arguments, the exact match first.
 */
public class DefaultBinder extends MemberBinder {

    /** The first field whose type accepts the value. */
    public FieldInfo bindMethod(int bindingAttr, FieldInfo[] match, Object value, CallingConventionFlags culture) {
        // A null value fits any field, even a primitive one; otherwise the boxed field type must
        // accept it, so an Integer fits an int field.
        for (FieldInfo field : match)
            if (value == null || wrap(field.getFieldType().getNativeClass()).isInstance(value))
                return field;
        return null;
    }

    /** The first method whose parameters accept the arguments in args[0]. */
    public MethodBase bindConstructorNamed(int bindingAttr, MethodBase[] match, Object[][] args, BoolArray[] modifiers,
            CallingConventionFlags culture, String[] names, Object[] state) {
        // A null args[0] counts as an empty argument list, which matches only methods without
        // parameters; names, modifiers and state are not read.
        Object[] values = args[0] == null ? new Object[0] : args[0];
        for (MethodBase method : match) {
            Type[] types = method.getParameterTypes();
            if (types.length != values.length)
                continue;
            boolean fits = true;
            // A null argument fits any parameter that is not a primitive Class, and a Type that is
            // not a Class accepts any value. Otherwise the boxed class must accept the value, and
            // the loop stops at the first mismatch. For example, (int, String) accepts {5, null}
            // but rejects {null, "a"}.
            for (int i = 0; i < types.length && fits; i++)
                fits = values[i] == null ? !(types[i] instanceof Class && ((Class<?>) types[i]).isPrimitive())
                        : !(types[i] instanceof Class) || wrap((Class<?>) types[i]).isInstance(values[i]);
            if (fits)
                return method;
        }
        return null;
    }

    /** The value converted to the target type: itself when it already is one, else its text or number. */
    public Object invokeMember(Object value, NetType target, CallingConventionFlags culture) {
        Class<?> type = wrap(target.getNativeClass());
        if (value == null || type.isInstance(value))
            return value;
        if (type == String.class)
            return value.toString();
        // Numbers convert through the Number accessors, so 3.7 to Integer gives 3 and 300 to Byte
        // gives 44. Boolean or Character targets fall through to the exception.
        if (value instanceof Number) {
            Number n = (Number) value;
            if (type == Integer.class) return n.intValue();
            if (type == Long.class) return n.longValue();
            if (type == Double.class) return n.doubleValue();
            if (type == Float.class) return n.floatValue();
            if (type == Short.class) return n.shortValue();
            if (type == Byte.class) return n.byteValue();
        }
        throw new com.aspose.omr.System.InvalidCastException("Object must implement IConvertible.");
    }

    /** The arguments keep their order in bindConstructorNamed, so there is nothing to restore. */
    public void storeValue(Object[][] args, Object state) {
    }

    /** The method whose parameter types are the given ones; an exact match wins over an assignable one. */
    public MethodBase bindConstructor(int bindingAttr, MethodBase[] match, NetType[] args, BoolArray[] modifiers) {
        MethodBase assignable = null;
        for (MethodBase method : match) {
            Type[] types = method.getParameterTypes();
            if (types.length != args.length)
                continue;
            boolean exact = true;
            boolean fits = true;
            for (int i = 0; i < types.length; i++) {
                Class<?> wanted = args[i].getNativeClass();
                // exact needs identical classes at every position. fits needs each parameter class
                // to be assignable from the wanted class, and a Type that is not a Class never
                // fits. Primitives are not boxed here, so int and Integer neither match exactly
                // nor assign.
                exact &= types[i] == wanted;
                fits &= types[i] instanceof Class && ((Class<?>) types[i]).isAssignableFrom(wanted);
            }
            if (exact)
                return method;
            // Only the first assignable candidate is kept, but the loop goes on so that an exact
            // match later in the array still wins.
            if (fits && assignable == null)
                assignable = method;
        }
        return assignable;
    }

    /** The property of the given type (any when null) with as many index parameters as given. */
    public MethodBase2 bindProperty(int bindingAttr, MethodBase2[] match, NetType type, NetType[] indexes, BoolArray[] modifiers) {
        int count = indexes == null ? 0 : indexes.length;
        // Return types are compared with equals on NetType, and the parameter count must equal the
        // index count exactly.
        for (MethodBase2 property : match)
            if ((type == null || property.getReturnType().equals(type)) && property.getParameters().length == count)
                return property;
        return null;
    }

    /**
     * Boxes a primitive class so that isInstance can test boxed values; void, the one primitive
     * not listed, maps to Void.
     */
    private static Class<?> wrap(Class<?> type) {
        if (!type.isPrimitive())
            return type;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == boolean.class) return Boolean.class;
        if (type == char.class) return Character.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Void.class;
    }
}

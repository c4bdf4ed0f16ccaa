/*
 * Walks an object graph recursively and keeps an identity map from each original to its copy, so
 * shared and cyclic references map to a single copy. Types are tried in order: arrays, then maps
 * and collections, then JDK types and enums, then all other objects. Any reflection failure
 * becomes an IllegalStateException.
 */
package com.aspose.omr.imaging4;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Map;

/**
 * Makes deep copies of object graphs: arrays, maps, collections and the project's objects are
 * copied field by field, shared references stay shared; strings, boxed values, enums and other
 * JDK objects are kept as they are.
 */
public final class ObjectCloner {
    private ObjectCloner() {
    }

    public static Object deepClone(Object source) {
        // The map matches by reference, not by equals, so two equal but distinct objects get
        // distinct copies.
        return copy(source, new IdentityHashMap<Object, Object>());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object copy(Object source, Map<Object, Object> copies) {
        if (source == null) {
            return null;
        }
        // A hit means this object was already copied or is being copied, which ends cycles.
        Object done = copies.get(source);
        if (done != null) {
            return done;
        }
        Class<?> type = source.getClass();
        try {
            if (type.isArray()) {
                int length = Array.getLength(source);
                Object result = Array.newInstance(type.getComponentType(), length);
                // Registered before the elements are copied, so an array that contains itself gets
                // a copy that contains the copy.
                copies.put(source, result);
                if (type.getComponentType().isPrimitive()) {
                    // Primitive elements are plain values, so a bulk copy is enough.
                    System.arraycopy(source, 0, result, 0, length);
                } else {
                    for (int i = 0; i < length; i++) {
                        Array.set(result, i, copy(Array.get(source, i), copies));
                    }
                }
                return result;
            }
            // Checked before the JDK test, so JDK maps and collections are rebuilt rather than
            // shared; a type without a no-argument constructor fails here.
            if (source instanceof Map || source instanceof Collection) {
                Constructor<?> constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
                Object result = constructor.newInstance();
                copies.put(source, result);
                // Copies the fields of project subclasses before the entries are added.
                copyFields(source, result, copies);
                if (source instanceof Map) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) source).entrySet()) {
                        ((Map) result).put(copy(entry.getKey(), copies), copy(entry.getValue(), copies));
                    }
                } else {
                    for (Object item : (Collection<?>) source) {
                        ((Collection) result).add(copy(item, copies));
                    }
                }
                return result;
            }
            if (isJdkClass(type) || type.isEnum()) {
                return source;
            }
            // Builds an instance without running the type's own constructors, so no constructor
            // checks or side effects apply; copyFields then sets every field.
            Constructor<?> constructor = sun.reflect.ReflectionFactory.getReflectionFactory()
                    .newConstructorForSerialization(type, Object.class.getDeclaredConstructor());
            Object result = constructor.newInstance();
            copies.put(source, result);
            copyFields(source, result, copies);
            return result;
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException("Cannot clone " + type.getName(), ex);
        }
    }

    /** Copies the instance fields that the project's classes of the hierarchy declare. */
    private static void copyFields(Object source, Object target, Map<Object, Object> copies) throws IllegalAccessException {
        // Stops at the first JDK superclass, so fields inherited from a JDK base class are never
        // copied.
        for (Class<?> type = source.getClass(); type != null && !isJdkClass(type); type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Static fields belong to the class, not to the instance, and are left alone.
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                field.set(target, copy(field.get(source), copies));
            }
        }
    }

    private static boolean isJdkClass(Class<?> type) {
        String name = type.getName();
        return name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("jdk.") || name.startsWith("sun.");
    }
}

/*
 * Process-wide cache that maps each Class to one TypeInfo wrapper, created on first request. The
 * map offers no removal, so entries stay for the life of this class. Only wrap is public, and it
 * is synchronized, so the unsynchronized LinkedHashMap is always reached under the class lock.
 */
package com.aspose.omr.internal;

import java.util.LinkedHashMap;

public final class TypeWrapperCache {

    private static final LinkedHashMap<Class, TypeDescriptor2> cache = new LinkedHashMap<Class, TypeDescriptor2>();

    /**
     * Fills holder.value only on a hit, and returns whether the key was present.
     */
    private static boolean tryGet(Class type, ValueHolder<TypeDescriptor2> holder) {
        if (!cache.containsKey(type)) {
            return false;
        }

        holder.value = cache.get(type);
        return true;
    }

    /**
     * A key already present keeps its first wrapper.
     */
    private static void put(Class type, TypeDescriptor2 wrapper) {
        if (cache.containsKey(type)) {
            return;
        }

        cache.put(type, wrapper);
    }

    /**
     * Repeated calls for the same class return the same instance. A null class throws
     * ArgumentNullException.
     */
    public static synchronized TypeDescriptor2 wrap(final Class<?> aClass) {
        if (aClass == null) {
            throw new ArgumentNullException("aClass", "Class should be not null");
        }

        ValueHolder holder = new ValueHolder(null);
        boolean tryGetResult = tryGet(aClass, holder);

        TypeDescriptor2 result = (TypeDescriptor2) holder.value;

        if (!tryGetResult) {
            result = new TypeInfo(aClass);
            put(aClass, result);
        }

        return result;
    }
}

package com.aspose.omr.internal;

/**
 * Equality comparer.
 *
 * @param <T> Compared type.
 */
public interface EqualityComparer<T> {
    /**
     * Checks objects equality.
     */
    boolean isEqual(T left, T right);

    /**
     * Generates a hash-code according to the object's states.
     */
    int hashOf(T obj);
}

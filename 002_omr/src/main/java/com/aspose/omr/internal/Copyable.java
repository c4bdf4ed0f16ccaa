package com.aspose.omr.internal;

/**
 * A collection whose elements can be copied into an array.
 */
public interface Copyable<T> {
    /**
     * Copies the elements into array, starting at index.
     */
    void copyTo(ManagedArray array, int index);
}

package com.aspose.omr.internal;

/**
 * Collection to store a list of elements.
 *
 * @param <T> Element type.
 */
public interface ListCollection<T> extends GenericCollection<T> {
}

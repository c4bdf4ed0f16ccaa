package com.aspose.omr.internal;

/**
 * Base interface for all types of collections.
 *
 * @param <T> Element type.
 */
public interface BaseCollection<T> extends ISized<T> {
}

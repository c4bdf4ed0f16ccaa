package com.aspose.omr.internal;

/**
 * Generic collection interface.
 *
 * @param <T> Element type.
 */
public interface GenericCollection<T> extends BaseCollection<T> {
}

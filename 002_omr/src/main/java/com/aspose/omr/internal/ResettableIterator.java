package com.aspose.omr.internal;

/**
 * Resettable iterator.
 *
 * @param <T> Element type.
 */
public interface ResettableIterator<T> extends Enumerable<T>, IDisposable {
}

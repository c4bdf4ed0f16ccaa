/*
 * Adds nothing to Iterable except a narrower iterator type, so for-each and callers get
 * resettable, disposable iterators.
 */
package com.aspose.omr.collections5;

/**
 * Typed enumerable sequence: anything that hands out a {@link CollectionIterator} over its items.
 */
public interface CodewordSequence<T> extends Iterable<T> {
    /**
     * Narrowing Iterable's iterator lets a for-each loop and a direct caller share one resettable,
     * disposable iterator type.
     */
    @Override
    CollectionIterator<T> iterator();
}

/*
 * Base of predicates, whose test decides whether an item passes.
 */
package com.aspose.omr.System;

/**
 * Accepts or rejects items.
 *
 * @param <T> the type of the items
 */
public abstract class Filter<T>
{
    public abstract boolean test(T item);
}

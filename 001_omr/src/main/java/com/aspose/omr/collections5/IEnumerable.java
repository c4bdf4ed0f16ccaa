/*
 * Gives only the iterator method, so a class can have an untyped iteration path.
 */
package com.aspose.omr.collections5;

import java.util.Iterator;

/**
 * Untyped enumerable: a source of an iterator, without the {@link Iterable} contract, so it can
 * stand beside a typed {@link CodewordSequence} on one class.
 */
public interface IEnumerable<T> {
    Iterator<T> iterator();
}

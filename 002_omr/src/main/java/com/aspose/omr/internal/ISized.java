/*
 * Lets callers read an element count without knowing the collection type.
 */
package com.aspose.omr.internal;

/**
 * A collection that knows how many elements it holds.
 */
public interface ISized<T> {
    int size();
}

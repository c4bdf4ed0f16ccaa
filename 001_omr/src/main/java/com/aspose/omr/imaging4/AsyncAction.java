/*
 * A single-method callback that consumes one item; a lambda can implement it.
 */
package com.aspose.omr.imaging4;

/**
 * An action on one item.
 */
public interface AsyncAction<T>
{
    void invoke(T item);
}

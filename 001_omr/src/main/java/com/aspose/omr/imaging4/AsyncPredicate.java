/*
 * A single-method test that answers true or false for one item; a lambda fits.
 */
package com.aspose.omr.imaging4;

/**
 * A test on one item.
 */
public interface AsyncPredicate<T>
{
    boolean invoke(T item);
}

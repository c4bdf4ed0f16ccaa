/*
 * Has a single abstract method, so a lambda or a method reference can stand for it.
 */
package com.aspose.omr.System;

/**
 * Compares two items, as .NET's Comparison&lt;T&gt; delegate: negative, zero or positive.
 *
 * @param <T> the type of the compared items
 */
public interface Comparison<T>
{
    int compare(T x, T y);
}

/*
 * Single-method callback, so a lambda or method reference can supply it.
 */
package com.aspose.omr.System;

/**
 * An action on one item, as .NET's Action&lt;T&gt; delegate.
 *
 * @param <T> the type of the items acted on
 */
public interface Action<T>
{
    void invoke(T item);
}

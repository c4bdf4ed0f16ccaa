/*
 * Has a single abstract method, so a lambda such as s -> s.length() can stand for it.
 */
package com.aspose.omr.System;

/**
 * Converts one item, as .NET's Converter&lt;TInput, TOutput&gt; delegate.
 *
 * @param <TInput> the type of the items converted
 * @param <TOutput> the type of the results
 */
public interface Converter<TInput, TOutput>
{
    TOutput convert(TInput input);
}

package com.aspose.omr.System;

/**
 * A test on one item, as .NET's Predicate&lt;T&gt; delegate; also usable wherever Java takes a
 * java.util.function.Predicate.
 *
 * @param <T> the type of the tested items
 */
public abstract class Predicate<T> implements java.util.function.Predicate<T>
{
}

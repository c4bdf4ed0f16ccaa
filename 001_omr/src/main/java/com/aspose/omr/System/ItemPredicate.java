package com.aspose.omr.System;

/**
 * A {@link Predicate} under the name its callers use.
 *
 * @param <T> the type of the tested items
 */
public abstract class ItemPredicate<T> extends Predicate<T>
{
}

package com.aspose.omr.System;

/**
 * A type that names itself as its type argument.
 *
 * @param <T> the type itself
 */
public interface ISelfTyped<T>
{
}

package com.aspose.omr.System;

/**
 * A type whose instances compare for equality with instances of T.
 *
 * @param <T> the type compared with
 */
public interface IEquatable<T>
{
}

/*
 * A single-method callback that maps two arguments to a result; a lambda can implement it.
 */
package com.aspose.omr.imaging4;

/**
 * A function of two arguments.
 */
public interface AsyncFunction2<T, U, R>
{
    R invoke(T first, U second);
}

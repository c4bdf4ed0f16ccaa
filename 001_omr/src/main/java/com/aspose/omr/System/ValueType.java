package com.aspose.omr.System;

import com.aspose.omr.flags.Struct;

/**
 * Base of the classes that stand for .NET structs: they copy their value with Clone and CloneTo.
 *
 * @param <T> the struct's own type
 */
public abstract class ValueType<T> implements Struct
{
    /** Copies this value into target. */
    public abstract void CloneTo(T target);

    /** A new copy of this value. */
    public abstract T Clone();
}

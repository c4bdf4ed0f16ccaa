/*
 * Uninstantiable holder whose one method returns ArrayBase.getUnderlyingValue for the given array.
 */
package com.aspose.omr.System;

/**
 * Wraps a Java array as an {@link ArrayBase}.
 */
public final class ArrayBox
{
    private ArrayBox()
    {
    }

    public static ArrayBase box(Object array)
    {
        return ArrayBase.getUnderlyingValue(array);
    }
}

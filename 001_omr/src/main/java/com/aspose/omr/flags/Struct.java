package com.aspose.omr.flags;

/**
 * A value type (a .NET struct): copying one, as into an array, copies its value.
 */
public interface Struct
{
    /** A copy of the value. */
    Object Clone();
}

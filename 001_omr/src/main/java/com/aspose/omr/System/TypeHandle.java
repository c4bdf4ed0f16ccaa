/*
 * Holds a Class object fixed at construction and returns it unchanged through getType.
 */
package com.aspose.omr.System;

/**
 * Stands for .NET's RuntimeTypeHandle: a handle to the class of a type.
 */
public final class TypeHandle
{
    private final Class<?> type;

    public TypeHandle(Class<?> type)
    {
        this.type = type;
    }

    public Class<?> getType()
    {
        return this.type;
    }
}

/*
 * Maps a Java class to its runtime NetType by delegating to TypeCache.getRuntimeType, with no
 * state of its own.
 */
package com.aspose.omr.lang;

import com.aspose.omr.System.NetType;
import com.aspose.omr.reflection.TypeCache;

/**
 * The runtime type object of a class, as typeof(T) gives in .NET.
 */
public final class Types
{
    private Types()
    {
    }

    public static NetType getType(Class<?> type)
    {
        return TypeCache.getRuntimeType(type);
    }
}

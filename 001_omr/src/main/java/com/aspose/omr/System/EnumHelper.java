/*
 * Gives the names of registered enum constants by value. All four methods pass through to
 * EnumBase.getName, so the splitting of flags and the fallback to the number come from there.
 */
package com.aspose.omr.System;

/**
 * Names of enum constants, for the constant classes registered with {@link EnumBase}.
 */
public final class EnumHelper
{
    private EnumHelper()
    {
    }

    /** The name of the constant with the value (for flags, its bits' names joined by ", "), else the number. */
    public static String getName(Class<?> enumType, long value)
    {
        return EnumBase.getName(enumType, value);
    }

    public static String nameOf(Class<?> enumType, long value)
    {
        return EnumBase.getName(enumType, value);
    }

    public static String toEnumName(Class<?> enumType, long value)
    {
        return EnumBase.getName(enumType, value);
    }

    public static String fromLong(Class<?> enumType, long value)
    {
        return EnumBase.getName(enumType, value);
    }
}

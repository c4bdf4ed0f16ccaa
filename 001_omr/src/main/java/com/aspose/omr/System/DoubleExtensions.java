/*
 * Formats doubles through a .NET-style format string and orders them with Double.compare.
 */
package com.aspose.omr.System;

/**
 * Double text under a .NET numeric format, and order.
 */
public final class DoubleExtensions
{
    private DoubleExtensions()
    {
    }

    /** The value under a .NET numeric format such as "F2". */
    public static String toString(double value, String format)
    {
        // Builds a composite format such as "{0:F2}" and lets StringHelper.format apply it.
        return StringHelper.format("{0:" + format + "}", value);
    }

    public static int compare(double a, double b)
    {
        return Double.compare(a, b);
    }
}

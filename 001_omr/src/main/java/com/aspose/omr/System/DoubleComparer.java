/*
 * Orders doubles with Double.compare, which puts NaN above everything and -0.0 below 0.0.
 */
package com.aspose.omr.System;

/**
 * Order of two doubles: negative, zero or positive.
 */
public final class DoubleComparer
{
    private DoubleComparer()
    {
    }

    public static int compare(double a, double b)
    {
        return Double.compare(a, b);
    }
}

/*
 * Double.compare orders NaN above every number and -0.0 below 0.0, unlike the < operator.
 */
package com.aspose.omr.System;

/**
 * Order of two numbers: negative, zero or positive.
 */
public final class Comparisons
{
    private Comparisons()
    {
    }

    public static int compare(double a, double b)
    {
        return Double.compare(a, b);
    }
}

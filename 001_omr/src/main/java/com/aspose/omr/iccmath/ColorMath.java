/*
 * Holds 3x3 matrix and range helpers for the ICC transforms. Matrices use rows and columns 1..3 of
 * 4x4 arrays.
 */
package com.aspose.omr.iccmath;

import com.aspose.omr.util.FixedPoint;

/**
 * Matrix and range helpers of the ICC transforms. Matrices are 3x3, held at indices 1..3 of 4x4
 * arrays whose row and column 0 are unused.
 */
public final class ColorMath
{
    private ColorMath()
    {
    }

    /**
     * The inverse of m; a singular matrix gives all zeros.
     */
    public static float[][] invert(float[][] m)
    {
        // Rows and columns 1..3 are copied to doubles for the inversion.
        double[][] a = new double[4][4];
        for (int i = 1; i < 4; i++)
        {
            for (int j = 1; j < 4; j++)
            {
                a[i][j] = m[i][j];
            }
        }
        double[][] inv = FixedPoint.invertMatrix(a);
        float[][] result = new float[4][4];
        // When the inverse comes back null, the result stays all zeros.
        if (inv != null)
        {
            for (int i = 1; i < 4; i++)
            {
                for (int j = 1; j < 4; j++)
                {
                    result[i][j] = (float) inv[i][j];
                }
            }
        }
        return result;
    }

    /**
     * The product a * b.
     */
    public static float[][] multiply(float[][] a, float[][] b)
    {
        float[][] result = new float[4][4];
        for (int i = 1; i < 4; i++)
        {
            for (int j = 1; j < 4; j++)
            {
                // A plain row-by-column product over indices 1..3.
                result[i][j] = a[i][1] * b[1][j] + a[i][2] * b[2][j] + a[i][3] * b[3][j];
            }
        }
        return result;
    }

    /** The value limited to 0..1. */
    public static float clamp(float value)
    {
        return value < 0f ? 0f : (value > 1f ? 1f : value);
    }

    /** The value limited to 0..1, with NaN taken as 0. */
    public static float clip(float value)
    {
        // NaN would pass clamp unchanged, so it is mapped to 0 first.
        return Float.isNaN(value) ? 0f : clamp(value);
    }

    /** Whether the connection space is one the transforms adapt: 'XYZ ' or 'Lab '. */
    public static boolean isSupportedPcs(long pcs)
    {
        return FixedPoint.isPcsColorSpace(pcs);
    }
}

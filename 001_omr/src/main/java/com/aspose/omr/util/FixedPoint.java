/*
 * Small numeric helpers for ICC profile data: clamping curve inputs, comparing gamma to 1, reading
 * and matching four-byte signatures, quantising to 16-bit steps, and inverting 3x3 matrices. The
 * float matrix overload copies into the 1-based double layout, inverts there by cofactors, and
 * copies back only on success.
 */
package com.aspose.omr.util;

import com.aspose.omr.icc.Clamp;

/**
 * Helpers of ICC tag values.
 */
public final class FixedPoint
{
    private FixedPoint()
    {
    }

    /** The curve input limited to 0..1. */
    public static float normalize(float input)
    {
        // NaN passes through unchanged, since both comparisons are false for it.
        return input < 0f ? 0f : (input > 1f ? 1f : input);
    }

    /** Whether a gamma exponent is 1, which leaves every input as it is. */
    public static boolean isExact(float gamma)
    {
        // The 1E-7 tolerance absorbs float rounding around 1.
        return Math.abs(gamma - 1f) < 1E-7f;
    }

    /** A tag type signature as its four ASCII characters, e.g. 0x63757276 gives "curv". */
    public static String formatTypeName(long type)
    {
        StringBuilder sb = new StringBuilder(4);
        for (int shift = 24; shift >= 0; shift -= 8)
        {
            // Only the low 32 bits are used, high byte first; a byte above 0x7F becomes the char
            // with the same code.
            sb.append((char) ((type >> shift) & 0xFF));
        }
        return sb.toString();
    }

    /** A value rounded to the 1/65535 steps of a 16-bit encoding. */
    public static float round(float value)
    {
        // 0.5 becomes 32768 / 65535, about 0.500008, since 32767.5 rounds up.
        return Math.round(value * 65535f) / 65535f;
    }

    /** Whether a colour space signature is a profile connection space, 'XYZ ' or 'Lab '. */
    public static boolean isPcsColorSpace(long colorSpace)
    {
        return colorSpace == 0x58595A20L || colorSpace == 0x4C616220L;
    }

    /** The number of channels of a colour space signature, e.g. 4 for 'CMYK'. */
    public static int getChannelCount(long colorSpace)
    {
        // The cast keeps the low 32 bits, which hold a whole four-byte signature.
        return Clamp.getChannelCount((int) colorSpace);
    }

    /**
     * Inverts a row-major 3x3 matrix in place; returns false, leaving it unchanged, when it is
     * singular.
     */
    public static boolean invertMatrix(float[] m)
    {
        // Size 4 so that the 3x3 matrix sits at indices 1..3, the layout the double overload
        // expects.
        double[][] a = new double[4][4];
        for (int i = 0; i < 9; i++)
        {
            // i = 5 maps to row 2, column 3.
            a[i / 3 + 1][i % 3 + 1] = m[i];
        }
        double[][] inv = invertMatrix(a);
        if (inv == null)
        {
            return false;
        }
        for (int i = 0; i < 9; i++)
        {
            m[i] = (float) inv[i / 3 + 1][i % 3 + 1];
        }
        return true;
    }

    /**
     * Inverts the 3x3 matrix held at indices 1..3 of a 4x4 array (row and column 0 unused); returns
     * the inverse in the same layout, or null when the matrix is singular.
     */
    public static double[][] invertMatrix(double[][] m)
    {
        // These are the cofactors of the first row; det expands along that row.
        double c11 = m[2][2] * m[3][3] - m[2][3] * m[3][2];
        double c12 = m[2][3] * m[3][1] - m[2][1] * m[3][3];
        double c13 = m[2][1] * m[3][2] - m[2][2] * m[3][1];
        double det = m[1][1] * c11 + m[1][2] * c12 + m[1][3] * c13;
        // A determinant this close to zero counts as singular, so the divisions below never use a
        // tiny divisor.
        if (Math.abs(det) < 1E-12)
        {
            return null;
        }
        double[][] r = new double[4][4];
        // The inverse is the adjugate over det; the adjugate is the transposed cofactor matrix, so
        // the first-row cofactors fill the first column.
        r[1][1] = c11 / det;
        r[2][1] = c12 / det;
        r[3][1] = c13 / det;
        r[1][2] = (m[1][3] * m[3][2] - m[1][2] * m[3][3]) / det;
        r[2][2] = (m[1][1] * m[3][3] - m[1][3] * m[3][1]) / det;
        r[3][2] = (m[1][2] * m[3][1] - m[1][1] * m[3][2]) / det;
        r[1][3] = (m[1][2] * m[2][3] - m[1][3] * m[2][2]) / det;
        r[2][3] = (m[1][3] * m[2][1] - m[1][1] * m[2][3]) / det;
        r[3][3] = (m[1][1] * m[2][2] - m[1][2] * m[2][1]) / det;
        return r;
    }
}

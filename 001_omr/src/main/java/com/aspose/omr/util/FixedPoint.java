package com.aspose.omr.util;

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
        return input < 0f ? 0f : (input > 1f ? 1f : input);
    }

    /** Whether a gamma exponent is 1, which leaves every input as it is. */
    public static boolean isExact(float gamma)
    {
        return Math.abs(gamma - 1f) < 1E-7f;
    }

    /** A tag type signature as its four ASCII characters, e.g. 0x63757276 gives "curv". */
    public static String formatTypeName(long type)
    {
        StringBuilder sb = new StringBuilder(4);
        for (int shift = 24; shift >= 0; shift -= 8)
        {
            sb.append((char) ((type >> shift) & 0xFF));
        }
        return sb.toString();
    }
}

/*
 * Holds the tolerance test the curve code uses to treat near-1 parameters as exactly 1.
 */
package com.aspose.omr.icc;

/**
 * Constants and tests of the ICC curve code.
 */
public final class Consts
{
    /**
     * The tolerance within which a curve parameter counts as 1.
     */
    private static final float UNITY_TOLERANCE = 1e-4f;

    private Consts()
    {
    }

    /**
     * Whether the value is 1 within the tolerance, as for a gamma of 1, which is the identity.
     */
    public static boolean isUnity(float value)
    {
        // 0.99995 counts as 1 while 0.9998 does not; the bound is strict.
        return Math.abs(value - 1) < UNITY_TOLERANCE;
    }
}

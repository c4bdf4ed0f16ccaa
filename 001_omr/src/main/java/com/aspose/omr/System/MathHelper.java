/*
 * Static numeric helpers over java.lang.Math, many of them under several names with the same
 * result. Rounding is half to even through Math.rint unless roundUp is given mode 1. Int and long
 * results from doubles come from Java casts, which clamp to the type's range and turn NaN into 0.
 * The remaining methods are thin wrappers or small derived values such as ratios, averages and
 * clamps.
 */
package com.aspose.omr.System;

/**
 * The .NET Math functions over java.lang.Math: round rounds half to even unless asked to round
 * away from zero, sign returns -1, 0 or 1, and ceiling/floor return a double.
 */
public final class MathHelper
{
    private MathHelper()
    {
    }

    public static int min(int a, int b)
    {
        return Math.min(a, b);
    }

    public static long min(long a, long b)
    {
        return Math.min(a, b);
    }

    public static float min(float a, float b)
    {
        return Math.min(a, b);
    }

    public static double min(double a, double b)
    {
        return Math.min(a, b);
    }

    public static double min(double a)
    {
        // With one argument there is nothing to compare, so the value is returned unchanged.
        return a;
    }

    public static int max(int a, int b)
    {
        return Math.max(a, b);
    }

    public static long max(long a, long b)
    {
        return Math.max(a, b);
    }

    public static float max(float a, float b)
    {
        return Math.max(a, b);
    }

    public static double max(double a, double b)
    {
        return Math.max(a, b);
    }

    public static int maxInt(int a, int b)
    {
        return Math.max(a, b);
    }

    public static int minInt(int a, int b)
    {
        return Math.min(a, b);
    }

    public static float maxFloat(float a, float b)
    {
        return Math.max(a, b);
    }

    public static double maxDouble(double a, double b)
    {
        return Math.max(a, b);
    }

    public static double minDouble(double a, double b)
    {
        return Math.min(a, b);
    }

    public static double atLeast(double value, double minimum)
    {
        return Math.max(value, minimum);
    }

    public static double larger(double a, double b)
    {
        return Math.max(a, b);
    }

    public static float smaller(float a, float b)
    {
        return Math.min(a, b);
    }

    public static double smaller(double a, double b)
    {
        return Math.min(a, b);
    }

    /** The count limited by the available number. */
    public static int clampCount(int count, int available)
    {
        // clampCount(10, 4) gives 4. A negative available passes through unchanged.
        return Math.min(count, available);
    }

    /** The part of a run of items that falls in one block: at most blockSize. */
    public static int mod(int blockSize, int remaining)
    {
        // mod(8, 3) gives 3 for a last partial block, and mod(8, 20) gives 8.
        return Math.min(blockSize, remaining);
    }

    /** The value limited to 0..maximum. */
    public static int clamp(int value, int maximum)
    {
        // clamp(-3, 10) gives 0 and clamp(12, 10) gives 10. A negative maximum always gives 0,
        // because max(0, ...) wins.
        return Math.max(0, Math.min(value, maximum));
    }

    public static int abs(int a)
    {
        // Integer.MIN_VALUE comes back unchanged, because its positive value does not fit in an
        // int.
        return Math.abs(a);
    }

    public static long abs(long a)
    {
        return Math.abs(a);
    }

    public static float abs(float a)
    {
        return Math.abs(a);
    }

    public static double abs(double a)
    {
        return Math.abs(a);
    }

    public static float absDiff(float a, float b)
    {
        return Math.abs(a - b);
    }

    /** How far a width-minus-height difference is from a square layout: its absolute value. */
    public static double calcHeuristic(int difference)
    {
        return Math.abs(difference);
    }

    /** The size of a turn angle, whichever its direction. */
    public static double angleMagnitude(double angle)
    {
        return Math.abs(angle);
    }

    public static double absDiff(double a, double b)
    {
        return Math.abs(a - b);
    }

    /** Row length in bytes of a bitmap stride, which is negative for bottom-up bitmaps. */
    public static int alignStride(int stride)
    {
        // A stride of -1200 gives 1200 bytes per row.
        return Math.abs(stride);
    }

    public static int rowBytes(int stride)
    {
        return Math.abs(stride);
    }

    public static int sign(int a)
    {
        return Integer.signum(a);
    }

    public static int sign(long a)
    {
        return Long.signum(a);
    }

    public static int sign(double a)
    {
        if (Double.isNaN(a))
        {
            // NaN throws here instead of falling through to 0.
            throw new ArithmeticException("Function does not accept floating point Not-a-Number values.");
        }
        // Both 0.0 and -0.0 fail both tests and give 0.
        return a > 0 ? 1 : (a < 0 ? -1 : 0);
    }

    public static int signum(double a)
    {
        return sign(a);
    }

    public static int signOf(double a)
    {
        return sign(a);
    }

    /** Rounds half to even, as Math.Round does. */
    public static double round(double a)
    {
        // 2.5 gives 2.0, 3.5 gives 4.0, and -1.5 gives -2.0.
        return Math.rint(a);
    }

    public static double normalize(double a)
    {
        return Math.rint(a);
    }

    public static double roundFloat(float a)
    {
        // The float is widened to double without rounding.
        return a;
    }

    /** Math.Round(value, digits): rounds half to even at the given number of decimals. */
    public static double round(double a, int digits)
    {
        if (Double.isNaN(a) || Double.isInfinite(a))
        {
            // BigDecimal cannot hold NaN or infinity, so these values return before one is built.
            return a;
        }
        // new BigDecimal(a) takes the exact binary value, so 2.675, which is stored slightly
        // below, rounds to 2.67 at two digits. Negative digits round to tens, so 1234.5 at -2
        // gives 1200.0.
        return new java.math.BigDecimal(a).setScale(digits, java.math.RoundingMode.HALF_EVEN).doubleValue();
    }

    /** Math.Round(value, MidpointRounding): mode 1 rounds halves away from zero, 0 to even. */
    public static double roundUp(double a, int mode)
    {
        if (mode == 1)
        {
            // Adding 0.5 to the magnitude and flooring sends 2.5 to 3 and -2.5 to -3, while 2.4
            // still gives 2.
            return a < 0 ? -Math.floor(-a + 0.5) : Math.floor(a + 0.5);
        }
        // Any mode other than 1 rounds half to even.
        return Math.rint(a);
    }

    public static int roundToInt(double a)
    {
        // The cast clamps out-of-range results to the int limits and gives 0 for NaN.
        return (int) Math.rint(a);
    }

    public static int roundToInt(double a, int typeCode)
    {
        // typeCode is not used, so the result equals roundToInt(a).
        return (int) Math.rint(a);
    }

    public static long toLong(double a)
    {
        return (long) Math.rint(a);
    }

    public static int toDimension(long a)
    {
        // The cast keeps the low 32 bits without a range check.
        return (int) a;
    }

    public static double toIndex(double a)
    {
        // Floors toward negative infinity, so -0.5 gives -1.0, not 0.
        return Math.floor(a);
    }

    public static double floor(double a)
    {
        return Math.floor(a);
    }

    public static double ceiling(double a)
    {
        return Math.ceil(a);
    }

    public static double ceil(double a)
    {
        return Math.ceil(a);
    }

    public static int pow(int a, int b)
    {
        // Computed in double and cast back, so results past the int range clamp: pow(2, 31) gives
        // Integer.MAX_VALUE.
        return (int) Math.pow(a, b);
    }

    public static float pow(float a, float b)
    {
        return (float) Math.pow(a, b);
    }

    public static double pow(double a, double b)
    {
        return Math.pow(a, b);
    }

    public static double power(double a, double b)
    {
        return Math.pow(a, b);
    }

    public static float powFloat(float a, float b)
    {
        return (float) Math.pow(a, b);
    }

    public static double sqrt(long a)
    {
        return Math.sqrt(a);
    }

    public static float sqrt(float a)
    {
        return (float) Math.sqrt(a);
    }

    public static double sqrt(double a)
    {
        return Math.sqrt(a);
    }

    public static double squareRoot(double a)
    {
        return Math.sqrt(a);
    }

    public static float exp(float a)
    {
        return (float) Math.exp(a);
    }

    public static double exp(double a)
    {
        return Math.exp(a);
    }

    public static double log(double a)
    {
        return Math.log(a);
    }

    public static double log10(double a)
    {
        return Math.log10(a);
    }

    public static double logBase(double a, double newBase)
    {
        // Change of base: logBase(8, 2) is log 8 over log 2, about 3.
        return Math.log(a) / Math.log(newBase);
    }

    public static double sin(double a)
    {
        return Math.sin(a);
    }

    public static double cos(double a)
    {
        return Math.cos(a);
    }

    public static double tan(double a)
    {
        return Math.tan(a);
    }

    public static double tangent(double a)
    {
        return Math.tan(a);
    }

    public static double asin(double a)
    {
        return Math.asin(a);
    }

    public static double atan(double a)
    {
        return Math.atan(a);
    }

    public static double atan2(double y, double x)
    {
        return Math.atan2(y, x);
    }

    public static double sinh(double a)
    {
        return Math.sinh(a);
    }

    public static float average(float a, float b)
    {
        return (a + b) / 2;
    }

    public static double average(double a, double b)
    {
        return (a + b) / 2;
    }

    public static float blend(float a, float b)
    {
        return (a + b) / 2;
    }

    public static double scale(double value, double factor)
    {
        return value * factor;
    }

    /** The larger of two lengths over the smaller, so at least 1. */
    public static float ratio(double a, double b)
    {
        // ratio(2, 8) and ratio(8, 2) both give 4. A zero smaller length with a positive larger
        // one gives infinity.
        return (float) (Math.max(a, b) / Math.min(a, b));
    }

    public static double normalizeRatio(double ratio)
    {
        // 0.25 becomes 4 and 4 stays 4, so the order of the two sides no longer matters.
        return ratio < 1 ? 1 / ratio : ratio;
    }

    public static float relativeRatio(float a, float b)
    {
        // Unlike ratio, the order matters here: relativeRatio(2, 8) gives 0.25.
        return a / b;
    }

    /** Weight that grows with the number of points, more slowly than the count. */
    public static double growth(int count)
    {
        // 16 points weigh 4 and 100 points weigh 10.
        return Math.sqrt(count);
    }

    /** Math.DivRem: the quotient, with the remainder put in remainder[0]. */
    public static int divRem(int a, int b, int[] remainder)
    {
        // Integer division truncates toward zero, so divRem(-7, 2) gives -3 with remainder -1. A
        // zero b throws ArithmeticException.
        int quotient = a / b;
        remainder[0] = a - quotient * b;
        return quotient;
    }
}

package com.aspose.omr.tiff2;

import com.aspose.omr.System.DoubleExtensions;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.UInt32Utils;
import com.aspose.omr.flags.TypeUtil;

/**
 * Represents a rational number.
 */
public class Rational {

    /**
     * The "goal" precision to use when using
     * {@link #fromDouble} and {@link #fromFloat}.
     */
    public static final double EPSILON = 0.000001;

    /**
     * The rational's denominator.
     */
    private long denominator;

    /**
     * The rational's numerator.
     */
    private long numerator;

    /**
     * Creates a new 0/0.
     */
    public Rational() {
    }

    /**
     * Creates a new numerator / 1.
     *
     * @param integer the numerator.
     */
    public Rational(long integer) {
        this.numerator = integer;
        this.denominator = 1;
    }

    /**
     * Creates a new numerator/denominator.
     *
     * @param numerator   the numerator.
     * @param denominator the denominator.
     */
    public Rational(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    /**
     * Returns the denominator.
     *
     * @return The denominator.
     */
    public long getDenominator() {
        return this.denominator;
    }

    /**
     * Returns the numerator.
     *
     * @return The numerator.
     */
    public long getNumerator() {
        return this.numerator;
    }

    /**
     * Converts a Rational to a Float.
     *
     * @return The Rational as a Float.
     */
    public float toFloat() {
        // Uses plain float division. A zero denominator, as from the no-argument constructor,
        // gives an infinity or NaN instead of throwing.
        return TypeUtil.castToFloat(this.numerator, 10) / TypeUtil.castToFloat(this.denominator, 10);
    }

    /**
     * Converts a Rational to a Double.
     *
     * @return The Rational as a Double.
     */
    public double toDouble() {
        return TypeUtil.castToDouble(this.numerator, 10)
                / TypeUtil.castToDouble(this.denominator, 10);
    }

    /**
     * Generates a rational approximation for the given
     * floating-point value.
     *
     * @param f         the floating-point upon which to base the
     *                  rational value.
     * @param tolerance the maximum acceptable difference
     *                  between the value and the aproximation.
     * @return a rational approximation.
     */
    public static Rational fromDouble(double f, double tolerance) {
        // Starts at 1/1. While the result misses f by more than the tolerance, it raises n when
        // below, or raises d and resets n to round(f*d) when above. For example, f=2.5 goes 1/1,
        // 2/1, 3/1, then 5/2.
        long n = 1;
        long d = 1;
        double result = TypeUtil.castToDouble(TypeUtil.castToLong(n, 10)
                / TypeUtil.castToLong(d, 10), 10);
        // n grows by one per step while the result is below f, so large values take many steps.
        // For example, f=1000 needs about 999 steps. Values of zero or below first raise d: f=0
        // ends at 0/2.
        while (MathHelper.abs(result - f) > tolerance) {
            if (result < f) {
                n++;
            } else {
                d++;
                n = TypeUtil.castToLong(MathHelper.round(f * TypeUtil.castToDouble(Long.valueOf(d), 10)), 14);
            }
            result = TypeUtil.castToDouble(n, 10)
                    / TypeUtil.castToDouble(d, 10);
        }
        return new Rational(n, d);
    }

    /**
     * Generates a rational approximation for the given
     * floating-point value.
     *
     * @param f the floating-point upon which to base the
     *          rational value.
     * @return a rational approximation.
     */
    public static Rational fromDouble(double f) {
        return Rational.fromDouble(f, EPSILON);
    }

    /**
     * Generates a rational approximation for the given
     * floating-point value.
     *
     * @param f         the floating-point upon which to base the
     *                  rational value.
     * @param tolerance the maximum acceptable difference
     *                  between the value and the aproximation.
     * @return a rational approximation.
     */
    public static Rational fromFloat(float f, double tolerance) {
        long n = 1;
        long d = 1;
        double result = TypeUtil.castToDouble(TypeUtil.castToLong(n, 10)
                / TypeUtil.castToLong(d, 10), 10);
        // Same search as fromDouble. Here d is converted to float, so f*d is computed in float
        // precision before rounding.
        while (MathHelper.abs(result - f) > tolerance) {
            if (result < f) {
                n++;
            } else {
                d++;
                n = TypeUtil.castToLong(MathHelper.round(f * TypeUtil.castToFloat(Long.valueOf(d), 10)), 14);
            }
            result = TypeUtil.castToDouble(n, 10)
                    / TypeUtil.castToDouble(d, 10);
        }
        return new Rational(n, d);
    }

    /**
     * Generates a rational approximation for the given
     * floating-point value.
     *
     * @param f the floating-point upon which to base the
     *          rational value.
     * @return a rational approximation.
     */
    public static Rational fromFloat(float f) {
        return Rational.fromFloat(f, EPSILON);
    }

    /**
     * Converts this rational to an error-tolerant string.
     *
     * @return a string.
     */
    @Override
    public String toString() {
        // Prints the value with two decimals followed by the raw fields. For example, 3/2 prints
        // as "1.50 (3/2)".
        return StringHelper.concat(new Object[]{DoubleExtensions.toString(this.toDouble(), "F2"), " (", UInt32Utils
                .formatValue(this.numerator), "/", UInt32Utils.formatValue(this.denominator), TypeUtil.box(')')});
    }

    /**
     * Compares two Rational objects and defines whether they
     * are symmetric.
     *
     * @param r1 only Rational object for comparison.
     * @param r2 other Rational object for comparison.
     * @return bool value.
     */
    public static boolean equal(Rational r1, Rational r2) {
        // Two nulls are equal, and a null is never equal to a non-null. Fields are compared
        // exactly, so 1/2 and 2/4 are not equal.
        if (ObjectHelper.referenceEquals(r1, null) || ObjectHelper.referenceEquals(r2, null)) {
            return ObjectHelper.referenceEquals(r1, null) && ObjectHelper.referenceEquals(r2, null);
        }

        return TypeUtil.castToLong(Long.valueOf(r1.numerator), 10) == TypeUtil.castToLong(Long.valueOf(r2.numerator), 10)
                && TypeUtil.castToLong(Long.valueOf(r1.denominator), 10) == TypeUtil.castToLong(Long.valueOf(r2.denominator), 10);
    }

    /**
     * Compares two Rational objects and defines whether they
     * are not equal.
     *
     * @param r1 first Rational object for comparison.
     * @param r2 second Rational object for comparison.
     * @return bool value.
     */
    public static boolean notEqual(Rational r1, Rational r2) {
        return !equal(r1, r2);
    }

    /**
     * Compares two objects and defines whether they
     * are symmetric.
     *
     * @param other object for comparison.
     * @return bool value.
     */
    @Override
    public boolean equals(Object other) {
        return Rational.equal(this, TypeUtil.tryCast(other, Rational.class));
    }

    /**
     * object is instance of Rational.
     *
     * @return hash code.
     */
    @Override
    public int hashCode() {
        // Combines the same two fields that equal compares, so equal rationals share a hash code.
        return TypeUtil.castToInt(TypeUtil.castToLong(this.numerator, 10) ^ TypeUtil.castToLong(this.denominator, 10), 10);
    }

}

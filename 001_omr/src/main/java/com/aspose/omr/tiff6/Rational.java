package com.aspose.omr.tiff6;

import com.aspose.omr.System.DoubleHelper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.UInt32Utils;
import com.aspose.omr.flags.TypeUtil;

/**
 * Represents a fraction which defines a resolution value in a TIFF image.
 */
public class Rational {
    /**
     * The default tolerance that is used during converting double and float values to rational.
     */
    public static final double DEFAULT_TOLERANCE = 1.0e-006;
    private long denominator;
    private long numerator;

    /**
     * Initializes a new instance of the Rational class.
     */
    public Rational() {
    }

    /**
     * Initializes a new instance of the Rational class.
     * 
     * @param value Integer value.
     */
    public Rational(long value) {
        this.numerator = value;
        this.denominator = 1;
    }

    /**
     * Initializes a new instance of the Rational class.
     * 
     * @param numerator The numerator.
     * @param denominator The denominator.
     */
    public Rational(long numerator, long denominator) {
        this.numerator = numerator;
        this.denominator = denominator;
    }

    /**
     * Gets the denominator.
     * 
     * @return the denominator
     */
    public final long getDenominator() {
        return this.denominator;
    }

    /**
     * Gets the numerator.
     * 
     * @return the numerator
     */
    public final long getNumerator() {
        return this.numerator;
    }

    /**
     * Converts this rational to float value.
     * 
     * @return the float value.
     */
    public final float toFloat() {
        // This is floating-point division, so a zero denominator never throws: it gives Infinity,
        // or NaN for 0/0. Because of the mask, new Rational(-1) converts to 4.2949673E9.
        return (float)(this.numerator & 0xffffffffL) / (this.denominator & 0xffffffffL);
    }

    /**
     * Converts this rational to double value.
     * 
     * @return the double value.
     */
    public final double toDouble() {
        return (double)(this.numerator & 0xffffffffL) / (this.denominator & 0xffffffffL);
    }

    /**
     * Converts the double value to Rational instance having tolerance.
     * 
     * @param value Value to convert.
     * @param tolerance Specifies the error tolerance on the conversion.
     * @return Rational representation of double value.
     */
    public static Rational fromDouble(double value, double tolerance) {
        // Starts at 1/1. The numerator is raised while the fraction is below the value. Otherwise
        // the denominator is raised and the numerator reset near value × d. Example: 2.5 goes 1/1,
        // 2/1, 3/1, then 5/2. Example: 0.5 goes 1/1, then 1/2.
        long n = 1;
        long d = 1;
        double calc = (double)(n & 0xffffffffL) / (d & 0xffffffffL);
        while (MathHelper.abs(calc - value) > tolerance) {
            if (calc < value) {
                n++;
            } else {
                d++;
                n = TypeUtil.roundToScale(MathHelper.round(value * (d & 0xffffffffL)), 14);
            }

            calc = (double)(n & 0xffffffffL) / (d & 0xffffffffL);
        }

        return new Rational(n, d);
    }

    /**
     * Converts the double value to rational using default tolerance.
     * 
     * @param value The value.
     * @return Rational representation of double value.
     */
    public static Rational fromDouble(double value) {
        return fromDouble(value, DEFAULT_TOLERANCE);
    }

    /**
     * Converts the float value to rational instance having tolerance.
     * 
     * @param value Value to convert.
     * @param tolerance Specifies the error tolerance on the conversion.
     * @return The rational representation of float value.
     */
    public static Rational fromFloat(float value, double tolerance) {
        // The float is widened to double, so the target is its exact value. For example, 0.1f is
        // 0.10000000149…, and the result is within tolerance of that.
        long n = 1;
        long d = 1;
        double calc = (double)(n & 0xffffffffL) / (d & 0xffffffffL);
        while (MathHelper.abs(calc - value) > tolerance) {
            if (calc < value) {
                n++;
            } else {
                d++;
                n = TypeUtil.roundToScale(MathHelper.round(value * (d & 0xffffffffL)), 14);
            }

            calc = (double)(n & 0xffffffffL) / (d & 0xffffffffL);
        }

        return new Rational(n, d);
    }

    /**
     * Converts the float value to rational using default tolerance.
     * 
     * @param value The value.
     * @return Rational representation of float value.
     */
    public static Rational fromFloat(float value) {
        return fromFloat(value, DEFAULT_TOLERANCE);
    }

    @Override
    public String toString() {
        // Two decimals followed by the raw fraction, for example "0.50 (1/2)".
        return StringHelper.concatObjects(new Object[]{DoubleHelper.format(this.toDouble(), "F2"), " (", UInt32Utils.formatValue(this.numerator), "/", UInt32Utils.formatValue(this.denominator), Character.valueOf(')')});
    }

    /**
     * Defines the equality relation.
     * 
     * @param x The left operand.
     * @param y The right operand.
     * @return true if two objects are equal; otherwise, false.
     */
    public static boolean areEqual(Rational x, Rational y) {
        // Two nulls are equal, and a null never equals a non-null. The fields are compared without
        // reducing, so 1/2 and 2/4 are not equal.
        return !ObjectHelper.referenceEquals(x, null) && !ObjectHelper.referenceEquals(y, null) ? x.numerator == y.numerator && x.denominator == y.denominator : ObjectHelper.referenceEquals(x, null) && ObjectHelper.referenceEquals(y, null);
    }

    /**
     * Defines the inequality relation.
     * 
     * @param x The left operand.
     * @param y The right operand.
     * @return true if two objects are not equal; otherwise, false.
     */
    public static boolean areNotEqual(Rational x, Rational y) {
        return !areEqual(x, y);
    }

    @Override
    public boolean equals(Object obj) {
        return areEqual(this, TypeUtil.asType(obj, Rational.class));
    }

    @Override
    public int hashCode() {
        // Equal rationals have equal fields, so they hash the same. Swapped values collide: 1/2
        // and 2/1 both hash to 3.
        return (int)(this.numerator ^ this.denominator);
    }
}

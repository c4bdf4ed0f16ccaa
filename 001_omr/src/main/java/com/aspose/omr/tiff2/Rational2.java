package com.aspose.omr.tiff2;

import com.aspose.omr.System.DoubleHelper;
import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * Class Rational represents rational number.
 */
public class Rational2 {
	/**
	 * Defines the default tolerance. When converting floating-point values to rational numbers.
	 */
	public static final double DEFAULT_TOLERANCE = 1.0E-06D;

	/**
	 * denominator
	 */
	private int denominator;

	/**
	 * numerator
	 */
	private int numerator;

	/**
	 * Creates a new rational number.
	 */
	public Rational2() {

	}

	/**
	 * Creates a new rational number with the denominator 1.
	 * 
	 * @param value
	 *            integer value.
	 */
	public Rational2(int value) {
		// Denominator 1 keeps the value exact for every int.
		this.numerator = value;
		this.denominator = 1;
	}

	/**
	 * Creates a new rational number.
	 * 
	 * @param numerator
	 *            The numerator.
	 * @param denominator
	 *            The denominator.
	 */
	public Rational2(int numerator, int denominator) {
		this.numerator = numerator;
		this.denominator = denominator;
	}

	/**
	 * Gets denominator
	 */
	public int getDenominator() {
		return denominator;
	}

	/**
	 * Gets numerator
	 */
	public int getNumerator() {
		return numerator;
	}

	/**
	 * Converts this rational number to the 32-bit single precision floating point.
	 * 
	 * @return The 32-bit single precision floating point number.
	 */
	public float floatValue() {
		// This is floating-point division, so a zero denominator gives infinity or NaN instead of
		// throwing. The no-argument constructor leaves both fields at 0, which gives NaN.
		return TypeUtil.castToFloat(numerator, 9) / denominator;
	}

	/**
	 * Converts this rational number to the 64-bit float point.
	 * 
	 * @return The 64-bit float point number.
	 */
	public double doubleValue() {
		return TypeUtil.castToDouble(numerator, 9) / denominator;
	}

	/**
	 * Converts any number to the rational number.
	 * 
	 * @param value
	 *            The value to convert.
	 * @param Tolerance
	 *            The allowed difference between the value and the result.
	 * @return Rational number.
	 */
	public static Rational2 fromDouble(double value, double Tolerance) {
		// numerator
		int Numerator = 1;
		// denominator
		int Denominator = 1;

		// calculate rational representation of floating point.
		for (double x = Numerator / Denominator; MathHelper.abs(x - value) > Tolerance; x = Numerator
				/ TypeUtil.castToDouble(Denominator, 9)) {
			// if we need to increase numerator
			if (x < value) {
				// The search starts at 1/1 and raises the numerator while the result is below the
				// value. Once it is above, the denominator grows by one and the numerator is
				// re-rounded. For 2.5 this gives 1/1, 2/1, 3/1, then 5/2. The numerator climbs one
				// step at a time, so the cost grows with the value.
				Numerator++;
			} else {
				Denominator++;
				Numerator = TypeUtil.castToInt32(MathHelper.round(value * Denominator), 14);
			}
		}

		// No later step reduces the result. 0 converts to 0/2, and NaN fails the loop test at
		// once, giving 1/1.
		return new Rational2(Numerator, Denominator);
	}

	/**
	 * Converts any number to the rational number.
	 * 
	 * @param value
	 *            The value to convert.
	 * @return Rational number.
	 */
	public static Rational2 fromDouble(double value) {
		return fromDouble(value, DEFAULT_TOLERANCE);
	}

	/**
	 * Converts any number to the rational number.
	 * 
	 * @param value
	 *            The value to convert.
	 * @param Tolerance
	 *            The allowed difference between the value and the result.
	 * @return Rational number.
	 */
	public static Rational2 fromFloat(float value, double Tolerance) {
		// numerator
		int Numerator = 1;
		// denominator
		int Denominator = 1;

		// calculate rational representation of floating point.
		for (double x = Numerator / Denominator; MathHelper.abs(x - value) > Tolerance; x = Numerator
				/ TypeUtil.castToDouble(Denominator, 9)) {
			// if we need to increase numerator
			if (x < value) {
				Numerator++;
			} else {
				Denominator++;
				// This is the same search as fromDouble, run on the float widened to double, so
				// the tolerance applies to the widened value.
				Numerator = TypeUtil.castToInt32(MathHelper.round(value * Denominator), 14);
			}
		}

		return new Rational2(Numerator, Denominator);
	}

	/**
	 * Converts any number to the rational number.
	 * 
	 * @param value
	 *            The value to convert.
	 * @return Rational number.
	 */
	public static Rational2 fromFloat(float value) {
		return fromFloat(value, DEFAULT_TOLERANCE);
	}

	/**
	 * Converts to string.
	 * 
	 * @return Instance converted to string.
	 */
	@Override
	public String toString() {
		// Shows two decimals, then the stored numerator and denominator, e.g. 1/3 gives "0.33
		// (1/3)".
		return StringHelper.concat(new Object[] { DoubleHelper.format(doubleValue(), "F2"), " (",
				Int32Helper.toString(numerator), "/", Int32Helper.toString(denominator), TypeUtil.box(')') });
	}

	/**
	 * Compares two rational numbers.
	 * 
	 * @param left
	 *            The first number.
	 * @param right
	 *            The second number.
	 * @return true if equals otherwise false.
	 */
	public static boolean areEqual(Rational2 left, Rational2 right) {
		boolean result = false;

		// Two nulls compare equal; one null against a non-null does not.
		if (ObjectHelper.referenceEquals(left, null) || ObjectHelper.referenceEquals(right, null)) {
			result = ObjectHelper.referenceEquals(left, null) && ObjectHelper.referenceEquals(right, null);
		} else {
			// Compares the raw fields, so 1/2 and 2/4 are unequal.
			result = ((left.numerator == right.numerator) && (left.denominator == right.denominator));
		}

		return result;
	}

	/**
	 * Compares two rational numbers.
	 * 
	 * @param left
	 *            The first number.
	 * @param right
	 *            The second number.
	 * @return true if not equal otherwise false.
	 */
	public static boolean notEqual(Rational2 left, Rational2 right) {
		return !areEqual(left, right);
	}

	/**
	 * Compares two rational numbers.
	 * 
	 * @param object
	 *            The object to compare to.
	 * @return true if equals otherwise false.
	 */
	@Override
	public boolean equals(Object object) {
		return areEqual(this, TypeUtil.as(object, Rational2.class));
	}

	/**
	 * Indicates the hash code of the current instance.
	 * 
	 * @return The hash code.
	 */
	@Override
	public int hashCode() {
		// Consistent with areEqual because both use the raw fields. XOR gives a/b and b/a the same
		// hash.
		return (numerator ^ denominator);
	}
}

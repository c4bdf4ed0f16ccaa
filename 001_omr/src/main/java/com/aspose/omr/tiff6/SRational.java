package com.aspose.omr.tiff6;

import com.aspose.omr.System.DoubleHelper;
import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.System.MathHelper;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

/**
 * A fraction of two ints. Equality compares the fields as stored, so 1/2 and 2/4 are not equal.
 */
public class SRational
{

	/**
	 * The default tolerance of the one-argument approximate overloads.
	 */
	public static final double EPSILON = 0.000001;

	private int numerator;
	private int denominator;

	public SRational()
	{
	}

	public SRational(int num)
	{
		numerator = num;
		denominator = 1;
	}
	public SRational(int num, int denom)
	{
		numerator = num;
		denominator = denom;
	}


	public final int getDenominator()
	{
		return this.denominator;
	}

	public final int getNumerator()
	{
		return this.numerator;
	}

	public final float toFloat()
	{
		return (float)this.numerator / this.denominator;
	}

	public final double toDouble()
	{
		return (double)this.numerator / this.denominator;
	}

	/**
	 * Starts at 1/1. It raises the numerator while the fraction is too small, and when too large
	 * it bumps the denominator and re-rounds. For 2.5: 1/1, 2/1, 3/1, then d=2 gives 5/2. Large
	 * values step the numerator one at a time, so 1000.0 takes about 999 steps.
	 */
	public static SRational approximate(double value, double epsilon)
	{
		int n = 1;
		int d = 1;
		double v = (double)n / d;
		while (MathHelper.abs(v - value) > epsilon)
		{
			if (v < value)
			{
				n++;
			}
			else
			{
				// The pre-increment moves to the next denominator before rounding. A zero value
				// ends here at once: 1/1 is too large, d becomes 2, n = round(0) = 0, and 0/2 is
				// returned.
				n = TypeUtil.castToInt32(MathHelper.round(value * ++d), 14);
			}
			v = (double)n / d;
		}

		return new SRational(n, d);
	}
	public static SRational approximate(double value)
	{
		return approximate(value, EPSILON);
	}
	/**
	 * Same search as the double overload. The float is widened to double, so the target is the
	 * float's exact value, which for 0.1f lies slightly above 0.1.
	 */
	public static SRational approximate(float value, double epsilon)
	{
		int n = 1;
		int d = 1;
		double v = (double)n / d;
		while (MathHelper.abs(v - value) > epsilon)
		{
			if (v < value)
			{
				n++;
			}
			else
			{
				n = TypeUtil.castToInt32(MathHelper.round(value * ++d), 14);
			}
			v = (double)n / d;
		}

		return new SRational(n, d);
	}
	public static SRational approximate(float value)
	{
		return approximate(value, EPSILON);
	}

	@Override
	public String toString()
	{
		// Yields text like "0.50 (1/2)".
		return StringHelper.concatObjects(new Object[] { DoubleHelper.format(this.toDouble(), "F2"), " (", Int32Helper.format(this.numerator), "/", Int32Helper.format(this.denominator), ')' });
	}



	 public static boolean areEqual(SRational r1, SRational r2)
	 {
		 boolean result;
		 // Two nulls are equal. One null never is.
		 if ((ObjectHelper.referenceEquals(r1, null)) || (ObjectHelper.referenceEquals(r2, null)))
		 {
			 result = (ObjectHelper.referenceEquals(r1, null)) && (ObjectHelper.referenceEquals(r2, null));
		 }
		 else
		 {
			 result = (r1.numerator == r2.numerator) && (r1.denominator == r2.denominator);
		 }

		 return result;
	 }

	 public static boolean areNotEqual(SRational r1, SRational r2)
	 {
		  return !(areEqual(r1, r2));
	 }


	@Override
	public boolean equals(Object rObj)
	{
		return areEqual(this, TypeUtil.asType(rObj, SRational.class));
	}

	@Override
	public int hashCode()
	{
		// XOR of the same fields used by areEqual, so equal objects hash alike.
		int rank = this.numerator ^ this.denominator;
		return rank;
	}
}

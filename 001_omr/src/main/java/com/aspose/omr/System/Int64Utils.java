package com.aspose.omr.System;

import com.aspose.omr.calendar.NumberFormatInfo;
import com.aspose.omr.flags.TypeAnnotation;
import com.aspose.omr.numbers.LongParser;
import com.aspose.omr.numbers.NumberFormatter;

import java.math.BigInteger;

/**
 * Static helpers that treat a long as an unsigned 64-bit value.
 */
@TypeAnnotation
public final class Int64Utils
{

	/**
	 * -1 has all 64 bits set, the unsigned maximum. As signed longs MAX_VALUE < MIN_VALUE, so
	 * order values with compare, never with < or >.
	 */
	public static final long MAX_VALUE = -1; //0xFFFFFFFFFFFFFFFF

	public static final long MIN_VALUE = 0;

	public static int compare(long left, long right)
	{
		// Unsigned order through BigInteger: compare(-1, 1) is 1 because -1 reads as 2^64-1.
		return toBigInteger(left).compareTo(toBigInteger(right));
	}

	/**
	 * Returns an integer value indicating the relationship of this Object to another Object.
	 * 
	 * @param value1 the value.
	 * @param value2 the object.
	 * @return and integer value.
	 * @throws ArgumentException if value2 is not a Long.
	 */
	public static int compare(long value1, Object value2)
	{
		if (value2 == null)
			return 1;

		// Only an exact Long is accepted. Unlike UInt32Utils, an Integer throws ArgumentException.
		if (value2.getClass() == Long.class)
		{
			return compare(value1, IntegerHelper.toUInt64(value2));
		}

		throw new ArgumentException("Object must be of type Int64");
	}

	/**
	 * Returns a Boolean indicating whether the two values are equal.
	 * 
	 * @param left The long value to check for equality.
	 * @param right The second value.
	 * @return Value indicating whether longs are equal.
	 */
	public static boolean areEqual(long left, long right)
	{
		return (left == right);
	}

	/**
	 * Returns a Boolean indicating whether the value and the object are equal.
	 * 
	 * @param value1 The long value to check for equality.
	 * @param value2 The second object.
	 * @return Value indicating whether they are equal.
	 */
	public static boolean areEqual(long value1, Object value2)
	{
		if (value2 == null || value2.getClass() != Long.class)
		{
			return false;
		}
		return (IntegerHelper.toUInt64(value2) == value1);
	}

	public static int computeHash(long value1)
	{
		// The casts bind before ^, so this xors the low and high 32-bit halves, matching
		// UInt64.hashCode for the same bits.
		return (int) value1 ^ (int)(value1 >> 32);
	}

	public static int getTypeCode()
	{
		return TypeCode.UINT64;
	}

	/**
	 * Converts the specified string representation of a number to its 64-bit
	 * integer equivalent.  A return value indicates whether the conversion succeeded
	 * or failed.
	 * @param s A string representation of a number.
	 * @param fromBase The base of the number in s: 2, 8, 10 or 16.
	 * @param provider An object that provides culture-specific parsing information
	 * about the formatting of the parsed string.
	 * @param result When this method returns, contains the 64-bit integer
	 * value equivalent to the number contained in s if the conversion succeeded.
	 * @return If parsing succeeded, returns true; otherwise returns false.
	 */
	public static boolean tryParse(String s, int fromBase, FormatProvider provider, long[] result)
	{
		try
		{
			// Only ComparerException and ConversionException become false, and result[0] stays
			// unchanged on failure.
			result[0] = parse(s, fromBase, provider);
			return true;
		}
		catch (ComparerException ex)
		{
			return false;
		}
		catch (ConversionException ex)
		{
			return false;
		}
	}

	/**
	 * Converts the specified string representation of a number to its 64-bit
	 * integer equivalent.  A return value indicates whether the conversion succeeded
	 * or failed.
	 * @param s A string representation of a number.
	 * @param result When this method returns, contains the 64-bit integer
	 * value equivalent to the number contained in s if the conversion succeeded.
	 * @return If parsing succeeded, returns true; otherwise returns false.
	 */
	public static boolean tryParse(String s, long[] result)
	{
		return tryParse(s, 10,
						NumberFormatInfo.getInvariantInfo(), result);
	}

	/**
	 * Converts the specified string representation of a number to its 64-bit
	 * integer equivalent.
	 * 
	 * @param s A string representation of a number.
	 * @return A 64-bit integer value equivalent to s.
	 */
	public static long parse(String s)
	{
		return LongParser.parse(s);
	}

	/**
	 * Converts the specified string representation of a number to its 64-bit
	 * integer equivalent.
	 * 
	 * @param s A string representation of a number.
	 * @param provider An object that provides culture-specific parsing information
	 * about the formatting of the parsed string.
	 * @return A 64-bit integer value equivalent to s.
	 */
	public static long parse(String s, FormatProvider provider)
	{
		return LongParser.parse(s, provider);
	}

	/**
	 * Converts the specified string representation of a number in the specified base
	 * to its 64-bit integer equivalent.
	 * 
	 * @param s A string representation of a number.
	 * @param fromBase  The base number of <strong>s</strong>.
	 * @return A 64-bit integer value equivalent to s.
	 */
	public static long parse(String s, int fromBase)
	{
		return LongParser.parse(s, fromBase);
	}

	/**
	 * Converts the specified string representation of a number in the specified base
	 * to its 64-bit integer equivalent using the specified culture-specific format information.
	 * 
	 * @param s A string representation of a number.
	 * @param fromBase  The base number of <strong>s</strong>.
	 * @param provider An object that provides culture-specific parsing information
	 * about the formatting of the parsed string.
	 * @return A 64-bit integer value equivalent to s.
	 */
	public static long parse(String s, int fromBase, FormatProvider provider)
	{
		return LongParser.parse(s, fromBase, provider);
	}

	/**
	 * Converts the numeric value of the value object to its equivalent 64-bit
	 * integer string representation.
	 */
	public static String formatValue(long value)
	{
		return NumberFormatter.formatUnsignedLong(null, value, NumberFormatInfo.getInvariantInfo());
	}

	/**
	 * Converts the numeric value of the value object to its equivalent 64-bit
	 * integer string representation using the specified culture-specific format
	 * information.
	 */
	public static String formatValue(long value, FormatProvider provider)
	{
		return NumberFormatter.formatUnsignedLong(null, value, provider);
	}

	/**
	 * Converts the numeric value of the value object to its equivalent 64-bit
	 * integer string representation using the specified format string.
	 */
	public static String formatValue(long value, String format)
	{
		return NumberFormatter.formatUnsignedLong(format, value, NumberFormatInfo.getInvariantInfo());
	}

	/**
	 * Converts the numeric value of the value object to its equivalent 64-bit
	 * integer string representation using the specified format string and the specified
	 * culture-specific format information.
	 */
	public static String formatValue(long value, String format, FormatProvider provider)
	{
		return NumberFormatter.formatUnsignedLong(format, value, provider);
	}

	/**
	 * Converts long, read as unsigned, to Big integer.
	 * 
	 * @param num The num.
	 * @return Big integer.
	 */
	public static BigInteger toBigInteger(long num)
	{
		BigInteger number;
		if (num >= 0)
		{
			number = BigInteger.valueOf(num);

		}
		else
		{
			// Adds |Long.MIN_VALUE - num|, the low 63 bits, to 2^63. For num = -1 that gives 2^63
			// + (2^63 - 1) = 18446744073709551615, and Long.MIN_VALUE gives exactly 2^63.
			number = BigInteger.valueOf(Long.MAX_VALUE).add(BigInteger.ONE).add(BigInteger.valueOf(Long.MIN_VALUE - num).abs());
		}
		return number;
	}


	/**
	 * Same algorithm as UInt64.divide, on raw longs.
	 */
	public static long divide(long left, long right)
	{
		if (right == 0)
		{
			throw new ArithmeticException("Division by zero");
		}
		long n = left;
		long d = right;
		// A divisor of 2^63 or more fits at most once, so the quotient is 0 or 1.
		if (d < 0)
		{
			if (compareUnsigned(n, d) < 0)
				return 0;
			return 1;
		}

		if (n >= 0)
			return n / d;
		// Approximate the quotient and remainder
		long q = (((n >>> 1) / d) << 1);
		// For n = -2 (2^64-2) and d = 3, q = 6148914691236517204 leaves 2 < 3, so no correction is
		// needed.
		n -= q * d;

		// Correct the approximation
		if (compareUnsigned(n, d) >= 0)
			q++;

		return q;
	}

	private static int compareUnsigned(long x, long y)
	{
		x ^= Long.MIN_VALUE;
		y ^= Long.MIN_VALUE;
		return (x < y) ? -1 : (x > y) ? 1 : 0;
	}

	/**
	 * Convert.ToInt32 of the unsigned value; a value above Int32.MaxValue throws OverflowException.
	 */
	public static int toInt32(long value)
	{
		if (value < 0 || value > Integer.MAX_VALUE)
			throw new com.aspose.omr.internal.OverflowException("Value was either too large or too small for an Int32.");
		return (int) value;
	}
}

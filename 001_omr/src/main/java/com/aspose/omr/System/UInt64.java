/*
 * Holds a 64-bit value as an unsigned integer in a Java long, whose sign bit stands for 2^63.
 * Comparison, division, remainder and decimal output all read the bits as unsigned by flipping the
 * sign bit or by correcting a halved quotient. The string constructor parses through lookup tables
 * filled by the static block, so that block must run before the MAX_VALUE constant is built.
 * Arithmetic wraps modulo 2^64 unless the shared checkOverflow switch is on; then add, subtract,
 * multiply, increment and decrement throw ArithmeticException.
 */
package com.aspose.omr.System;

import com.aspose.omr.calendar.NumberFormatInfo;
import com.aspose.omr.numbers.LongParser;
import com.aspose.omr.numbers.NumberFormatter;

public class UInt64 extends Number implements Comparable
{
	/**
	 * Per-radix tables indexed 2 through 36. For radix 10 the largest quotient is
	 * 1844674407370955161 with remainder 5, since 18446744073709551615 / 10 gives those.
	 */
	private static final long[] maxQuotientByRadix = new long[37];
	private static final int[] maxRemainderByRadix = new int[37];
	private static final int[] maxDigitsByRadix = new int[37];
	static
	{
		for (int radix = 2; radix <= 36; ++radix)
		{
			maxQuotientByRadix[radix] = divide(new UInt64(-1L), new UInt64(radix)).value;
			maxRemainderByRadix[radix] = (int)remainder(new UInt64(-1L), new UInt64(radix)).value;
			// Length of Long.MAX_VALUE's digits in this radix; parseUnsigned checks for overflow
			// only from the next digit position onward.
			maxDigitsByRadix[radix] = Long.toString(Long.MAX_VALUE, radix).length();
		}
	}

	/**
	 * One switch shared by all callers and threads. When false, arithmetic silently wraps.
	 */
	private static boolean checkOverflow = false;

	public static boolean getCheckOverflow()
	{
		return checkOverflow;
	}

	public static void setCheckOverflow(boolean value)
	{
		checkOverflow = value;
	}

	private final long value;

	public UInt64(long value)
	{
		this.value = value;
	}

	public UInt64(int value)
	{
		this.value = (long)value;
	}

	public UInt64(String s)
	{
		// Hex needs a 0x or 0X prefix and may end in L. Any other text is parsed as base 10, and a
		// sign character is rejected as a bad digit.
		if (s.startsWith("0x") || s.startsWith("0X"))
		{
			String hexString = s.substring(2);
			if (hexString.endsWith("L"))
			{
				hexString = hexString.substring(0, hexString.length() - 1);
			}
			value = parseUnsigned(hexString, 16);
		}
		else
		{
			value = parseUnsigned(s, 10);
		}
	}

	public byte byteValue()
	{
		return (byte)value;
	}

	public short shortValue()
	{
		return (short)value;
	}

	public int intValue()
	{
		return (int)value;
	}

	public long longValue()
	{
		return value;
	}

	public float floatValue()
	{
		// Goes through the unsigned text, so values at or above 2^63 convert as large positive
		// numbers, not negative ones.
		return Float.parseFloat(this.toString());
	}

	public double doubleValue()
	{
		return Double.parseDouble(this.toString());
	}

	public int compareValue(UInt64 x)
	{
		return compareUnsigned(value, x.value);
	}

	private static int compareUnsigned(long x, long y)
	{
		// Flipping the sign bit maps unsigned order onto signed order. For example -1 (all ones)
		// becomes Long.MAX_VALUE and 0 becomes Long.MIN_VALUE, so all ones compares greater than
		// zero.
		x ^= Long.MIN_VALUE;
		y ^= Long.MIN_VALUE;
		return (x < y) ? -1 : (x > y) ? 1 : 0;
	}

	public boolean isEqualTo(UInt64 obj)
	{
		if (this == obj)
			return true;
		if (ObjectHelper.referenceEquals(null, obj))
		{
			return false;
		}
		if (ObjectHelper.referenceEquals(this, obj))
			return true;
		if (value == obj.value)
			return true;
		else
			return false;
	}

	public boolean equals(Object obj)
	{
		// Check for null and compare run-time types.
		if ((Object)this == obj)
			return true;
		if (!(obj instanceof UInt64))
			return false;
		return isEqualTo((UInt64)obj);
	}

	public int hashCode()
	{
		// Folds the high 32 bits into the low 32, giving the same result as Long.hashCode.
		return (int)(value ^ (value >>> 32));
	}

	public int getTypeCode()
	{
		return TypeCode.UINT64;
	}

	public static String toDecimalString(UInt64 i)
	{
		return UInt64.toUnsignedString(i.longValue());
	}

	public String toString()
	{
		return NumberFormatter.format(null, this, NumberFormatInfo.getInvariantInfo());
	}

	public String toFormattedString(FormatProvider provider)
	{
		return NumberFormatter.format(null, this, NumberFormatInfo.getInstance(provider));
	}

	public String toFormattedString(String format)
	{
		return NumberFormatter.format(format, this, NumberFormatInfo.getInvariantInfo());
	}

	public String toFormattedString(String format, FormatProvider provider)
	{
		return NumberFormatter.format(format, this, NumberFormatInfo.getInstance(provider));
	}

	// Reports whether q * radix + digit exceeds the unsigned 64-bit range.
	private static boolean exceedsLimit(long q, int digit, int radix)
	{
		// A negative q is at least 2^63 as unsigned, so multiplying by any radix of 2 or more
		// overflows.
		if (q >= 0)
		{
			// q < maxQuotientByRadix[radix] not exceed limit
			// q > maxQuotientByRadix[radix] exceed limit
			if (q < maxQuotientByRadix[radix])
			{
				return false;
			}
			if (q > maxQuotientByRadix[radix])
			{
				return true;
			}
			// now the deal with q == maxQuotientByRadix[radix];
			return (digit > maxRemainderByRadix[radix]);
		}
		else
		{
			return true;
		}
	}

	public static long parseUnsigned(String s, int radix)
	{
		if (s.length() == 0)
		{
			throw new ConversionException("empty string");
		}

		long result = 0;

		// For radix 10 the value is 18, so indexes up to 18 are taken unchecked. Nineteen decimal
		// digits are at most 9999999999999999999, which is below 2^64.
		int max = maxDigitsByRadix[radix] - 1;
		for (int i = 0; i < s.length(); ++i)
		{
			int d = digitValue(s.charAt(i), radix);
			if (d == -1)
			{
				throw new ConversionException(s);
			}
			// if at max length, do above tests for overflow
			if ((i > max) && exceedsLimit(result, d, radix))
			{
				throw new ConversionException("Too large for unsigned long: " + s);
			}
			result = result * radix + d;
		}
		return result;
	}

	private static int digitValue(char b, int radix)
	{
		switch (radix)
		{
			case 16:
				if (b >= '0' && b <= '9')
					return b - '0';
				else if (b >= 'A' && b <= 'F')
					return b - 'A' + 10;
				else if (b >= 'a' && b <= 'f')
					return b - 'a' + 10;
				break;
			case 8:
				if (b >= '0' && b <= '7')
				{
					return b - '0';
				}
				break;
			case 10:
				if (b >= '0' && b <= '9')
				{
					return b - '0';
				}
		}
		// Hex, octal and decimal try ASCII first. Any other character, and every other radix,
		// falls through to Character.digit, which returns -1 for a character that is no digit.
		return Character.digit(b, radix);
	}

	public static UInt64 parse(String s)
	{
		return NumberFormatter.toUInt64(LongParser.parse(s));
	}

	public static UInt64 parse(String s, int radix)
	{
		return NumberFormatter.toUInt64(LongParser.parse(s, radix));
	}

	public static UInt64 parse(String s, FormatProvider provider)
	{
		return NumberFormatter.toUInt64(LongParser.parse(s, provider));
	}

	public static UInt64 parse(String s, int radix, FormatProvider provider)
	{
		return NumberFormatter.toUInt64(LongParser.parse(s, radix, provider));
	}
	
	public static boolean tryParse(String s, UInt64[] result)
	{
		return tryParse(s, 7,
				NumberFormatInfo.getInvariantInfo(), result);
	}


	public static boolean tryParse(String s, int radix, FormatProvider provider, UInt64[] result)
	{
		try
		{
			result[0] = parse(s, radix, provider);
			return true;
		}
		catch (ComparerException exc)
		{
			return false;
		}
	}

	
	public static UInt64 increment(UInt64 op)
	{
		// Only MAX_VALUE is greater than MAX_VALUE minus one, so only that value fails while
		// checking is on.
		if (checkOverflow && isGreater(op, subtract(MAX_VALUE, ONE)))
			throw new ArithmeticException("Overflow: op_Increment");
		long val= op.value;
		return  new UInt64(++val);
	}

	public static UInt64 decrement(UInt64 op)
	{
		// Only zero is less than one, so only zero fails while checking is on.
		if (checkOverflow && isLess(op, increment(new UInt64(0L))))
			throw new ArithmeticException("Overflow: op_Increment");
		long val = op.value;
		return new UInt64(--val);
	}

	public static UInt64 bitwiseNot(UInt64 x)
	{
		return new UInt64(~x.value);
	}

	public static UInt64 bitwiseAnd(UInt64 left, UInt64 right)
	{
		return new UInt64(left.value & right.value);
	}

	public static UInt64 bitwiseOr(UInt64 left, UInt64 right)
	{
		return new UInt64(left.value | right.value);
	}
	public static UInt64 bitwiseXor(UInt64 left, UInt64 right)
	{
		return new UInt64(left.value ^ right.value);
	}

	public static UInt64 add(UInt64 left, UInt64 right)
	{
		UInt64 res = new UInt64(left.value + right.value);
		// An unsigned sum that wrapped is smaller than either operand. When either operand is zero
		// no wrap is possible, so the test skips that case.
		if (checkOverflow && isGreater(left, ZERO) && isGreater(right, ZERO)
			&& (isLess(res, left) || isLess(res, right)))
				throw new ArithmeticException("Owerflow: op_Addition");
		return res;
	}

	public static UInt64 subtract(UInt64 left, UInt64 right)
	{
		if (checkOverflow && isLess(left, right))
		{
			throw new ArithmeticException("Underflow: op_Subtraction");
		}
		return new UInt64(left.value - right.value);
	}

	public static UInt64 multiply(UInt64 left, UInt64 right)
	{
		if (compareUnsigned(left.value, ZERO.value) == 0 || compareUnsigned(right.value, ZERO.value) == 0)
			return ZERO;
		else
		{
			long result = left.value * right.value;
			// If the wrapped product divided by right does not give back left, the true product
			// exceeded 64 bits.
			UInt64 mop = divide(new UInt64(result), right);
			if (checkOverflow && isNotEqual(left, mop))
			{
				throw new ArithmeticException("Owerflow: op_Multiply");
			}
			return new UInt64(result);
		}
	}

	public static UInt64 divide(UInt64 left, UInt64 right)
	{
		if (right.isEqualTo(ZERO))
		{
			throw new ArithmeticException("Division by zero");
		}
		long n = left.value;
		long d = right.value;
		// A divisor of 2^63 or more fits in the dividend at most once, so the quotient is 0 or 1.
		if (d < 0)
		{
			if (compareUnsigned(n, d) < 0)
				return ZERO;
			return  ONE;
		}

		if (n >= 0)
			return  new UInt64(n / d);
		// Approximate the quotient and remainder
		long q = (((n >>> 1) / d) << 1);
		n -= q * d;

		// Correct the approximation
		if (compareUnsigned(n, d) >= 0)
			q++;

		return new UInt64(q);
	}

	public static UInt64 remainder(UInt64 left, UInt64 right)
	{
		if (right.isEqualTo(ZERO))
			throw new ArithmeticException("Division by zero");
		long n = left.value;
		long d = right.value;


		if (d < 0)
		{
			if (compareUnsigned(n, d) < 0)
				return new UInt64(n);
			// The quotient here is 1, so the remainder is n minus d.
			return new UInt64(n-d);
		}

		// Approximate the quotient and remainder
		if (n >= 0)
			return new UInt64(n % d);

		// Uses the same halved-quotient estimate as divide. A leftover of d or more means the
		// estimate was one short, so d is taken away once.
		long q = (((n >>> 1) / d) << 1);
		n -= q * d;

		// Correct the approximation
		if (compareUnsigned(n, d) >= 0)
			n -= d;

		return new UInt64(n);
	}

	public static UInt64 shiftRight(UInt64 x, int offset)
	{
		// Uses an unsigned shift so zeros, not copies of the sign bit, fill the top.
		return new UInt64(x.value >>> offset);
	}
	public static UInt64 shiftLeft(UInt64 x, int offset)
	{
		return new UInt64(x.value << offset);
	}
	public static boolean isEqual(UInt64 left, UInt64 right)
	{
		return left.value == right.value;
	}
	public static boolean isNotEqual(UInt64 left, UInt64 right)
	{
		return left.value != right.value;
	}
	public static boolean isGreater(UInt64 left, UInt64 right)
	{
		return compareUnsigned(left.value,right.value) > 0;
	}
	public static boolean isLess(UInt64 left, UInt64 right)
	{
		return compareUnsigned(left.value, right.value) < 0;
	}
	public static boolean isGreaterOrEqual(UInt64 left, UInt64 right)
	{
		return compareUnsigned(left.value, right.value) >= 0;
	}
	public static boolean isLessOrEqual(UInt64 left, UInt64 right)
	{
		return compareUnsigned(left.value, right.value) <= 0;
	}

	public static final String MAX_VALUE_STRING = "18446744073709551615";
	/**
	 * Parsed from the decimal text, giving all 64 bits set, which is -1 as a signed long.
	 */
	public static UInt64 MAX_VALUE = new UInt64(MAX_VALUE_STRING);
	public static UInt64 ZERO = new UInt64(0L);
	public static UInt64 ONE = new UInt64(1L);

	public static int getByteCount()
	{
		return 8;
	}

	public byte[] toBytes()
	{
		return BitConverter.getBytesLong(value);
	}
	public static UInt64 fromBytes(byte[] value)
	{
		return new UInt64(BitConverter.readInt64(value, 0));
	}

	/**
	 * Returns a string representation of the long argument as an
	 * unsigned decimal value.
	 * 
	 * @param	i a {@code long} to be converted to a string.
	 * @return	a string representation of the argument in unsigned decimal.
	 */
	private static String toUnsignedString(long i)
	{
		long value = i & Long.MAX_VALUE;
		if (i == value)
		{
			return String.valueOf(value);
		}
		else
		{
			// Starts from the digits of 2^63, replacing the minus sign with a leading '0' kept for
			// a carry. The low 63 bits are then added digit by digit from the right, with carries.
			// For i = -1 the sum is 18446744073709551615.
			char[] buf = "-9223372036854775808".toCharArray();
			buf[0] = '0';
			int index = buf.length - 1;
			while (index != 0 && (value != 0 || buf[index] > '9'))
			{
				long div = value;
				value /= 10;
				buf[index] += (char)(div % 10);
				if (buf[index] > '9')
				{
					buf[index] -= 10;
					buf[index - 1]++;
				}
				index--;
			}
			// Offset is 0 when a carry reached the first position (buf[0] is '1') and 1 when it
			// stayed '0', so the leading zero is dropped.
			int offset = '1' - buf[0];
			int len = buf.length - offset;
			return new String(buf, offset, len);
		}
	}

	// Compares his instance with a specified 64-bit unsigned integer and 
	// returns an integer that indicates whether the value of this instance is 
	// less than, equal to, or greater than the value of the specified 64-bit
	// unsigned integer.
	public int compareTo(Object obj)
	{
		// Throws ClassCastException when obj is not a UInt64.
		return compareValue((UInt64)obj);
	}

}

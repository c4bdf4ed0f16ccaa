package com.aspose.omr.System;

import com.aspose.omr.calendar.NumberFormatInfo;
import com.aspose.omr.flags.TypeAnnotation;
import com.aspose.omr.numbers.NumberFormatter;
import com.aspose.omr.numbers.UInt32Parser;

/**
 * A value type equivalent to System.UInt32 with
 * equivalent static methods
 */
@TypeAnnotation
public final class UInt32Utils
{
    /**
     * Max value
     */
    public static final long MAX_VALUE = 4294967295L;

    /**
     * Min value
     */
    public static final long MIN_VALUE = 0;

    /**
     * Returns an integer value indicating the relationship of this Object to another Object.
     *
     * @param left  unsigned int - 1 value.
     * @param right The unsigned int - 2 value.
     * @return and integer value.
     */
    public static int compare(long left, long right)
    {
        // Values are held in long and must lie in 0 to 4294967295. An argument outside that range
        // throws ConversionException instead of being ordered.
        checkRange(left);
        checkRange(right);
        if (left < right)
            return -1;
        if (left > right)
            return 1;
        return 0;
    }

    /**
     * Returns an integer value indicating the relationship of this Object to another Object.
     *
     * @param value1 unsigned int - 1 value.
     * @param value2 The object to be checked for equality.
     * @return and integer value.
     * @throws ArgumentException if value2 is neither a Long nor an Integer.
     */
    public static int compare(long value1, Object value2)
    {
        checkRange(value1);
        // A null object orders below every value.
        if (value2 == null)
            return 1;

        // Only an exact Long or Integer is accepted. Short, Byte and any other type throw
        // ArgumentException.
        if (value2.getClass() == Long.class || value2.getClass() == Integer.class) {
            final long uInt2 = IntegerHelper.toUInt32(value2);
            if (value1 < uInt2)
                return -1;
            if (value1 > uInt2)
                return 1;
            return 0;
        }

        throw new ArgumentException("Object must be of type UInt32");
    }

    /**
     * Returns a Boolean indicating whether the two System.Object are equal.
     *
     * @param left  The unsigned int - 1 value to check for equality.
     * @param right The unsigned int - 2 value.
     * @return Value indicating whether ints are equal.
     */
    public static boolean areEqual(long left, long right)
    {
        checkRange(left);
        checkRange(right);
        return (left == right);
    }

    /**
     * Returns a Boolean indicating whether the two System.Object are equal.
     *
     * @param value1 The unsigned int value to check for equality.
     * @param value2 The second object.
     * @return Value indicating whether ints are equal.
     */
    public static boolean areEqual(long value1, Object value2)
    {
        checkRange(value1);
        // Unlike compare, a null or wrong-typed object gives false instead of throwing, though
        // value1 is still range-checked first.
        if (value2 == null || (value2.getClass() != Long.class && value2.getClass() != Integer.class)) {
            return false;
        }
        return (IntegerHelper.toUInt32(value2) == value1);
    }

    /**
     * Converts to int32.
     */
    public static int toInt32(long value)
    {
        // Values above Integer.MAX_VALUE wrap to negative: 3000000000 becomes -1294967296 and
        // 4294967295 becomes -1.
        checkRange(value);
        return (int)value;
    }

    /**
     * Returns the TypeCode for integer type.
     */
    public static int getTypeCode()
    {
        return TypeCode.UINT32;
    }

    /**
     * Converts the specified string representation of a number to its 32-bit unsigned
     * integer equivalent.  A return value indicates whether the conversion succeeded
     * or failed.
     * @param s A string representation of a number.
     * @param radix The base of the number in s: 2, 8, 10 or 16.
     * @param provider An object that provides culture-specific parsing information
     * about the formatting of the parsed string.
     * @param result When this method returns, contains the 32-bit unsigned integer
     * value equivalent to the number contained in s if the conversion succeeded.
     * @return If parsing succeeded, returns true; otherwise returns false.
     */
    public static boolean tryParse(String s, int radix, FormatProvider provider, long[] result)
    {
        try
        {
            // ComparerException and ConversionException give false with result[0] left unchanged.
            // Any other exception propagates.
            result[0] = parse(s, radix, provider);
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
     * Converts the specified string representation of a number to its 32-bit unsigned
     * integer equivalent.  A return value indicates whether the conversion succeeded
     * or failed.
     * @param s A string representation of a number.
     * @param result When this method returns, contains the 32-bit unsigned integer
     * value equivalent to s if the conversion succeeded.
     * @return If parsing succeeded, returns true; otherwise returns false.
     */
    public static boolean tryParse(String s, long[] result)
    {
        return tryParse(s, 10,
            NumberFormatInfo.getInvariantInfo(), result);
    }

    /**
     * Converts the specified string representation of a number to its 32-bit unsigned
     * integer equivalent.
     * @param s A string representation of a number.
     * @return A 32-bit unsigned integer value equivalent to s.
     */
    public static long parse(String s)
    {
        return UInt32Parser.parse(s);
    }

    /**
     * Converts the specified string representation of a number to its 32-bit unsigned
     * integer equivalent using the specified culture-specific format information.
     * @param s A string representation of a number.
     * @param provider An object that provides culture-specific parsing information
     * about the formatting of the parsed string.
     * @return A 32-bit unsigned integer value equivalent to s.
     */
    public static long parse(String s, FormatProvider provider)
    {
        return UInt32Parser.parse(s, provider);
    }

    /**
     * Converts the specified string representation of a number in an specified base
     * to its 32-bit unsigned integer equivalent.
     * @param s A string representation of a number.
     * @param radix  The base number of <strong>s</strong>.
     * @return A 32-bit unsigned integer value equivalent to s.
     */
    public static long parse(String s, int radix)
    {
        return UInt32Parser.parse(s, radix);
    }

    /**
     * Converts the specified string representation of a number using the specified culture- and number-style-specific format information to its 32-bit unsigned
     * integer equivalent.
     * @param s A string representation of a number.
     * @param provider An object that provides culture-specific parsing information
     * about the formatting of the parsed string.
     * @param radix  The base number of <strong>s</strong>.
     * @return A 32-bit unsigned integer value equivalent to s.
     */
    public static long parse(String s, int radix, FormatProvider provider)
    {
        return UInt32Parser.parse(s, radix, provider);
    }

    /**
     * Converts the numeric value of the value object to its equivalent 32-bit unsigned
     * integer string representation.
     */
    public static String formatValue(long value)
    {
        // Unlike compare and areEqual, the formatValue overloads do not range-check value.
        return NumberFormatter.format(null, value, NumberFormatInfo.getInvariantInfo());
    }

    /**
     * Converts the numeric value of the value object to its equivalent 32-bit unsigned
     * integer string representation using the specified culture-specific format
     * information.
     */
    public static String formatValue(long value, FormatProvider provider)
    {
        return NumberFormatter.format(null, value, provider);
    }

    /**
     * Converts the numeric value of the value object to its equivalent 32-bit unsigned
     * integer string representation using the specified format string.
     */
    public static String formatValue(long value, String format)
    {
        return NumberFormatter.format(format, value, NumberFormatInfo.getInvariantInfo());
    }

    /**
     * Converts the numeric value of the value object to its equivalent 32-bit unsigned
     * integer string representation using the specified format string and the specified
     * culture-specific format information.
     */
    public static String formatValue(long value, String format, FormatProvider provider)
    {
        return NumberFormatter.format(format, value, provider);
    }

    private static void checkRange(long value)
    {
        // Shared by every checked entry point. The exception carries no message.
        if (value > MAX_VALUE || value < MIN_VALUE)
            throw new ConversionException();
    }
}

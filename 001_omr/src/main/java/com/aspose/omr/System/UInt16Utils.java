package com.aspose.omr.System;

import com.aspose.omr.calendar.NumberFormatInfo;
import com.aspose.omr.flags.TypeAnnotation;
import com.aspose.omr.numbers.NumberFormatter;
import com.aspose.omr.numbers.UInt16Parser;

/**
 * A value type equivalent to System.UInt16 with
 * equivalent static methods
 */
@TypeAnnotation
public final class UInt16Utils
{
    /**
     * Max value
     */
    public static final int MAX_VALUE = 65535;

    /**
     * Min value
     */
    public static final int MIN_VALUE = 0;

    /**
     * Returns an integer value indicating the relationship of this Object to another Object.
     *
     * @param left  unsigned short.
     * @param right unsigned short
     * @return and integer value.
     */
    public static int compare(int left, int right)
    {
        // Values are held in int and must lie in 0 to 65535. An argument outside that range throws
        // ConversionException instead of being ordered.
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
     * @param value1 unsigned short - 1 value.
     * @param value2 The object to be checked for equality.
     * @return and integer value.
     * @throws ArgumentException if value2 is neither an Integer nor a Short.
     */
    public static int compare(int value1, Object value2)
    {
        checkRange(value1);
        // A null object orders below every value.
        if (value2 == null)
            return 1;

        // Only an exact Integer or Short is accepted. Any other type throws ArgumentException.
        if (value2.getClass() == Integer.class || value2.getClass() == Short.class)
        {
            final int uInt2 = IntegerHelper.toUInt16(value2);
            if (value1 < uInt2)
                return -1;
            if (value1 > uInt2)
                return 1;
            return 0;
        }

        throw new ArgumentException("Object must be of type Int16");
    }

    /**
     * Returns a Boolean indicating whether the two System.Object are equal.
     *
     * @param left  The unsigned short - 1 value to check for equality.
     * @param right The unsigned short - 2 value.
     * @return Value indicating whether ints are equal.
     */
    public static boolean areEqual(int left, int right)
    {
        checkRange(left);
        checkRange(right);
        return (left == right);
    }

    /**
     * Returns a Boolean indicating whether the two System.Object are equal.
     *
     * @param value1 The unsigned short value to check for equality.
     * @param value2 The second object.
     * @return Value indicating whether ints are equal.
     */
    public static boolean areEqual(int value1, Object value2)
    {
        checkRange(value1);
        // A null or wrong-typed object gives false instead of throwing, though value1 is still
        // range-checked first.
        if (value2 == null || (value2.getClass() != Integer.class && value2.getClass() != Short.class)) {
            return false;
        }
        return (IntegerHelper.toUInt16(value2) == value1);
    }

    /**
     * Converts to UInt16.
     */
    public static int toUInt16(int value)
    {
        // Returns its argument unchanged, so the only effect is the range check.
        checkRange(value);
        return value;
    }

    /**
     * Returns TypeCode
     */
    public static int getTypeCode()
    {
        return TypeCode.UINT16;
    }

    /**
     * Converts the specified string representation of a number to its 16-bit unsigned
     * integer equivalent.
     * @param s A string representation of a number.
     * @return A 16-bit unsigned integer value equivalent to s.
     */
    public static int parse(String s)
    {
        return UInt16Parser.parse(s);
    }

    /**
     * Converts the specified string representation of a number in an specified base
     * to its 16-bit unsigned integer equivalent.
     * @param s A string representation of a number.
     * @param radix  The base number of <strong>s</strong>.
     * @return A 16-bit unsigned integer value equivalent to s.
     */
    public static int parse(String s, int radix)
    {
        return UInt16Parser.parse(s, radix);
    }

    /**
     * Converts the specified string representation of a number using the specified culture- and
     * number-style-specific format information to its 16-bit unsigned
     * integer equivalent.
     * @param s A string representation of a number.
     * @param provider An object that provides culture-specific parsing information
     * about the formatting of the parsed string.
     * @return A 16-bit unsigned integer value equivalent to s.
     */
    public static int parse(String s, FormatProvider provider)
    {
        return UInt16Parser.parse(s, provider);
    }

    /**
     * Converts the specified string representation of a number using the specified culture- and
     * number-style-specific format information in an specified base
     * to its 16-bit unsigned integer equivalent.
     * @param s A string representation of a number.
     * @param radix  The base number of <strong>s</strong>.
     * @param provider An object that provides culture-specific parsing information
     * about the formatting of the parsed string.
     * @return A 16-bit unsigned integer value equivalent to s.
     */
    public static int parse(String s, int radix, FormatProvider provider)
    {
        return UInt16Parser.parse(s, radix, provider);
    }

    /**
     * Converts the specified string representation of a number to its 16-bit unsigned
     * integer equivalent.  A return value indicates whether the conversion succeeded
     * or failed.
     * @param s A string representation of a number.
     * @param radix The base of the number in s: 2, 8, 10 or 16.
     * @param provider An object that provides culture-specific parsing information
     * about the formatting of the parsed string.
     * @param result When this method returns, contains the 16-bit unsigned integer
     * value equivalent to the number contained in s if the conversion succeeded or
     * 0 if it did not.
     * @return If parsing succeeded, returns true; otherwise returns false.
     */
    public static boolean tryParse(String s, int radix, FormatProvider provider, int[] result)
    {
        try
        {
            // Every exception is caught and result[0] is reset to 0. The UInt32Utils and
            // Int64Utils versions instead catch two types and leave result[0] unchanged.
            result[0] = parse(s, radix, provider);
            return true;
        }
        catch (Exception ex)
        {
            result[0] = 0;
            return false;
        }
    }

    /**
     * Converts the specified string representation of a number to its 16-bit unsigned
     * integer equivalent.  A return value indicates whether the conversion succeeded
     * or failed.
     * @param s A string representation of a number.
     * @param result When this method returns, contains the 16-bit unsigned integer
     * value equivalent to s if the conversion succeeded or
     * 0 if it did not.
     * @return If parsing succeeded, returns true; otherwise returns false.
     */
    public static boolean tryParse(String s, int[] result)
    {
        return tryParse(s, 10,
            NumberFormatInfo.getInvariantInfo(), result);
    }

    /**
     * Converts the numeric value of the value object to its equivalent 16-bit unsigned
     * integer string representation.
     */
    public static String formatValue(int value)
    {
        // Unlike UInt32Utils, every formatValue overload range-checks first, so 70000 or -1 throws
        // ConversionException.
        checkRange(value);
        return NumberFormatter.format(null, value, NumberFormatInfo.getInvariantInfo());
    }

    /**
     * Converts the numeric value of the value object to its equivalent 16-bit unsigned
     * integer string representation using the specified culture-specific format
     * information.
     */
    public static String formatValue(int value, FormatProvider provider)
    {
        checkRange(value);
        return NumberFormatter.format(null, value, provider);
    }

    /**
     * Converts the numeric value of the value object to its equivalent 16-bit unsigned
     * integer string representation using the specified format string.
     */
    public static String format(int value, String format)
    {
        return formatValue(value, format);
    }

    public static String formatValue(int value, String format)
    {
        checkRange(value);
        return NumberFormatter.format(format, value, NumberFormatInfo.getInvariantInfo());
    }

    /**
     * Converts the numeric value of the value object to its equivalent 16-bit unsigned
     * integer string representation using the specified format string and the specified
     * culture-specific format information.
     */
    public static String formatValue(int value, String format, FormatProvider provider)
    {
        checkRange(value);
        return NumberFormatter.format(format, value, provider);
    }

    private static void checkRange(int value)
    {
        if (value > MAX_VALUE || value < MIN_VALUE)
            throw new ConversionException();
    }
}

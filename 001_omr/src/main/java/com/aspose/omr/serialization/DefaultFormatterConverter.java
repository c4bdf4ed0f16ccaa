/*
 * convert picks a typed method by the target's native class. Every integral target goes through
 * integral, which turns booleans, chars, numbers and strings into a long and checks its range.
 * Types outside the table pass through only when the value already has that type; anything else
 * throws ClassCastException.
 */
package com.aspose.omr.serialization;

import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.Decimal;
import com.aspose.omr.System.NetType;

/**
 * Converts with the invariant rules: numbers convert to each other (checked, so a value out of
 * the target's range throws ArithmeticException), strings are parsed, booleans map to 1 and 0.
 * Dates and decimals convert only from values that already have that type.
 */
public class DefaultFormatterConverter implements FormatterConverter
{
    public Object convert(Object value, NetType type)
    {
        if (value == null)
            throw new com.aspose.omr.System.ArgumentNullException("value");
        // Both primitive and boxed classes match, so either form of NetType works.
        Class c = type.getNativeClass();
        if (c == boolean.class || c == Boolean.class)
            return toBoolean(value);
        if (c == byte.class || c == Byte.class)
            return toByte(value);
        if (c == char.class || c == Character.class)
            return toChar(value);
        if (c == short.class || c == Short.class)
            return toShort(value);
        if (c == int.class || c == Integer.class)
            return toInt(value);
        if (c == long.class || c == Long.class)
            return toLong(value);
        if (c == float.class || c == Float.class)
            return toFloat(value);
        if (c == double.class || c == Double.class)
            return toDouble(value);
        if (c == String.class)
            return toStringValue(value);
        // Reached for targets with no branch above, such as dates and decimals, which are returned
        // only when the value already is one.
        if (c.isInstance(value))
            return value;
        throw new ClassCastException("Cannot convert " + value.getClass().getName() + " to " + c.getName());
    }

    private static long integral(Object value, long min, long max)
    {
        // Doubles and floats round by Math.round, other Numbers use longValue, and strings must be
        // whole numbers, so "3.5" throws NumberFormatException.
        long result;
        if (value instanceof Boolean)
            result = ((Boolean) value) ? 1 : 0;
        else if (value instanceof Character)
            result = (Character) value;
        else if (value instanceof Double || value instanceof Float)
            result = Math.round(((Number) value).doubleValue());
        else if (value instanceof Number)
            result = ((Number) value).longValue();
        else
            result = Long.parseLong(value.toString().trim());
        // The check comes after rounding: for a byte, 255.4 rounds to 255 and passes, while 255.6
        // rounds to 256 and throws.
        if (result < min || result > max)
            throw new ArithmeticException("Value was either too large or too small.");
        return result;
    }

    public boolean toBoolean(Object value)
    {
        if (value instanceof Boolean)
            return (Boolean) value;
        if (value instanceof Number)
            return ((Number) value).doubleValue() != 0;
        String s = value.toString().trim();
        if (s.equalsIgnoreCase("true"))
            return true;
        if (s.equalsIgnoreCase("false"))
            return false;
        throw new IllegalArgumentException("String was not recognized as a valid Boolean.");
    }

    public byte toByte(Object value)
    {
        // Checked against 0 to 255 but returned as a signed byte, so 200 comes back as -56; mask
        // with 0xff to get 200.
        return (byte) integral(value, 0, 255);
    }

    public char toChar(Object value)
    {
        // A one-character string gives its character, so "7" gives '7', not char 7; a longer
        // string such as "65" is parsed as a number and gives char 65.
        if (value instanceof String && ((String) value).length() == 1)
            return ((String) value).charAt(0);
        return (char) integral(value, Character.MIN_VALUE, Character.MAX_VALUE);
    }

    public DateTimeTicks toDateTime(Object value)
    {
        // No conversion is done; any value that is not a DateTimeTicks throws ClassCastException.
        return (DateTimeTicks) value;
    }

    public Decimal toDecimal(Object value)
    {
        return (Decimal) value;
    }

    public double toDouble(Object value)
    {
        if (value instanceof Number)
            return ((Number) value).doubleValue();
        if (value instanceof Boolean)
            return ((Boolean) value) ? 1 : 0;
        // Parsed with Java's own number format, which uses a dot for the decimal point in every
        // locale.
        return Double.parseDouble(value.toString().trim());
    }

    public short toShort(Object value)
    {
        return (short) integral(value, Short.MIN_VALUE, Short.MAX_VALUE);
    }

    public int toInt(Object value)
    {
        return (int) integral(value, Integer.MIN_VALUE, Integer.MAX_VALUE);
    }

    public long toLong(Object value)
    {
        return integral(value, Long.MIN_VALUE, Long.MAX_VALUE);
    }

    public byte toSByte(Object value)
    {
        return (byte) integral(value, Byte.MIN_VALUE, Byte.MAX_VALUE);
    }

    public float toFloat(Object value)
    {
        // Narrowing can lose precision, and values beyond float range become infinity instead of
        // throwing.
        return (float) toDouble(value);
    }

    public String toStringValue(Object value)
    {
        return value.toString();
    }

    /**
     * Returns the unsigned 32-bit value in the bits of an int; an int is taken as those bits.
     */
    public int toUnsignedInt(Object value)
    {
        // An Integer passes bit for bit, so -1 stands for 4294967295; other values must lie in 0
        // to 4294967295, and the upper half of that range comes back as negative ints.
        if (value instanceof Integer)
            return (Integer) value;
        return (int) integral(value, 0, 0xFFFFFFFFL);
    }

    /**
     * Returns the unsigned 64-bit value in the bits of a long; a long is taken as those bits.
     */
    public long toUnsignedLong(Object value)
    {
        // Long and BigInteger give their low 64 bits unchecked; strings may go up to
        // 18446744073709551615.
        if (value instanceof Long || value instanceof java.math.BigInteger)
            return ((Number) value).longValue();
        if (value instanceof String)
            return Long.parseUnsignedLong(((String) value).trim());
        // Other values are capped at Long.MAX_VALUE and must not be negative, so an Integer -1
        // throws.
        return integral(value, 0, Long.MAX_VALUE);
    }

    /**
     * Like toLong, but a number out of range wraps instead of throwing.
     */
    public long toLongUnchecked(Object value)
    {
        // Integral Numbers take longValue directly; doubles and floats still go through toLong,
        // which rounds and checks them.
        if (value instanceof Number && !(value instanceof Double || value instanceof Float))
            return ((Number) value).longValue();
        return toLong(value);
    }
}

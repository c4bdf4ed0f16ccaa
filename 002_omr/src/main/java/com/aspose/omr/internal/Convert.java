package com.aspose.omr.internal;

import com.aspose.omr.retro.net.sf.retrotranslator.runtime.java.lang.Enum_;
import net.sf.retrotranslator.runtime.java.lang._Double;
import net.sf.retrotranslator.runtime.java.lang._Integer;

public class Convert
{
    private static Convert.TypeCode getTypeCode(Object value)
    {
        for (Convert.TypeCode t : Convert.TypeCode.getAllTypes())
        {
            if (Convert.TypeCode.getType(t).equals(value.getClass()))
                return t;
        }
        return Convert.TypeCode.objectType;
    }

    ///#region ToBoolean

    public static boolean toBoolean(Object value, IFormatProvider provider)
    {
        if (value == null)
            return false;
        Convert.TypeCode code = getTypeCode(value);
        switch (code.ordinal())
        {
            case 0: // booleanType
                return toBoolean((Boolean)value);
            case 1: // charType
                return toBoolean((Character)value);
            case 2: // byteType
                return toBoolean((Byte)value);
            case 3: // shortType
                return toBoolean((Short)value);
            case 4: // intType
                return toBoolean((Integer)value);
            case 5: // longType
                return toBoolean((Long)value);
            case 6: // floatType
                return toBoolean((Float)value);
            case 7: // doubleType
                return toBoolean((Double)value);
            case 8: // decimalType
                return toBoolean((Decimal)value);
            case 10: // dateTimeType
                return toBoolean((DateTime)value);
            case 9: // stringType
                return toBoolean((String)value, provider);
            default:
                return ((IConvertible)value).toBoolean(provider);
        }
    }

    public static boolean toBoolean(java.lang.Boolean value) { return value; }

    public static boolean toBoolean(java.lang.Byte value) { return value.byteValue() != 0; }

    public static boolean toBoolean(Character value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "Character", "Boolean"));
    }

    public static boolean toBoolean(DateTime value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "DateTime", "Boolean"));
    }

    public static boolean toBoolean(java.lang.Short value) { return value.shortValue() != 0; }

    public static boolean toBoolean(java.lang.Integer value) { return value.intValue() != 0; }

    public static boolean toBoolean(java.lang.Long value) { return value.longValue() != 0L; }

    public static boolean toBoolean(java.lang.Float value) { return value.floatValue() != 0.0F; }

    public static boolean toBoolean(java.lang.Double value) { return value.doubleValue() != 0.0; }

    public static boolean toBoolean(Decimal value) { return !value.isEqualTo(Decimal.ZERO); }

    public static boolean toBoolean(String value, IFormatProvider provider)
    {
        if (value == null)
            return false;
        return BooleanStrings.parseBoolean(value);
    }


    ///#endregion

    ///#region ToChar
    public static char toChar(Object value, IFormatProvider provider)
    {
        if (value == null)
            return '\u0000';
        Convert.TypeCode code = getTypeCode(value);
        switch (code.ordinal())
        {
            case 0: // booleanType
                return toChar((Boolean)value);
            case 1: // charType
                return toChar((Character)value);
            case 2: // byteType
                return toChar((Byte)value);
            case 3: // shortType
                return toChar((Short)value);
            case 4: // intType
                return toChar((Integer)value);
            case 5: // longType
                return toChar((Long)value);
            case 6: // floatType
                return toChar((Float)value);
            case 7: // doubleType
                return toChar((Double)value);
            case 8: // decimalType
                return toChar((Decimal)value);
            case 10: // dateTimeType
                return toChar((DateTime)value);
            case 9: // stringType
                return toChar((String)value, provider);
            default:
                return ((IConvertible)value).toChar(provider);
        }
    }

    public static char toChar(Boolean value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "Boolean", "Char"));
    }

    public static char toChar(Character value) { return value; }

    public static char toChar(java.lang.Byte value) { return (char)(value.byteValue() & 0xff); }

    public static char toChar(java.lang.Short value)
    {
        if (value.shortValue() < 0)
            throw new OverflowException("Value was either too large or too small for a character.");
        return (char)value.shortValue();
    }

    public static char toChar(java.lang.Integer value)
    {
        if (value.intValue() >= 0 && value.intValue() <= 65535)
            return (char)value.intValue();
        throw new OverflowException("Value was either too large or too small for a character.");
    }

    public static char toChar(java.lang.Long value)
    {
        if (value >= 0L && value <= 65535L)
            return (char)value.longValue();
        throw new OverflowException("Value was either too large or too small for a character.");
    }

    public static char toChar(java.lang.Float value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "Float", "Char"));
    }

    public static char toChar(java.lang.Double value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "Double", "Char"));
    }

    public static char toChar(Decimal value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "Decimal", "Char"));
    }

    public static char toChar(DateTime value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "DateTime", "Char"));
    }

    public static char toChar(String value, IFormatProvider provider)
    {
        if (value == null)
            throw new ArgumentNullException("value");
        if (value.length() != 1)
            throw new FormatException("String must be exactly one character long.");
        return value.charAt(0);
    }

    ///#endregion

    ///#region ToByte
    public static byte toByte(Object value, IFormatProvider provider)
    {
        if (value == null)
            return 0;
        Convert.TypeCode code = getTypeCode(value);
        switch (code.ordinal())
        {
            case 0: // booleanType
                return toByte((Boolean)value);
            case 1: // charType
                return toByte((Character)value);
            case 2: // byteType
                return toByte((Byte)value);
            case 3: // shortType
                return toByte((Short)value);
            case 4: // intType
                return toByte((Integer)value);
            case 5: // longType
                return toByte((Long)value);
            case 6: // floatType
                return toByte((Float) value);
            case 7: // doubleType
                return toByte((Double)value);
            case 8: // decimalType
                return toByte((Decimal)value);
            case 10: // dateTimeType
                return toByte((DateTime)value);
            case 9: // stringType
                return toByte((String)value, provider);
            default:
                return ((IConvertible)value).toByte(provider);
        }
    }

    public static byte toByte(Boolean value) { return (byte)(value.booleanValue() ? 1 : 0); }

    public static byte toByte(java.lang.Byte value) { return value; }

    public static byte toByte(Character value)
    {
        if (value.charValue() > '\u00ff')
            throw new OverflowException("Value was either too large or too small for an unsigned byte.");
        return (byte)(value.charValue() & 0xff);
    }

    public static byte toByte(Short value)
    {
        if (value.shortValue() >= 0 && value.shortValue() <= 255)
            return (byte)(value.shortValue() & 0xff);
        throw new OverflowException("Value was either too large or too small for an unsigned byte.");
    }

    public static byte toByte(java.lang.Integer value)
    {
        if (value.intValue() >= 0 && value.intValue() <= 255)
            return (byte)(value.intValue() & 0xff);
        throw new OverflowException("Value was either too large or too small for an unsigned byte.");
    }

    public static byte toByte(java.lang.Long value)
    {
        if (value >= 0L && value <= 255L)
            return (byte)(value & 0xffL);
        throw new OverflowException("Value was either too large or too small for an unsigned byte.");
    }

    public static byte toByte(Float value) { return toByte(_Double.valueOf(value.floatValue())); }

    public static byte toByte(java.lang.Double value) { return toByte(_Integer.valueOf(toInt32(value))); }

    public static byte toByte(Decimal value) { return toByte(_Integer.valueOf(toInt32(value))); }

    public static byte toByte(String value, IFormatProvider provider)
    {
        if (value == null)
            return 0;
        return (byte)(ByteParser.parseByte(value, 7, provider) & 0xff);
    }

    public static byte toByte(DateTime value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "DateTime", "Byte"));
    }

    ///#endregion

    ///#region ToInt16
    public static short toInt16(Object value, IFormatProvider provider)
    {
        if (value == null)
            return 0;
        Convert.TypeCode code = getTypeCode(value);
        switch (code.ordinal())
        {
            case 0: // booleanType
                return toInt16((Boolean) value);
            case 1: // charType
                return toInt16((Character) value);
            case 2: // byteType
                return toInt16((Byte) value);
            case 3: // shortType
                return toInt16((Short) value);
            case 4: // intType
                return toInt16((Integer) value);
            case 5: // longType
                return toInt16((Long) value);
            case 6: // floatType
                return toInt16((Float) value);
            case 7: // doubleType
                return toInt16((Double) value);
            case 8: // decimalType
                return toInt16((Decimal) value);
            case 10: // dateTimeType
                return toInt16((DateTime) value);
            case 9: // stringType
                return toInt16((String) value, provider);
            default:
                return ((IConvertible)value).toInt16(provider);
        }
    }

    public static short toInt16(java.lang.Boolean value) { return (short)(value.booleanValue() ? 1 : 0); }

    public static short toInt16(Character value)
    {
        if (value.charValue() > '\u7fff')
            throw new OverflowException("Value was either too large or too small for an Int16.");
        return (short)value.charValue();
    }

    public static short toInt16(Byte value) { return (short)(value.byteValue() & 0xff); }

    public static short toInt16(java.lang.Integer value)
    {
        if (value.intValue() >= -32768 && value.intValue() <= 32767)
            return value.shortValue();
        throw new OverflowException("Value was either too large or too small for an Int16.");
    }

    public static short toInt16(Short value) { return value; }

    public static short toInt16(java.lang.Long value)
    {
        if (value >= -32768L && value <= 32767L)
            return value.shortValue();
        throw new OverflowException("Value was either too large or too small for an Int16.");
    }

    public static short toInt16(Float value) { return toInt16(_Double.valueOf(value.floatValue())); }

    public static short toInt16(java.lang.Double value) { return toInt16(_Integer.valueOf(toInt32(value))); }

    public static short toInt16(Decimal value) { return toInt16(_Integer.valueOf(toInt32(value))); }

    public static short toInt16(String value, IFormatProvider provider)
    {
        if (value == null)
            return 0;
        return NumberParser.parseInt16(value, 7, provider);
    }

    public static short toInt16(DateTime value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "DateTime", "Int16"));
    }

    ///#endregion

    ///#region ToInt32
    public static int toInt32(Object value)
    {
        return toInt32(value, CultureInfo.getCurrentCulture());
    }

    public static int toInt32(Object value, IFormatProvider provider)
    {
        if (value == null)
            return 0;
        Convert.TypeCode code = getTypeCode(value);
        switch (code.ordinal())
        {
            case 0: // booleanType
                return toInt32((Boolean) value);
            case 1: // charType
                return toInt32((Character) value);
            case 2: // byteType
                return toInt32((Byte) value);
            case 3: // shortType
                return toInt32((Short) value);
            case 4: // intType
                return toInt32((Integer) value);
            case 5: // longType
                return toInt32((Long) value);
            case 6: // floatType
                return toInt32((Float) value);
            case 7: // doubleType
                return toInt32((Double) value);
            case 8: // decimalType
                return toInt32((Decimal) value);
            case 10: // dateTimeType
                return toInt32((DateTime) value);
            case 9: // stringType
                return toInt32((String) value, provider);
            default:
                return ((IConvertible)value).toInt32(provider);
        }
    }

    public static int toInt32(java.lang.Boolean value) { return value.booleanValue() ? 1 : 0; }

    public static int toInt32(Character value) { return value.charValue(); }

    public static int toInt32(Byte value) { return value.byteValue() & 0xff; }

    public static int toInt32(Short value) { return value.shortValue(); }

    public static int toInt32(java.lang.Integer value) { return value; }

    public static int toInt32(java.lang.Long value)
    {
        if (value >= -2147483648L && value <= 2147483647L)
            return value.intValue();
        throw new OverflowException("Value was either too large or too small for an Int32.");
    }

    public static int toInt32(Float value) { return toInt32(_Double.valueOf(value.floatValue())); }

    public static int toInt32(java.lang.Double value)
    {
        // rounds half to even
        if (value >= 0)
        {
            if (value < 2147483647.5)
            {
                int result = value.intValue();
                double dif = value - (double)result;
                if (dif > 0.5 || dif == 0.5 && (result & 0x1) != 0)
                    result++;
                return result;
            }
        }
        else
        {
            if (value >= -2147483648.5)
            {
                int result = value.intValue();
                double dif = value - (double)result;
                if (dif < -0.5 || dif == -0.5 && (result & 0x1) != 0)
                    result--;
                return result;
            }
        }
        throw new OverflowException("Value was either too large or too small for an Int32.");
    }

    public static int toInt32(Decimal value) { return toInt32(_Double.valueOf(Decimal.toDouble(value))); }

    public static int toInt32(String value, IFormatProvider provider)
    {
        if (value == null)
            return 0;
        return NumberParser.parseInt32(value, 7, provider);
    }

    public static int toInt32(DateTime value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "DateTime", "Int32"));
    }

    ///#endregion

    ///#region ToInt64
    public static long toInt64(Object value)
    {
        return toInt64(value, CultureInfo.getCurrentCulture());
    }

    public static long toInt64(Object value, IFormatProvider provider)
    {
        if (value == null)
            return 0;
        Convert.TypeCode code = getTypeCode(value);
        switch (code.ordinal())
        {
            case 0: // booleanType
                return toInt64((Boolean) value);
            case 1: // charType
                return toInt64((Character) value);
            case 2: // byteType
                return toInt64((Byte) value);
            case 3: // shortType
                return toInt64((Short)value);
            case 4: // intType
                return toInt64((Integer) value);
            case 5: // longType
                return toInt64((Long) value);
            case 6: // floatType
                return toInt64((Float) value);
            case 7: // doubleType
                return toInt64((Double) value);
            case 8: // decimalType
                return toInt64((Decimal) value);
            case 10: // dateTimeType
                return toInt64((DateTime) value);
            case 9: // stringType
                return toInt64((String) value, provider);
            default:
                return ((IConvertible)value).toInt64(provider);
        }
    }

    public static long toInt64(java.lang.Boolean value) { return value.booleanValue() ? 1L : 0L; }

    public static long toInt64(Character value) { return value.charValue(); }

    public static long toInt64(Byte value) { return value.byteValue() & 0xff; }

    public static long toInt64(Short value) { return value.shortValue(); }

    public static long toInt64(java.lang.Integer value) { return value.intValue(); }

    public static long toInt64(java.lang.Long value) { return value; }

    public static long toInt64(Float value) { return toInt64(_Double.valueOf(value.floatValue())); }

    public static long toInt64(java.lang.Double value)
    {
        if (value > java.lang.Double.valueOf(Long.MAX_VALUE) || value < java.lang.Double.valueOf(Long.MIN_VALUE))
            throw new OverflowException();
        return _Double.valueOf(MathUtil.roundHalfEven(value)).longValue();
    }

    public static long toInt64(Decimal value)
    {
        if (value == null)
            return 0L;

        if (Decimal.compare(value, Decimal.fromInt64(Long.MAX_VALUE)) <= 0 &&
            Decimal.compare(value, Decimal.fromInt64(Long.MIN_VALUE)) >= 0)
            return toInt64(_Double.valueOf(Decimal.toDouble(value)));
        throw new OverflowException();
    }

    public static long toInt64(String value, IFormatProvider provider)
    {
        if (value == null)
            return (long)0;
        Decimal valNum = Decimal.parse(value);

        if (Decimal.compare(valNum, Decimal.fromInt64(Long.MAX_VALUE)) <= 0 &&
            Decimal.compare(valNum, Decimal.fromInt64(Long.MIN_VALUE)) >= 0)
            return NumberParser.parseLong(value, 7, provider);
        throw new OverflowException();
    }

    public static long toInt64(DateTime value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "DateTime", "Int64"));
    }

    ///#endregion

    ///#region ToSingle
    public static float toSingle(Object value)
    {
        return toSingle(value, CultureInfo.getCurrentCulture());
    }

    public static float toSingle(Object value, IFormatProvider provider)
    {
        if (value == null)
            return (float)0;
        Convert.TypeCode code = getTypeCode(value);
        switch (code.ordinal())
        {
            case 0: // booleanType
                return toSingle((Boolean) value);
            case 1: // charType
                return toSingle((Character) value);
            case 2: // byteType
                return toSingle((Byte) value);
            case 3: // shortType
                return toSingle((Short) value);
            case 4: // intType
                return toSingle((Integer) value);
            case 5: // longType
                return toSingle((Long) value);
            case 6: // floatType
                return toSingle((Float) value);
            case 7: // doubleType
                return toSingle((Double) value);
            case 8: // decimalType
                return toSingle((Decimal) value);
            case 10: // dateTimeType
                return toSingle((DateTime) value);
            case 9: // stringType
                return toSingle((String) value, provider);
            default:
                return ((IConvertible)value).toSingle(provider);
        }
    }

    public static float toSingle(java.lang.Byte value) { return value.byteValue() & 0xff; }

    public static float toSingle(Character value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "Character", "Single"));
    }

    public static float toSingle(java.lang.Short value) { return value.shortValue(); }

    public static float toSingle(java.lang.Integer value) { return value.intValue(); }

    public static float toSingle(java.lang.Long value) { return value.longValue(); }

    public static float toSingle(Float value) { return value; }

    public static float toSingle(java.lang.Double value) { return value.floatValue(); }

    public static float toSingle(Decimal value) { return value.toSingle(null); }

    public static float toSingle(String value, IFormatProvider provider)
    {
        if (value == null)
            return 0.0F;
        return NumberParser.parseSingle(value, 231, provider);
    }

    public static float toSingle(java.lang.Boolean value) { return value.booleanValue() ? 1.0F : 0.0F; }

    public static float toSingle(DateTime value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "DateTime", "Single"));
    }

    ///#endregion

    ///#region ToDouble
    public static double toDouble(Object value)
    {
        return toDouble(value, CultureInfo.getCurrentCulture());
    }

    public static double toDouble(Object value, IFormatProvider provider)
    {
        if (value == null)
            return 0;
        Convert.TypeCode code = getTypeCode(value);
        switch (code.ordinal())
        {
            case 0: // booleanType
                return toDouble((Boolean) value);
            case 1: // charType
                return toDouble((Character) value);
            case 2: // byteType
                return toDouble((Byte) value);
            case 3: // shortType
                return toDouble((Short) value);
            case 4: // intType
                return toDouble((Integer) value);
            case 5: // longType
                return toDouble((Long) value);
            case 6: // floatType
                return toDouble((Float) value);
            case 7: // doubleType
                return toDouble((Double) value);
            case 8: // decimalType
                return toDouble((Decimal) value);
            case 10: // dateTimeType
                return toDouble((DateTime) value);
            case 9: // stringType
                return toDouble((String) value, provider);
            default:
                return ((IConvertible)value).toDouble(provider);
        }
    }

    public static double toDouble(java.lang.Byte value) { return value.byteValue() & 0xff; }

    public static double toDouble(java.lang.Short value) { return value.shortValue(); }

    public static double toDouble(Character value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "Character", "Double"));
    }

    public static double toDouble(java.lang.Integer value) { return value.intValue(); }

    public static double toDouble(java.lang.Long value) { return value.longValue(); }

    public static double toDouble(Float value) { return value.floatValue(); }

    public static double toDouble(java.lang.Double value) { return value; }

    public static double toDouble(Decimal value) { return Decimal.toDouble(value); }

    public static double toDouble(String value, IFormatProvider provider)
    {
        if (value == null)
            return 0.0;
        return NumberParser.parseDouble(value, 231, provider);
    }

    public static double toDouble(java.lang.Boolean value) { return value.booleanValue() ? 1 : 0; }

    public static double toDouble(DateTime value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "DateTime", "Double"));
    }

    ///#endregion

    ///#region ToDecimal

    public static Decimal toDecimal(Object value, IFormatProvider provider)
    {
        if (value == null)
            return Decimal.ZERO;
        Convert.TypeCode code = getTypeCode(value);
        switch (code.ordinal())
        {
            case 0: // booleanType
                return toDecimal((Boolean) value);
            case 1: // charType
                return toDecimal((Character) value);
            case 2: // byteType
                return toDecimal((Byte) value);
            case 3: // shortType
                return toDecimal((Short) value);
            case 4: // intType
                return toDecimal((Integer) value);
            case 5: // longType
                return toDecimal((Long) value);
            case 6: // floatType
                return toDecimal((Float) value);
            case 7: // doubleType
                return toDecimal((Double) value);
            case 8: // decimalType
                return toDecimal((Decimal) value);
            case 10: // dateTimeType
                return toDecimal((DateTime) value);
            case 9: // stringType
                return toDecimal((String) value, provider);
            default:
                return ((IConvertible)value).toDecimal(provider);
        }
    }

    public static Decimal toDecimal(java.lang.Boolean value) { return Decimal.fromInt32(value.booleanValue() ? 1 : 0); }

    public static Decimal toDecimal(Byte value) { return Decimal.fromByte(value.byteValue()); }

    public static Decimal toDecimal(Short value) { return Decimal.fromInt16(value.shortValue()); }

    public static Decimal toDecimal(Character value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "Character", "Decimal"));
    }

    public static Decimal toDecimal(DateTime value)
    {
        throw new InvalidCastError(String.format("Invalid cast from '%1$s' to '%2$s'.", "DateTime", "Decimal"));
    }

    public static Decimal toDecimal(java.lang.Integer value) { return Decimal.fromInt32(value.intValue()); }

    public static Decimal toDecimal(java.lang.Long value) { return Decimal.fromInt64(value.longValue()); }

    public static Decimal toDecimal(Float value) { return Decimal.fromSingle(value.floatValue()); }

    public static Decimal toDecimal(java.lang.Double value) { return Decimal.fromDouble(value.doubleValue()); }

    public static Decimal toDecimal(Decimal value) { return value; }

    public static Decimal toDecimal(Object value)
    {
        return value != null ? toDecimal(value, CultureInfo.getCurrentCulture()) : Decimal.ZERO;
    }

    public static Decimal toDecimal(String value, IFormatProvider provider)
    {
        if (value == null)
            return Decimal.ZERO;
        return Decimal.parse(value, 111, provider);
    }

    ///#endregion

    ///#region Base64
    /**
     * A static array that consists of the 64 base64 digits.
     */
    public static byte[] base64Alphabet = new byte[] { (byte)'A', (byte)'B', (byte)'C', (byte)'D', (byte)'E', (byte)'F', (byte)'G', (byte)'H', (byte)'I', (byte)'J', (byte)'K', (byte)'L', (byte)'M', (byte)'N', (byte)'O', (byte)'P', (byte)'Q', (byte)'R', (byte)'S', (byte)'T', (byte)'U', (byte)'V', (byte)'W', (byte)'X', (byte)'Y', (byte)'Z', (byte)'a', (byte)'b', (byte)'c', (byte)'d', (byte)'e', (byte)'f', (byte)'g', (byte)'h', (byte)'i', (byte)'j', (byte)'k', (byte)'l', (byte)'m', (byte)'n', (byte)'o', (byte)'p', (byte)'q', (byte)'r', (byte)'s', (byte)'t', (byte)'u', (byte)'v', (byte)'w', (byte)'x', (byte)'y', (byte)'z', (byte)'0', (byte)'1', (byte)'2', (byte)'3', (byte)'4', (byte)'5', (byte)'6', (byte)'7', (byte)'8', (byte)'9', (byte)'+', (byte)'/' };

    public static byte[] decodeBase64(String value) throws FormatException
    {
        byte[] buffer = Base64Decoder.decode(value);

        if (buffer == null)
            throw new FormatException("The string contains invalid characters");
        return buffer;
    }

    public static String encodeBase64(byte[] value)
    {
        if (value == null)
            throw new ArgumentNullException("inArray");
        return encodeBase64(value, 0, value.length);
    }

    public static String encodeBase64(byte[] value, int offset, int length)
    {
        // Do data validation.
        if (value == null)
            throw new ArgumentNullException("inArray");

        if (offset < 0 || length < 0)
            throw new ArgumentOutOfRangeException("offset < 0 || length < 0");

        if (offset > value.length - length)
            throw new ArgumentOutOfRangeException("offset + length > array.Length");


        byte[] retVal = encodeBase64Bytes(value, offset, length);
        return new String(retVal, java.nio.charset.StandardCharsets.US_ASCII);
    }

    static void encodeBase64Block(byte[] buffer, int bufferOffset, int bytesToEncode, byte[] output, int outOffset)
    {
        byte[] inArray = base64Alphabet;

        // Three input bytes become four 6-bit indexes into the alphabet.
        int b1 = buffer[bufferOffset] & 0xFF;
        int b2 = buffer[bufferOffset + 1] & 0xFF;
        int b3 = buffer[bufferOffset + 2] & 0xFF;

        // upper 6 bits of the first byte
        output[outOffset] = inArray[b1 >> 2];

        // lower 2 bits of the first byte and upper 4 bits of the second
        output[outOffset + 1] = inArray[((b1 << 4) & 0x30) | (b2 >> 4)];

        // lower 4 bits of the second byte and upper 2 bits of the third
        output[outOffset + 2] = inArray[((b2 << 2) & 0x3c) | (b3 >> 6)];

        // lower 6 bits of the third byte
        output[outOffset + 3] = inArray[b3 & 0x3f];
    }

    public static byte[] encodeBase64Bytes(byte[] input, int offset, int length)
    {
        int groupsOf3 = 3;
        int groupsOf4 = 4;
        int numGroups = length / 3;
        int numLeftOver = length % 3;
        int output_length = (length != 0) ? ((length + 2) / groupsOf3) * groupsOf4 : 0;
        byte[] output = new byte[output_length];
        int inCursor = offset;
        int outCursor = 0;

        for (int i = 0; i < numGroups; i++)
        {
            encodeBase64Block(input, inCursor, groupsOf3, output, outCursor);
            inCursor += groupsOf3;
            outCursor += groupsOf4;
        }
        byte[] inArray = base64Alphabet;

        // remaining bytes are encoded with '=' padding
        switch (numLeftOver)
        {
            case 1:
                {
                    int b1 = (input[inCursor] & 0xFF);
                    output[outCursor] = inArray[b1 >> 2];
                    output[outCursor + 1] = inArray[(b1 << 4) & 0x30];
                    output[outCursor + 2] = (byte)'=';
                    output[outCursor + 3] = (byte)'=';
                    break;
                }

            case 2:
                {
                    int b1 = (input[inCursor] & 0xFF);
                    int b2 = (input[inCursor + 1] & 0xFF);
                    output[outCursor] = inArray[b1 >> 2];
                    output[outCursor + 1] = inArray[((b1 << 4) & 0x30) | (b2 >> 4)];
                    output[outCursor + 2] = inArray[(b2 << 2) & 0x3c];
                    output[outCursor + 3] = (byte)'=';
                    break;
                }
        }
        return output;
    }
    ///#endregion

    /**
     * Types of Object that can be converted to basic types.
     */
    static final class TypeCode extends Enum_<TypeCode>
    {
        public static final Convert.TypeCode booleanType = new TypeCode("BooleanClass", 0, new Boolean[0].getClass().getComponentType());
        public static final Convert.TypeCode charType = new TypeCode("CharClass", 1, new Character[0].getClass().getComponentType());
        public static final Convert.TypeCode byteType = new TypeCode("ByteClass", 2, new Byte[0].getClass().getComponentType());
        public static final Convert.TypeCode shortType = new TypeCode("ShortClass", 3, new Short[0].getClass().getComponentType());
        public static final Convert.TypeCode intType = new TypeCode("IntClass", 4, new Integer[0].getClass().getComponentType());
        public static final Convert.TypeCode longType = new TypeCode("LongClass", 5, new Long[0].getClass().getComponentType());
        public static final Convert.TypeCode floatType = new TypeCode("FloatClass", 6, new Float[0].getClass().getComponentType());
        public static final Convert.TypeCode doubleType = new TypeCode("DoubleClass", 7, new Double[0].getClass().getComponentType());
        public static final Convert.TypeCode decimalType = new TypeCode("DecimalClass", 8, new Decimal[0].getClass().getComponentType());
        public static final Convert.TypeCode stringType = new TypeCode("StringClass", 9, new String[0].getClass().getComponentType());
        public static final Convert.TypeCode dateTimeType = new TypeCode("DateTimeClass", 10, new DateTime[0].getClass().getComponentType());
        public static final Convert.TypeCode objectType = new TypeCode("ObjectClass", 11, new Object[0].getClass().getComponentType());
        /**
         * Class determined by the enum value.
         */
        private final Class<?> type;

        /**
         * Returns the class that the given type code stands for.
         *
         * @param typeCode Type code to get the class of.
         * @return Class associated with the type code.
         */
        static Class getType(Convert.TypeCode typeCode) {
            return typeCode.type;
        }

        /**
         * Returns a copy of the values array of this enum.
         *
         * @return Cloned array of enum values.
         */
        public static TypeCode[] getAllTypes() {
            return allTypes.clone();
        }

        private static final TypeCode[] allTypes = new TypeCode[]{
                booleanType,
                charType,
                byteType,
                shortType,
                intType,
                longType,
                floatType,
                doubleType,
                decimalType,
                stringType,
                dateTimeType,
                objectType
        };

        private TypeCode(String name, int ordinal, Class type) {
            super(name, ordinal);
            this.type = type;
        }
    }
}

/*
 * Holds a fixed-range decimal number in an immutable BigDecimal, bounded by
 * ±79228162514264337593543950335. Values enter through the fromXxx factories, parse or
 * fromBigDecimal, which round the BigDecimal's scale and then pass it to the range-checking
 * constructor. Arithmetic, comparison and the IConvertible methods read that one field, and
 * arithmetic results pass through fromBigDecimal again. Equality and ordering use
 * BigDecimal.compareTo, so 1.0 and 1.00 are equal; toBits gives isEqual a second, byte-layout
 * comparison.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._Double;
import net.sf.retrotranslator.runtime.java.lang._Float;
import net.sf.retrotranslator.runtime.java.math._BigDecimal;

import java.math.BigDecimal;
import java.math.BigInteger;

public class Decimal extends TypedSlot implements IConvertible, IFormattable,
        Comparable {

    public static final Decimal MIN_VALUE;
    public static final Decimal MAX_VALUE;
    public static final Decimal NEG_ONE;
    public static final Decimal ONE;
    public static final Decimal ZERO;

    /**
     * Equals MAX_VALUE divided by 10 through divide, which gives 7922816251426433759354395033.5:
     * 29 digits at scale 1, which fromBigDecimal keeps unchanged.
     */
    private static Decimal MAX_TENTH;

    private BigDecimal value;

    static {
        // The bounds are built with the String constructor, which skips the range check. The
        // BigDecimal constructor reads MAX_VALUE.value and MIN_VALUE.value, so these two must be
        // assigned before any other construction in this block.
        MIN_VALUE = new Decimal("-79228162514264337593543950335");
        MAX_VALUE = new Decimal("79228162514264337593543950335");
        NEG_ONE = fromInt32(-1);
        ONE = fromInt32(1);
        ZERO = fromInt32(0);
        MAX_TENTH = quotient(MAX_VALUE, fromInt32(10));
    }

    public Decimal() {
        this(_BigDecimal.ZERO);
    }

    /**
     * Rejects values outside [MIN_VALUE, MAX_VALUE] with OverflowException and stores the scale
     * exactly as given; scale rounding happens only in the factories and fromBigDecimal.
     */
    public Decimal(BigDecimal value) {
        if (value.compareTo(MAX_VALUE.value) > 0
                || value.compareTo(MIN_VALUE.value) < 0)
            throw new OverflowException();
        this.value = value;
    }

    /**
     * Uses BigDecimal's own syntax and does no range check; a malformed string throws
     * NumberFormatException.
     */
    public Decimal(String s) {
        this.value = new BigDecimal(s);
    }

    /**
     * Every int lies inside the Decimal range, so the constructor's check always passes here; the
     * same holds for every long in fromInt64.
     */
    public static Decimal fromInt32(int value) {
        BigDecimal decimal = new BigDecimal(_BigDecimal
                .convertConstructorArguments(value));
        if (decimal.scale() > 10) {
            decimal = decimal.setScale(10, 4);
        }

        return new Decimal(decimal);
    }

    public static Decimal fromInt64(long value) {
        BigDecimal decimal = new BigDecimal(_BigDecimal
                .convertConstructorArguments(value));
        if (decimal.scale() > 19) {
            decimal = decimal.setScale(19, 4);
        }

        return new Decimal(decimal);
    }

    public static Decimal fromSingle(float value) {
        // Rejects NaN, both infinities, values at or above Float.MAX_VALUE and values below
        // -Float.MAX_VALUE; finite floats beyond the Decimal range still fail later in the
        // constructor.
        if (value >= Float.MAX_VALUE
                || value < -Float.MAX_VALUE
                || Float.isNaN(value)
                || FloatUtil.isNegativeInfinity(value)
                || FloatUtil.isPositiveInfinity(value))
            throw new OverflowException(
                    StringUtils.format(
                            "Value {0} is greater than Decimal.MaxValue or less than Decimal.MinValue",
                            new Object[] { _Float.valueOf(value) }));

        // new BigDecimal(float) widens to double and keeps the exact binary value, so 0.1f arrives
        // as a 27-digit unscaled value at scale 27.
        BigDecimal decimal = new BigDecimal(value);
        if (decimal.scale() > precision(decimal)) {
            // Values whose scale exceeds their digit count are rounded only above 7 digits, and
            // then capped at scale 28.
            if (precision(decimal) > 7) {
                decimal = decimal.setScale(
                        7 - (precision(decimal) - decimal.scale()), 4);
                if (decimal.scale() > 28) {
                    decimal = decimal.setScale(28, 4);
                }
            }
        } else if (precision(decimal) > 7) {
            decimal = decimal.setScale(
                    7 - (precision(decimal) - decimal.scale()), 4);
        }

        Decimal result = new Decimal(decimal);
        return Decimal.normalize(result);
    }

    public static Decimal fromDouble(double d) {
        // Screens out NaN and both infinities here; finite doubles whose magnitude exceeds the
        // Decimal range are caught by the range check after rounding.
        if (Double.isNaN(d) || DoubleUtils.isNegativeInfinity(d)
                || DoubleUtils.isPositiveInfinity(d) || d > Double.MAX_VALUE
                || d < -Double.MAX_VALUE)
            throw new OverflowException(
                    StringUtils.format(
                            "Value {0} is greater than Decimal.MaxValue or less than Decimal.MinValue",
                            new Object[] { _Double.valueOf(d) }));

        BigDecimal decimal = new BigDecimal(d);
        // Has the same shape as fromSingle but keeps 15 significant digits. The exact expansion of
        // 0.1 has as many digits as its scale, so it takes the else branch with scale 15, giving
        // 0.100000000000000 and then 0.1 after normalize.
        if (decimal.scale() > precision(decimal)) {
            if (precision(decimal) > 15) {
                decimal = decimal.setScale(
                        15 - (precision(decimal) - decimal.scale()), 4);
                if (decimal.scale() > 28) {
                    decimal = decimal.setScale(28, 4);
                }
            }
        } else if (precision(decimal) > 15) {
            decimal = decimal.setScale(
                    15 - (precision(decimal) - decimal.scale()), 4);
        }

        if (decimal.compareTo(MAX_VALUE.value) > 0
                || decimal.compareTo(MIN_VALUE.value) < 0)
            throw new OverflowException();

        Decimal result = new Decimal(decimal);
        return normalize(result);
    }

    /**
     * Counts the digits of the unscaled value without its sign. Zero counts as 1 digit, so the
     * result is at least 1; for example, -12.30 has unscaled value -1230 and gives 4.
     */
    private static int precision(BigDecimal decimal) {
        BigInteger digits = decimal.unscaledValue();
        boolean minus = digits.signum() == -1;
        String precision = digits.toString();
        int result = precision.length();
        return minus ? result - 1 : result;
    }

    /**
     * Lays the value out as four ints. The magnitude's unscaled integer is right-aligned in 12
     * bytes, with temp[11] least significant. bits[0] takes temp[8..11], bits[1] takes temp[4..7]
     * and bits[2] takes temp[0..3], each combined by BitConverter.readInt. bits[3] holds -128 in
     * byte 0 for negatives and the scale in byte 1. Example: -1.5 has magnitude 15 at scale 1, so
     * high is {0,0,0,15} and cr is {-128,1,0,0}.
     */
    public static int[] toBits(Decimal value) {
        int[] bits = new int[4];
        Decimal n = value;
        boolean negative = false;
        if (lessThan(value, ZERO)) {
            n = negate(value);
            negative = true;
        }

        BigDecimal decimal = n.value;
        int scale = decimal.scale();
        // A negative scale, as produced by rounding a large float, is multiplied out to scale 0 so
        // that the unscaled integer carries the whole value.
        if (scale < 0) {
            decimal = decimal.setScale(0);
            scale = 0;
        }

        // toByteArray is big-endian two's complement. The loop keeps at most the last 12 bytes, so
        // bytes above 96 bits, a leading sign byte among them, are dropped, and a shorter array
        // leaves the high end of temp zero.
        byte[] arr = decimal.unscaledValue().toByteArray();
        byte[] temp = new byte[12];
        int index = arr.length - 1;
        for (int k = temp.length - 1; k >= 0; k--) {
            temp[k] = arr[index--];
            if (index < 0)
                break;
        }

        byte[] cr = new byte[4];
        if (scale > 0) {
            cr[1] = (byte) scale;
        }

        if (negative)
            cr[0] = -128;

        byte[] high = new byte[4];
        byte[] middle = new byte[4];
        byte[] low = new byte[4];
        high[3] = temp[11];
        high[2] = temp[10];
        high[1] = temp[9];
        high[0] = temp[8];

        middle[3] = temp[7];
        middle[2] = temp[6];
        middle[1] = temp[5];
        middle[0] = temp[4];

        low[3] = temp[3];
        low[2] = temp[2];
        low[1] = temp[1];
        low[0] = temp[0];
        bits[0] = BitConverter.readInt(high, 0, false);
        bits[1] = BitConverter.readInt(middle, 0, false);
        bits[2] = BitConverter.readInt(low, 0, false);
        bits[3] = BitConverter.readInt(cr, 0, false);
        return bits;
    }

    /**
     * Drops trailing fractional zeros one scale step at a time while the plain text still contains
     * a decimal point, which toPlainString always writes as '.': 1.500 becomes 1.50, then 1.5.
     * 1.0 becomes 1, and the loop stops. setScale needs no rounding here because only zeros are removed.
     */
    public static Decimal normalize(Decimal value) {
        BigDecimal decimal = value.value;
        String plain = decimal.toPlainString();
        while (plain.endsWith("0") && plain.indexOf('.') != -1) {
            decimal = decimal.setScale(decimal.scale() - 1);
            plain = decimal.toPlainString();
        }

        return new Decimal(decimal);
    }

    public boolean isZero() {
        return this.isEqualTo(ZERO);
    }

    public static Decimal negate(Decimal value) {
        return new Decimal(value.value.negate());
    }

    /**
     * Returns null when either operand is null. The sum goes through fromBigDecimal, so 0.2 + 0.3
     * = 0.5, whose precision 1 equals its scale 1, is stored at scale 28.
     */
    public static Decimal add(Decimal value1, Decimal value2) {
        if (value1 == null || value2 == null)
            return null;
        return fromBigDecimal(value1.value.add(value2.value));
    }

    /**
     * Strips trailing zeros before hashing so that 1.0 and 1.00, which are equal under compareTo,
     * hash alike; every zero, whatever its scale, hashes to 0.
     */
    public int hashCode() {
        return this.value.signum() == 0 ? 0
                : _BigDecimal.stripTrailingZeros(this.value).hashCode();
    }

    public static Decimal plus(Decimal value1, Decimal value2) {
        return add(value1, value2);
    }

    public static Decimal quotient(Decimal value1, Decimal value2) {
        return divide(value1, value2);
    }

    public static float toFloat(Decimal value) {
        return value.value.floatValue();
    }

    public static double toDouble(Decimal value) {
        return value.value.doubleValue();
    }

    /**
     * Treats the byte as unsigned, so (byte) -1 becomes 255.
     */
    public static Decimal fromByte(byte value) {
        return fromInt32(value & 0xff);
    }

    public static Decimal fromInt16(short value) {
        return fromInt32(value);
    }

    public static Decimal ofInt32(int value) {
        return fromInt32(value);
    }

    public static Decimal ofInt64(long value) {
        return fromInt64(value);
    }

    public static Decimal ofSingle(float f) {
        return fromSingle(f);
    }

    public static Decimal ofDouble(double value) {
        return fromDouble(value);
    }

    public static boolean notEquals(Decimal value1, Decimal value2) {
        return !valueEquals(value1, value2);
    }

    /**
     * These comparison helpers answer false when either side is null, which makes notEquals(null,
     * x) true; isEqual and compare themselves have no null guard.
     */
    public static boolean valueEquals(Decimal value1, Decimal value2) {
        return value1 != null && value2 != null && isEqual(value1, value2);
    }

    public static boolean greaterThan(Decimal value1, Decimal value2) {
        return value1 != null && value2 != null
                && compare(value1, value2) > 0;
    }

    public static boolean greaterThanOrEqual(Decimal value1, Decimal value2) {
        return value1 != null && value2 != null
                && compare(value1, value2) >= 0;
    }

    public static boolean lessThan(Decimal value1, Decimal value2) {
        return value1 != null && value2 != null
                && compare(value1, value2) < 0;
    }

    public static boolean lessThanOrEqual(Decimal value1, Decimal value2) {
        return value1 != null && value2 != null
                && compare(value1, value2) <= 0;
    }

    /**
     * Values equal under compareTo, whatever their scales, are equal; otherwise the two toBits
     * arrays decide.
     */
    public static boolean isEqual(Decimal value1, Decimal value2) {
        return compare(value1, value2) == 0 || bitsEqual(value1, value2);
    }

    private static boolean bitsEqual(Decimal value1, Decimal value2) {
        int[] bits1 = toBits(value1);
        int[] bits2 = toBits(value2);

        return bits1[0] == bits2[0] && bits1[1] == bits2[1]
                && bits1[2] == bits2[2] && bits1[3] == bits2[3];
    }

    /**
     * Integer, Long and Double arguments are converted through the matching factory and then
     * compared by value. A NaN or infinite Double makes fromDouble throw OverflowException. Any
     * other non-Decimal argument, null included, gives false.
     */
    public boolean equals(Object value) {
        if (!(value instanceof Decimal)) {
            if (value instanceof Integer)
                return this.isEqualTo(Decimal.fromInt32(Convert.toInt32(value)));
            else if (value instanceof Long)
                return this.isEqualTo(Decimal.fromInt64(Convert.toInt64(value)));
            else if (value instanceof Double)
                return this.isEqualTo(Decimal
                        .fromDouble(Convert.toDouble(value)));
            else
                return false;
        }

        return Decimal.isEqual((Decimal) value, this);
    }

    /**
     * Rounding mode 3 is BigDecimal.ROUND_FLOOR, so this rounds toward negative infinity: 2.7
     * gives 2 and -2.7 gives -3.
     */
    public static Decimal truncate(Decimal value) {
        return new Decimal(value.value.divide(_BigDecimal.valueOf(1L), 0, 3));
    }

    /**
     * Rounds toward zero. Positive values are floored directly; the rest are negated, floored and
     * negated back, so -2.7 gives -2 and zero stays 0.
     */
    public static Decimal toIntegral(Decimal value) {
        if (Decimal.greaterThan(value, ZERO)) {
            return truncate(value);
        }

        return negate(truncate(negate(value)));
    }

    /**
     * A zero divisor throws DivideByZeroException, and a zero dividend returns the shared ZERO.
     * The quotient is rounded half up to 28 places and stripped of trailing zeros. A negative
     * scale left by the stripping is reset to 0, so 100 / 1 becomes 1E+2 and then 100 again; 1 / 3
     * gives 28 threes.
     */
    public static Decimal divide(Decimal value1, Decimal value2) {
        if (value1 == null || value2 == null)
            return null;
        if (value2.isZero())
            throw new DivideByZeroException();
        if (value1.isZero()) {
            return ZERO;
        }
        BigDecimal decimal = _BigDecimal.stripTrailingZeros(value1.value
                .divide(value2.value, 28, 4));
        if (decimal.scale() < 0) {
            decimal = decimal.setScale(0, 4);
        }
        return fromBigDecimal(decimal);
    }

    public static int compare(Decimal value1, Decimal value2) {
        return value1.value.compareTo(value2.value);
    }

    public int compareValue(Decimal other) {
        return compare(this, other);
    }

    public boolean isEqualTo(Decimal other) {
        return isEqual(other, this);
    }

    public static Decimal parse(String s) {
        return parse(s, 111, (IFormatProvider) null);
    }

    public static Decimal parse(String s, IFormatProvider provider) {
        return parse(s, 111, provider);
    }

    /**
     * Rejects a null string and any style with bit 512 set, then lets tryParseInto fill the
     * one-element array that carries the result back.
     */
    public static Decimal parse(String s, int style, IFormatProvider provider) {
        if (null == s)
            throw new ArgumentNullException("s");

        if ((style & 512) != 0)
            throw new ArgumentOutOfRangeException(
                    "Decimal.TryParse does not accept AllowHexSpecifier",
                    "style");

        final Decimal[] result = new Decimal[] { null };
        tryParseInto(s, style, provider, result, true);
        return result[0];
    }

    /**
     * Always returns true, because every failure throws. NUL characters are removed and the text
     * is trimmed, then the text is cleaned by the exact style value. Styles 7 and 167 drop group
     * separators; 111 also rewrites a parenthesised value as a negative one, and 383 removes the
     * currency symbol before that. Any other style is left as is.
     */
    static boolean tryParseInto(String s, int style, IFormatProvider provider,
            Decimal[] result, boolean throwOnFailure) {
        NumberFormatInfo numberFormat;
        if (provider == null) {
            numberFormat = NumberFormatInfo.getCurrentInfo();
        } else {
            numberFormat = NumberFormatInfo.getInstance(provider);
        }

        if (StringUtils.contains(s, "\0")) {
            s = StringUtils.replace(s, "\0", "");
        }

        String value = StringUtils.trim(s);
        switch (style) {
        case 7:
        case 167:
            if (StringUtils.indexOf(value,
                    numberFormat.getNumberGroupSeparator()) != -1) {
                value = StringUtils.replace(value, numberFormat.getNumberGroupSeparator(),
                        "");
            }
            break;
        case 111:
            // With ',' as group separator, '.' as decimal separator and '-' as negative sign,
            // "(1,234.5)" becomes "-1,234.5" here and "-1234.5" once the group separators are
            // removed.
            if (value.startsWith("(") && value.endsWith(")")) {
                value = StringUtils.substring(value, 1, value.length() - 2);
                value = StringUtils.trim(value);
                value = new StringBuffer()
                        .append(numberFormat.getNegativeSign()).append(value)
                        .toString();
            }
            if (StringUtils.indexOf(value,
                    numberFormat.getNumberGroupSeparator()) != -1) {
                if (numberFormat.getNumberGroupSeparator() != numberFormat
                        .getNumberDecimalSeparator()) {
                    value = StringUtils.replace(value,
                            numberFormat.getNumberGroupSeparator(), "");
                }
            }
            break;
        case 383:
            if (StringUtils.indexOf(value, numberFormat.getCurrencySymbol()) != -1) {
                value = StringUtils.trim(StringUtils.replace(value,
                        numberFormat.getCurrencySymbol(), ""));
            }
            if (value.startsWith("(") && value.endsWith(")")) {
                value = StringUtils.substring(value, 1, value.length() - 2);
                value = StringUtils.trim(value);
                value = new StringBuffer()
                        .append(numberFormat.getNegativeSign()).append(value)
                        .toString();
            }
            if (StringUtils.indexOf(value,
                    numberFormat.getNumberGroupSeparator()) != -1) {
                value = StringUtils.replace(value, numberFormat.getNumberGroupSeparator(),
                        "");
            }
            break;
        default:
            break;
        }
        try {
            // Bit 32 of style decides whether a decimal separator may appear. When the bit is
            // clear, the separator's presence is a FormatException; when it is set, the separator
            // is replaced by '.' so that BigDecimal can read it. Bit 256 selects the currency
            // decimal separator instead of the number one. Style 111 has bit 32 set.
            if ((style & 32) == 0) {
                String disallow = null;
                if ((style & 256) != 0) {
                    disallow = numberFormat.getCurrencyDecimalSeparator();
                } else {
                    disallow = numberFormat.getNumberDecimalSeparator();
                }

                if (StringUtils.contains(value, disallow)) {
                    throw new FormatException();
                }
            } else {
                String allow = null;
                if ((style & 256) != 0) {
                    allow = numberFormat.getCurrencyDecimalSeparator();
                } else {
                    allow = numberFormat.getNumberDecimalSeparator();
                }
                if (StringUtils.indexOf(value, allow) != -1) {
                    value = StringUtils.replace(value, allow, ".");
                }
            }

            BigDecimal b = new BigDecimal(value);
            if (b.compareTo(MAX_VALUE.value) > 0
                    || b.compareTo(MIN_VALUE.value) < 0)
                throw new OverflowException();
            result[0] = fromBigDecimal(b);
        } catch (NumberFormatException ex) {
            throw new FormatException(ex.getMessage());
        }
        return true;
    }

    public boolean toBoolean(IFormatProvider provider) {
        return Convert.toBoolean(this);
    }

    public byte toByte(IFormatProvider provider) {
        return Convert.toByte(this);
    }

    public char toChar(IFormatProvider provider) {
        throw new InvalidCastError();
    }

    /**
     * Returns this instance, not a copy.
     */
    public Decimal toDecimal(IFormatProvider provider) {
        return this;
    }

    public double toDouble(IFormatProvider provider) {
        return Convert.toDouble(this);
    }

    public short toInt16(IFormatProvider provider) {
        return Convert.toInt16(this);
    }

    public int toInt32(IFormatProvider provider) {
        return Convert.toInt32(this);
    }

    public long toInt64(IFormatProvider provider) {
        return Convert.toInt64(this);
    }

    public float toSingle(IFormatProvider provider) {
        return Convert.toSingle(this);
    }

    public String format(String format, IFormatProvider provider) {
        return NumberFormatter.format(format, this,
                provider);
    }

    BigDecimal toBigDecimal() {
        return value;
    }

    public String toString() {
        return format("G", (IFormatProvider) null);
    }

    public String toStringWith(IFormatProvider provider) {
        return format("G", provider);
    }

    /**
     * Gives dst the same BigDecimal reference and skips the range check; BigDecimal is immutable,
     * so later arithmetic on either object produces new values.
     */
    public void copyTo(Decimal dst) {
        dst.value = value;
    }

    /**
     * Starts from a zero Decimal and overwrites its value, so the copy has the same value and
     * scale; clone and produce both return such a copy.
     */
    public Decimal copy() {
        Decimal to = new Decimal();
        copyTo(to);
        return to;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Rounds the scale half up before the range-checking constructor, and a null argument gives
     * zero. When the digit count differs from the scale and exceeds 29, the value keeps 29
     * significant digits as long as the new scale stays non-negative: a 31-digit value at scale 5
     * goes to scale 3. Otherwise a scale above 28 is cut to 28. When the digit count equals the
     * scale, as for 0.5, the scale is set to 28 outright.
     */
    public static Decimal fromBigDecimal(BigDecimal decimal) {
        if (decimal == null) {
            return new Decimal();
        }

        if (precision(decimal) > 0 && precision(decimal) != decimal.scale()) {
            if (precision(decimal) > 29
                    && decimal.scale() >= precision(decimal) - 29) {
                decimal = decimal.setScale(
                        29 - (precision(decimal) - decimal.scale()), 4);
            } else if (decimal.scale() > 28) {
                decimal = decimal.setScale(28, 4);
            }
        } else {
            decimal = decimal.setScale(28, 4);
        }

        return new Decimal(decimal);
    }

    @Override
    public Object produce() {
        return copy();
    }

    @Override
    public int compareTo(Object o) {
        return compareValue((Decimal) o);
    }

}

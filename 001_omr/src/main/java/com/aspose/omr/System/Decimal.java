/*
 * Wraps a BigDecimal and keeps its integer part within 96 bits, the bound MaxValue and MinValue
 * mark and the BigDecimal constructor checks. Arithmetic builds results through that constructor,
 * so going out of range throws ConversionException, and division rounds to 28 significant digits.
 * The int[] constructor and getBits convert to and from a four-int binary form; equality and
 * hashing ignore trailing zeros; text uses the culture's decimal separator and negative sign.
 */
package com.aspose.omr.System;

import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.calendar.NumberFormatInfo;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * A decimal number of up to 28-29 significant digits, over {@link BigDecimal}. A value type:
 * copy and copyTo make the copies.
 */
public class Decimal implements Comparable<Decimal> {

    /**
     * 2^96 - 1, the largest magnitude of a 96-bit unsigned integer.
     */
    private static final BigInteger MAX_INTEGER = BigInteger.ONE.shiftLeft(96).subtract(BigInteger.ONE);
    /**
     * Division keeps 28 significant digits and rounds halves to even.
     */
    private static final MathContext CONTEXT = new MathContext(28, RoundingMode.HALF_EVEN);

    public static final Decimal MaxValue = new Decimal(new BigDecimal(MAX_INTEGER));
    public static final Decimal MinValue = new Decimal(new BigDecimal(MAX_INTEGER.negate()));
    public static final Decimal One = new Decimal(BigDecimal.ONE);
    public static final Decimal Zero = new Decimal(BigDecimal.ZERO);

    private BigDecimal value;

    public Decimal() {
        value = BigDecimal.ZERO;
    }

    public Decimal(BigDecimal value) {
        // Only the integer part is measured, truncated toward zero: 2^96 - 1 plus a fraction is
        // accepted, 2^96 throws.
        if (value.setScale(0, RoundingMode.DOWN).unscaledValue().abs().compareTo(MAX_INTEGER) > 0)
            throw new ConversionException("Value was either too large or too small for a Decimal.");
        this.value = value;
    }

    /**
     * The decimal of its binary form: a 96-bit integer in the first three ints (low first), and
     * the scale (bits 16-23) and the sign (bit 31) in the fourth.
     */
    public Decimal(int[] bits) {
        if (bits == null)
            throw new ArgumentNullException("bits");
        // Bits other than the scale byte and the sign bit must be clear, and the scale at most 28.
        if (bits.length != 4 || (bits[3] & 0x7F00FFFF) != 0 || ((bits[3] >> 16) & 0xFF) > 28)
            throw new ArgumentException("Decimal byte array constructor requires an array of length four containing valid decimal bytes.");
        BigInteger integer = BigInteger.valueOf(bits[2] & 0xFFFFFFFFL).shiftLeft(64)
                .or(BigInteger.valueOf(bits[1] & 0xFFFFFFFFL).shiftLeft(32))
                .or(BigInteger.valueOf(bits[0] & 0xFFFFFFFFL));
        if (bits[3] < 0)
            integer = integer.negate();
        // Example: {15, 0, 0, 0x00010000} is 15 with scale 1, so 1.5; setting bit 31 as well gives
        // -1.5.
        value = new BigDecimal(integer, (bits[3] >> 16) & 0xFF);
    }

    /** The binary form of a decimal, as the int[] constructor takes it. */
    public static int[] getBits(Decimal d) {
        BigDecimal v = d.value;
        // A negative scale, as stripTrailingZeros gives for 10 (1E+1), is widened exactly to scale
        // 0.
        if (v.scale() < 0)
            v = v.setScale(0);
        if (v.scale() > 28)
            v = v.setScale(28, RoundingMode.HALF_EVEN);
        // Fraction digits are rounded away one at a time until the unscaled integer fits 96 bits.
        while (v.scale() > 0 && v.unscaledValue().abs().compareTo(MAX_INTEGER) > 0)
            v = v.setScale(v.scale() - 1, RoundingMode.HALF_EVEN);
        BigInteger integer = v.unscaledValue().abs();
        // Each int takes the next 32 bits of the magnitude; 1.5 becomes {15, 0, 0, 0x00010000}.
        // Zero never gets the sign bit.
        return new int[]{integer.intValue(), integer.shiftRight(32).intValue(), integer.shiftRight(64).intValue(),
                (v.scale() << 16) | (v.signum() < 0 ? 0x80000000 : 0)};
    }

    public static Decimal fromDouble(double value) {
        if (Double.isNaN(value) || Double.isInfinite(value))
            throw new ConversionException("Value was either too large or too small for a Decimal.");
        // The double is rounded to 15 significant digits, so 0.1 becomes 0.100000000000000 instead
        // of its full binary expansion.
        return new Decimal(new BigDecimal(value, new MathContext(15)));
    }

    public BigDecimal toBigDecimal() {
        return value;
    }

    public Decimal copy() {
        return new Decimal(value);
    }

    public void copyTo(Decimal target) {
        // The field can be shared because BigDecimal is immutable.
        target.value = value;
    }

    public static Decimal add(Decimal a, Decimal b) {
        return new Decimal(a.value.add(b.value));
    }

    public static Decimal divide(Decimal a, Decimal b) {
        if (b.value.signum() == 0)
            throw new ArithmeticException("Attempted to divide by zero.");
        // Trailing zeros are stripped, so 1 / 4 gives 0.25 and 10 / 2 gives 5.
        return new Decimal(a.value.divide(b.value, CONTEXT).stripTrailingZeros());
    }

    /** The smallest whole number not less than this one. */
    public Decimal ceiling() {
        // Rounds toward positive infinity: 1.2 gives 2, -1.2 gives -1.
        return new Decimal(value.setScale(0, RoundingMode.CEILING));
    }

    public int compareTo(Decimal other) {
        return value.compareTo(other.value);
    }

    public static boolean isEqual(Decimal a, Decimal b) {
        return a.compareTo(b) == 0;
    }

    public static boolean isLessThan(Decimal a, Decimal b) {
        return a.compareTo(b) < 0;
    }

    public static boolean isGreaterThan(Decimal a, Decimal b) {
        return a.compareTo(b) > 0;
    }

    public static boolean isGreater(Decimal a, Decimal b) {
        return a.compareTo(b) > 0;
    }

    public static boolean greaterThan(Decimal a, Decimal b) {
        return a.compareTo(b) > 0;
    }

    public boolean equals(Object obj) {
        // compareTo ignores scale, so 1.0 equals 1.00.
        return obj instanceof Decimal && ((Decimal) obj).value.compareTo(value) == 0;
    }

    public int hashCode() {
        // Stripping trailing zeros gives equal values, such as 1.0 and 1.00, the same hash code.
        return value.stripTrailingZeros().hashCode();
    }

    /** The number in the provider's culture, e.g. "1.5" in the invariant culture. */
    public String toStringWith(FormatProvider provider) {
        // toPlainString never uses an exponent.
        String text = value.toPlainString();
        String separator = NumberFormatInfo.getInstance(provider).getNumberDecimalSeparator();
        text = text.replace(".", separator);
        // A negative value's leading '-' is replaced by the culture's negative sign.
        return value.signum() < 0 ? NumberFormatInfo.getInstance(provider).getNegativeSign() + text.substring(1) : text;
    }

    public String toString() {
        return toStringWith(CallingConventionFlags.getCurrentCulture());
    }
}

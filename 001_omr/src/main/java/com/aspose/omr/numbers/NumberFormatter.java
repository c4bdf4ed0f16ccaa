/*
 * Formats numbers in a culture's symbols by routing on the format string. Integers go through
 * formatInteger, which handles D, X, G and R itself and passes other letters to formatDecimal.
 * Floats go to formatDecimal unless the format is empty, G or R. standardPrecision decides whether
 * a string is a standard letter with an optional precision or a custom pattern. Custom patterns go
 * to java.text.DecimalFormat with the culture's separators. Results are built from BigInteger or
 * BigDecimal, so no double rounding enters.
 */
package com.aspose.omr.numbers;

import com.aspose.omr.System.FormatException;
import com.aspose.omr.System.FormatProvider;
import com.aspose.omr.System.UInt64;
import com.aspose.omr.calendar.NumberFormatInfo;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Formats numbers with the standard numeric format strings (D, X, N, F, E, P, G, R and their
 * precision, e.g. "X2") and with custom patterns such as "0.00" or "#,##0".
 */
public final class NumberFormatter {

    private NumberFormatter() {
    }

    public static String format(String format, int value, FormatProvider provider) {
        // The bit width matters only for "X" on negatives: -1 gives "FFFFFFFF" as int and sixteen
        // F's as long.
        return formatInteger(format, BigInteger.valueOf(value), 32, NumberFormatInfo.getInstance(provider));
    }

    public static String format(String format, long value, FormatProvider provider) {
        return formatInteger(format, BigInteger.valueOf(value), 64, NumberFormatInfo.getInstance(provider));
    }

    public static String format(String format, UInt64 value, FormatProvider provider) {
        return formatUnsignedLong(format, value.longValue(), provider);
    }

    /** Formats the bits of value as an unsigned 64-bit number. */
    public static String formatUnsignedLong(String format, long value, FormatProvider provider) {
        BigInteger v = BigInteger.valueOf(value);
        // Adding 2^64 to a negative long reads its bits as unsigned, so -1 becomes
        // 18446744073709551615.
        if (value < 0)
            v = v.add(BigInteger.ONE.shiftLeft(64));
        return formatInteger(format, v, 64, NumberFormatInfo.getInstance(provider));
    }

    public static String format(String format, float value, FormatProvider provider) {
        NumberFormatInfo info = NumberFormatInfo.getInstance(provider);
        // NaN and infinities always give the culture's symbols, whatever the format.
        if (Float.isNaN(value))
            return info.getNaNSymbol();
        if (Float.isInfinite(value))
            return value > 0 ? info.getPositiveInfinitySymbol() : info.getNegativeInfinitySymbol();
        if (format == null || format.length() == 0 || format.equalsIgnoreCase("G") || format.equalsIgnoreCase("R")) {
            // Float.toString yields the short decimal form, so 0.1f is "0.1", not its binary
            // expansion. Stripping zeros and printing plainly turns 100f ("100.0") into "100".
            BigDecimal d = new BigDecimal(Float.toString(value)).stripTrailingZeros();
            return plain(d, info);
        }
        return formatDecimal(format, new BigDecimal(Float.toString(value)), info);
    }

    /** The number in the current culture's general format. */
    public static String format(int value) {
        return format(null, value, null);
    }

    public static String toText(int value) {
        return format(null, value, null);
    }

    /** The number in a standard or custom format of the current culture, e.g. "D6" or "X2". */
    public static String format(int value, String format) {
        return format(format, value, null);
    }

    public static String format(int value, String format, FormatProvider provider) {
        return format(format, value, provider);
    }

    /** An unsigned byte in a standard or custom format, e.g. "X2". */
    public static String format(byte value, String format) {
        // Masking keeps the byte unsigned, so (byte)-1 with "X2" prints "FF" and not "FFFFFFFF".
        return format(format, value & 0xFF, null);
    }

    /** The character code of c as a decimal number. */
    public static String formatChar(char c) {
        // 'A' prints "65".
        return format(null, (int) c, null);
    }

    public static UInt64 toUInt64(long value) {
        return new UInt64(value);
    }

    private static String formatInteger(String format, BigInteger value, int bits, NumberFormatInfo info) {
        if (format == null || format.length() == 0)
            format = "G";
        char kind = Character.toUpperCase(format.charAt(0));
        int precision = standardPrecision(format);
        // A custom pattern is applied to the integer as a BigDecimal.
        if (precision == -2)
            return custom(format, new BigDecimal(value), info);
        switch (kind) {
            case 'D': {
                String digits = value.abs().toString();
                // The sign goes before the zero padding: -42 with "D5" gives "-00042". With no
                // precision, width -1 adds nothing.
                digits = pad(digits, precision);
                return value.signum() < 0 ? info.getNegativeSign() + digits : digits;
            }
            case 'X': {
                // A negative value is first mapped to its bits-wide two's complement. The case of
                // the format letter sets the hex case, so 255 with "x4" gives "00ff".
                BigInteger v = value.signum() < 0 ? value.add(BigInteger.ONE.shiftLeft(bits)) : value;
                String hex = pad(v.toString(16), precision);
                return format.charAt(0) == 'X' ? hex.toUpperCase(Locale.ROOT) : hex;
            }
            case 'G':
            case 'R':
                // Precision is ignored here; only the culture negative sign replaces '-'.
                return value.signum() < 0 ? info.getNegativeSign() + value.abs() : value.toString();
            default:
                // N, F, E and P use the decimal path; any other letter is rejected there.
                return formatDecimal(format, new BigDecimal(value), info);
        }
    }

    private static String formatDecimal(String format, BigDecimal value, NumberFormatInfo info) {
        int precision = standardPrecision(format);
        if (precision == -2)
            return custom(format, value, info);
        char kind = Character.toUpperCase(format.charAt(0));
        switch (kind) {
            case 'F':
                // The scale is the precision, or the culture's NumberDecimalDigits when none is
                // given. HALF_UP rounds 2.345 with "F2" to "2.35".
                return plain(value.setScale(precision < 0 ? info.getNumberDecimalDigits() : precision, RoundingMode.HALF_UP), info);
            case 'N':
                return grouped(value.setScale(precision < 0 ? info.getNumberDecimalDigits() : precision, RoundingMode.HALF_UP), info);
            case 'P':
                // The value is scaled by 100 and the percent symbol follows with no space: 0.1234
                // with "P1" gives "12.3" plus the symbol.
                return grouped(value.movePointRight(2).setScale(precision < 0 ? 2 : precision, RoundingMode.HALF_UP), info) + info.getPercentSymbol();
            case 'E': {
                // The precision sets the mantissa digits (6 by default) and the exponent has at
                // least three digits. 12345 with "E2" uses pattern "0.00E000".
                String pattern = "0." + pad("", precision < 0 ? 6 : precision).replace(' ', '0') + "E000";
                String s = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.ROOT)).format(value);
                // DecimalFormat gives "1.23E004", which becomes "1.23E+004". A negative exponent
                // passes through "E+-003" to "E-003", and 'e' gives a lowercase marker.
                s = s.replace("E", format.charAt(0) == 'e' ? "e+" : "E+").replace("+-", "-");
                return s.replace(".", info.getNumberDecimalSeparator());
            }
            case 'G':
                // A positive precision counts significant digits: 1234.5 with "G2" rounds to
                // 1.2E+3, printed as "1200".
                return plain(precision > 0 ? value.round(new java.math.MathContext(precision)).stripTrailingZeros() : value.stripTrailingZeros(), info);
            default:
                // Reached by letters such as "D" or "X" on a float, or by unknown letters.
                throw new FormatException("Format specifier was invalid.");
        }
    }

    /** The precision of a standard format, -1 for none, -2 when the format is a custom one. */
    private static int standardPrecision(String format) {
        // Only a letter plus at most two characters is standard: "X2" gives 2 and "F10" gives 10,
        // while "F100", "#,##0" and "0.00" are custom.
        if (!Character.isLetter(format.charAt(0)) || format.length() > 3)
            return -2;
        if (format.length() == 1)
            return -1;
        try {
            // A non-numeric tail such as "Xa" falls back to a custom pattern.
            return Integer.parseInt(format.substring(1));
        } catch (NumberFormatException e) {
            return -2;
        }
    }

    private static String pad(String digits, int width) {
        StringBuilder sb = new StringBuilder();
        // Zeros go on the left up to width; text already that long is unchanged, so "ff" at width
        // 4 gives "00ff".
        for (int i = digits.length(); i < width; i++)
            sb.append('0');
        return sb.append(digits).toString();
    }

    private static String plain(BigDecimal value, NumberFormatInfo info) {
        // toPlainString avoids exponent notation, and the culture's decimal separator and negative
        // sign replace '.' and '-'.
        String s = value.abs().toPlainString().replace(".", info.getNumberDecimalSeparator());
        return value.signum() < 0 ? info.getNegativeSign() + s : s;
    }

    private static String grouped(BigDecimal value, NumberFormatInfo info) {
        String s = value.abs().toPlainString();
        int dot = s.indexOf('.');
        String integer = dot < 0 ? s : s.substring(0, dot);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < integer.length(); i++) {
            // A separator goes before each digit whose count of remaining digits is a multiple of
            // three. "1234567" becomes "1,234,567" with ',' groups, always in groups of three.
            if (i > 0 && (integer.length() - i) % 3 == 0)
                sb.append(info.getNumberGroupSeparator());
            sb.append(integer.charAt(i));
        }
        if (dot >= 0)
            sb.append(info.getNumberDecimalSeparator()).append(s.substring(dot + 1));
        return value.signum() < 0 ? info.getNegativeSign() + sb : sb.toString();
    }

    private static String custom(String format, BigDecimal value, NumberFormatInfo info) {
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.ROOT);
        // Only the first character of each culture symbol can be used, as DecimalFormat takes
        // single chars; an empty group separator falls back to ','.
        symbols.setDecimalSeparator(info.getNumberDecimalSeparator().charAt(0));
        symbols.setGroupingSeparator(info.getNumberGroupSeparator().length() > 0 ? info.getNumberGroupSeparator().charAt(0) : ',');
        symbols.setMinusSign(info.getNegativeSign().charAt(0));
        DecimalFormat decimalFormat = new DecimalFormat(format, symbols);
        // HALF_UP matches the standard formats: "0.00" on 2.345 gives "2.35".
        decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
        return decimalFormat.format(value);
    }
}

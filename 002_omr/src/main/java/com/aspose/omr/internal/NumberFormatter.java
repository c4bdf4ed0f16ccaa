/*
 * Turns integers, decimals and floating-point values into text. Each public overload widens its
 * value to a BigDecimal, which is exact for integers and doubles, and hands it to formatNumber.
 * formatNumber splits the format into a letter and an optional one- or two-digit precision, then
 * dispatches to general, fixed or scientific, treating anything else as a custom pattern. The
 * integral flag decides whether D and X are allowed. Doubles take their own path for G and R, and
 * NaN and infinities never reach the BigDecimal code.
 */
package com.aspose.omr.internal;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Formats numbers with the standard format strings (G, D, F, N, E, P, X, R, each with an optional
 * precision; null or empty means G) or a custom pattern such as "0.00", using the signs and
 * separators of the provider's NumberFormatInfo.
 */
public final class NumberFormatter {
    private NumberFormatter() {
    }

    public static String format(String format, long value, IFormatProvider provider) {
        return formatNumber(format, BigDecimal.valueOf(value), true, provider);
    }

    public static String format(String format, int value, IFormatProvider provider) {
        // A negative int with an X format is reread as its unsigned 32-bit value. So -1 with "X"
        // gives FFFFFFFF rather than the 16 digits a negative long would print.
        if (value < 0 && format != null && format.matches("[Xx][0-9]{0,2}")) {
            return format(format, value & 0xFFFFFFFFL, provider);
        }
        return format(format, (long) value, provider);
    }

    public static String format(String format, short value, IFormatProvider provider) {
        // Shorts get the same treatment at 16 bits: -1 with "x" gives ffff.
        if (value < 0 && format != null && format.matches("[Xx][0-9]{0,2}")) {
            return format(format, value & 0xFFFFL, provider);
        }
        return format(format, (long) value, provider);
    }

    public static String format(String format, byte value, IFormatProvider provider) {
        // The byte is masked to 0..255 for every format, so (byte) -1 prints as 255 even with G or
        // D.
        return format(format, (long) (value & 0xFF), provider);
    }

    public static String format(String format, Decimal value, IFormatProvider provider) {
        return formatNumber(format, value.toBigDecimal(), false, provider);
    }

    public static String format(String format, UInt64 value, IFormatProvider provider) {
        // The 64 bits are read as unsigned, so a value with the top bit set prints as a large
        // positive number, never a negative one.
        return formatNumber(format, new BigDecimal(new BigInteger(Long.toUnsignedString(value.longValue()))), true,
                provider);
    }

    public static String format(String format, double value, IFormatProvider provider) {
        NumberFormatInfo info = NumberFormatInfo.getInstance(provider);
        if (Double.isNaN(value)) {
            return info.getNaNSymbol();
        }
        if (Double.isInfinite(value)) {
            return value > 0 ? info.getPositiveInfinitySymbol() : info.getNegativeInfinitySymbol();
        }
        if (format == null || format.length() == 0 || format.equals("G") || format.equals("g")) {
            // General format of a double: at most 15 significant digits.
            BigDecimal rounded = new BigDecimal(value).round(new java.math.MathContext(15, RoundingMode.HALF_EVEN));
            // general strips the trailing zeros left by rounding. So 0.1, whose exact binary value
            // is 0.1000000000000000055511..., comes out as 0.1.
            return general(rounded, 15, info, 'E');
        }
        if (Character.toUpperCase(format.charAt(0)) == 'R' && format.length() == 1) {
            // Double.toString gives the shortest decimal that reads back as the same double. With
            // precision 17, exponents from -5 to 16 stay in plain digits.
            return general(new BigDecimal(Double.toString(value)), 17, info, 'E');
        }
        // Other formats, G with a precision among them, work on the exact binary value. So "F2" of
        // 2.675, which is stored just below 2.675, gives 2.67.
        return formatNumber(format, new BigDecimal(value), false, provider);
    }

    public static String format(String format, float value, IFormatProvider provider) {
        // Going through Float.toString keeps a float's short decimal form, so 0.1f formats like
        // 0.1 instead of its widened value 0.100000001490116...
        return format(format, Double.parseDouble(Float.toString(value)), provider);
    }

    private static String formatNumber(String format, BigDecimal value, boolean integral, IFormatProvider provider) {
        NumberFormatInfo info = NumberFormatInfo.getInstance(provider);
        if (format == null || format.length() == 0) {
            format = "G";
        }
        char kind = Character.toUpperCase(format.charAt(0));
        int precision = -1;
        // Anything after the letter counts as a precision only if it is one or two digits. "0.00"
        // and "#,##0" fail that test and go to custom, as does any letter the switch does not
        // handle.
        if (format.length() > 1) {
            if (!format.substring(1).matches("[0-9]{1,2}")) {
                return custom(format, value, info);
            }
            precision = Integer.parseInt(format.substring(1));
        }
        switch (kind) {
            case 'G':
                // G with a precision first rounds half-even to that many significant digits. G0,
                // or G with no precision, lets up to 29 digits print in plain form. A lowercase g
                // gives a lowercase e in scientific output.
                if (precision > 0) {
                    value = value.round(new java.math.MathContext(precision, RoundingMode.HALF_EVEN));
                }
                return general(value, precision > 0 ? precision : 29, info, format.charAt(0) == 'g' ? 'e' : 'E');
            case 'D':
                if (!integral) {
                    throw new FormatException("Format specifier was invalid.");
                }
                // D pads the digits of the absolute value with zeros to the precision and puts the
                // sign in front: -42 with "D5" gives -00042.
                String digits = value.abs().toBigInteger().toString();
                while (digits.length() < precision) {
                    digits = "0" + digits;
                }
                return (value.signum() < 0 ? info.getNegativeSign() : "") + digits;
            case 'F':
                // F and N round half-up to the precision, or to the provider's NumberDecimalDigits
                // when there is none. N also groups the whole part by threes.
                return fixed(value, precision < 0 ? info.getNumberDecimalDigits() : precision, null, info);
            case 'N':
                return fixed(value, precision < 0 ? info.getNumberDecimalDigits() : precision,
                        info.getNumberGroupSeparator(), info);
            case 'P':
                // P scales by 100 before rounding, so 0.125 with "P1" gives 12.5 followed directly
                // by the percent symbol.
                return fixed(value.movePointRight(2), precision < 0 ? info.getPercentDecimalDigits() : precision,
                        info.getPercentGroupSeparator(), info) + info.getPercentSymbol();
            case 'E':
                // E defaults to 6 decimals and always writes at least three exponent digits,
                // keeping the case of the format letter.
                return scientific(value, precision < 0 ? 6 : precision, format.charAt(0), 3, info);
            case 'X':
                if (!integral) {
                    throw new FormatException("Format specifier was invalid.");
                }
                // A negative long prints as the 16 hex digits of its two's complement. Other
                // values use BigInteger's base-16 text, and the precision only pads with leading
                // zeros.
                String hex = value.longValue() < 0 && value.compareTo(BigDecimal.valueOf(Long.MIN_VALUE)) >= 0
                        ? Long.toHexString(value.longValue()) : value.toBigInteger().toString(16);
                while (hex.length() < precision) {
                    hex = "0" + hex;
                }
                return format.charAt(0) == 'X' ? hex.toUpperCase() : hex;
            case 'R':
                // R on integers and decimals is plain general formatting with a 29-digit limit.
                return general(value, 29, info, 'E');
            default:
                return custom(format, value, info);
        }
    }

    /**
     * Plain digits while the exponent is from -5 up to the precision, scientific otherwise.
     */
    private static String general(BigDecimal value, int precision, NumberFormatInfo info, char e) {
        // Zero is replaced by BigDecimal.ZERO, so a zero of any scale prints as 0. The exponent is
        // the power of ten of the leading digit: 123.45 has precision 5 and scale 2, giving 2.
        BigDecimal stripped = value.signum() == 0 ? BigDecimal.ZERO : value.stripTrailingZeros();
        int exponent = stripped.precision() - stripped.scale() - 1;
        // With precision 29, 0.00001 (exponent -5) stays plain and 0.000001 becomes 1E-06. The
        // decimals passed keep every significant digit of the mantissa.
        if (stripped.signum() != 0 && (exponent >= precision || exponent < -5)) {
            return scientific(stripped, Math.max(stripped.precision() - 1, 0), e, 2, info);
        }
        // toPlainString expands a stripped value such as 1.2E+3 back to 1200.
        String text = stripped.abs().toPlainString().replace(".", info.getNumberDecimalSeparator());
        return (stripped.signum() < 0 ? info.getNegativeSign() : "") + text;
    }

    private static String fixed(BigDecimal value, int decimals, String groupSeparator, NumberFormatInfo info) {
        // HALF_UP rounds ties away from zero. The sign comes from the rounded value, so -0.001
        // with two decimals gives 0.00 with no minus.
        BigDecimal rounded = value.setScale(decimals, RoundingMode.HALF_UP);
        String text = rounded.abs().toPlainString();
        int point = text.indexOf('.');
        String whole = point < 0 ? text : text.substring(0, point);
        String fraction = point < 0 ? "" : text.substring(point + 1);
        if (groupSeparator != null) {
            java.lang.StringBuilder grouped = new java.lang.StringBuilder();
            for (int i = 0; i < whole.length(); i++) {
                // A separator goes before each digit that has a multiple of three digits to its
                // right, so 1234567 becomes 1,234,567.
                if (i > 0 && (whole.length() - i) % 3 == 0) {
                    grouped.append(groupSeparator);
                }
                grouped.append(whole.charAt(i));
            }
            whole = grouped.toString();
        }
        String sign = rounded.signum() < 0 ? info.getNegativeSign() : "";
        return sign + whole + (fraction.length() > 0 ? info.getNumberDecimalSeparator() + fraction : "");
    }

    private static String scientific(BigDecimal value, int decimals, char e, int exponentDigits, NumberFormatInfo info) {
        if (value.signum() == 0) {
            // Zero gets its decimals and an all-zero exponent of the required width, with a
            // literal plus rather than the provider's positive sign.
            return fixed(value, decimals, null, info) + e + "+" + "000".substring(0, exponentDigits);
        }
        BigDecimal abs = value.abs();
        int exponent = abs.precision() - abs.scale() - 1;
        // The exponent leaves one digit before the point. 0.0456 has precision 3 and scale 4, so
        // the exponent is -2 and the mantissa is 4.56 before rounding.
        BigDecimal mantissa = abs.movePointLeft(exponent).setScale(decimals, RoundingMode.HALF_UP);
        // Rounding can carry the mantissa to 10: 9.9996 at three decimals gives 10.000. It is then
        // shifted to 1.000 and the exponent rises by one.
        if (mantissa.compareTo(BigDecimal.TEN) >= 0) {
            mantissa = mantissa.movePointLeft(1).setScale(decimals, RoundingMode.HALF_UP);
            exponent++;
        }
        String digits = String.valueOf(Math.abs(exponent));
        while (digits.length() < exponentDigits) {
            digits = "0" + digits;
        }
        String sign = value.signum() < 0 ? info.getNegativeSign() : "";
        return sign + mantissa.toPlainString().replace(".", info.getNumberDecimalSeparator()) + e
                + (exponent < 0 ? info.getNegativeSign() : info.getPositiveSign()) + digits;
    }

    /**
     * A custom pattern ("0", "#", ".", ",", "%", "E0", quoted text) through java.text.DecimalFormat.
     */
    private static String custom(String format, BigDecimal value, NumberFormatInfo info) {
        // Only the first character of each separator and sign string is used, and an empty group
        // separator falls back to a comma. The decimal separator and negative sign must not be
        // empty.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator(info.getNumberDecimalSeparator().charAt(0));
        symbols.setGroupingSeparator(info.getNumberGroupSeparator().length() > 0 ? info.getNumberGroupSeparator().charAt(0) : ',');
        symbols.setMinusSign(info.getNegativeSign().charAt(0));
        try {
            DecimalFormat decimalFormat = new DecimalFormat(format, symbols);
            decimalFormat.setRoundingMode(RoundingMode.HALF_UP);
            return decimalFormat.format(value);
        } catch (IllegalArgumentException e) {
            throw new FormatException("Format specifier was invalid.");
        }
    }
}

/*
 * Reads integer and floating-point text under a style bit mask. trim applies the whitespace bits
 * and rejects null and blank input. parseLong then handles parentheses and signs and accumulates
 * the digits. parseInt32 and parseInt16 range-check its result, except in hex mode, where parseHex
 * limits the digit count instead. parseDouble rewrites the input into Java's number syntax for
 * Double.parseDouble, and parseSingle narrows that result.
 */
package com.aspose.omr.internal;

/**
 * Parses numbers by the NumberStyles bits (1 leading white, 2 trailing white, 4 leading sign,
 * 8 trailing sign, 16 parentheses, 32 decimal point, 64 thousands, 128 exponent, 0x200 hex) with
 * the signs and separators of the provider's NumberFormatInfo.
 */
public final class NumberParser {
    private NumberParser() {
    }

    /**
     * Whitespace is stripped only at the ends the style allows. Empty text, or text that was all
     * allowed whitespace, throws FormatException.
     */
    private static String trim(String s, int style) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        int start = 0;
        int end = s.length();
        if ((style & 1) != 0) {
            while (start < end && Character.isWhitespace(s.charAt(start))) {
                start++;
            }
        }
        if ((style & 2) != 0) {
            while (end > start && Character.isWhitespace(s.charAt(end - 1))) {
                end--;
            }
        }
        if (start == end) {
            throw new FormatException("Input string was not in a correct format.");
        }
        return s.substring(start, end);
    }

    /**
     * Parses a whole number; a fractional part must be zeros.
     */
    public static long parseLong(String s, int style, IFormatProvider provider) {
        String text = trim(s, style);
        // In hex mode, signs, parentheses and separators are not accepted. Up to 16 hex digits are
        // read, with leading zeros not counted, so "FFFFFFFFFFFFFFFF" gives -1.
        if ((style & 0x200) != 0) {
            return parseHex(text, 16);
        }
        NumberFormatInfo info = NumberFormatInfo.getInstance(provider);
        boolean negative = false;
        // An enclosing pair of parentheses marks the value negative, and each sign found after
        // that flips it again.
        if ((style & 16) != 0 && text.startsWith("(") && text.endsWith(")")) {
            negative = true;
            text = text.substring(1, text.length() - 1);
        }
        if ((style & 4) != 0) {
            if (text.startsWith(info.getNegativeSign())) {
                negative = !negative;
                text = text.substring(info.getNegativeSign().length());
            } else if (text.startsWith(info.getPositiveSign())) {
                text = text.substring(info.getPositiveSign().length());
            }
        }
        if ((style & 8) != 0) {
            if (text.endsWith(info.getNegativeSign())) {
                negative = !negative;
                text = text.substring(0, text.length() - info.getNegativeSign().length());
            } else if (text.endsWith(info.getPositiveSign())) {
                text = text.substring(0, text.length() - info.getPositiveSign().length());
            }
        }
        long value = 0;
        boolean digits = false;
        boolean fraction = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                digits = true;
                // After the decimal separator only zeros are accepted: "12.00" gives 12, while
                // "12.5" throws OverflowException.
                if (fraction) {
                    if (c != '0') {
                        throw new OverflowException("Value was either too large or too small.");
                    }
                    continue;
                }
                // Accumulated as a negative number, which has the larger range.
                int digit = c - '0';
                // The guard keeps value * 10 - digit at or above Long.MIN_VALUE. Java's integer
                // division truncates toward zero, which for these negative quotients is the needed
                // ceiling.
                if (value < (Long.MIN_VALUE + digit) / 10) {
                    throw new OverflowException("Value was either too large or too small for an Int64.");
                }
                value = value * 10 - digit;
            } else if ((style & 64) != 0 && !fraction && text.startsWith(info.getNumberGroupSeparator(), i) && digits) {
                i += info.getNumberGroupSeparator().length() - 1;
            } else if ((style & 32) != 0 && !fraction && text.startsWith(info.getNumberDecimalSeparator(), i)) {
                fraction = true;
                i += info.getNumberDecimalSeparator().length() - 1;
            } else {
                throw new FormatException("Input string was not in a correct format.");
            }
        }
        if (!digits) {
            throw new FormatException("Input string was not in a correct format.");
        }
        // Negating is the last step. "9223372036854775808" accumulates to exactly Long.MIN_VALUE,
        // which is returned when the sign is negative and rejected when it is positive.
        if (!negative) {
            if (value == Long.MIN_VALUE) {
                throw new OverflowException("Value was either too large or too small for an Int64.");
            }
            value = -value;
        }
        return value;
    }

    private static long parseHex(String text, int maxDigits) {
        long value = 0;
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            int digit = Character.digit(text.charAt(i), 16);
            if (digit < 0) {
                throw new FormatException("Could not find any recognizable digits.");
            }
            // Leading zeros are not counted, so "0000000000FF" fits an 8-digit limit. Each counted
            // digit adds four bits, so 16 digits fill all 64 bits of the long.
            if (value != 0 || digit != 0) {
                count++;
            }
            if (count > maxDigits) {
                throw new OverflowException("Value was either too large or too small.");
            }
            value = value << 4 | digit;
        }
        return value;
    }

    public static long parse(String input, int style, IFormatProvider provider) {
        return parseLong(input, style, provider);
    }

    /**
     * result needs at least one slot. A BaseException from parsing leaves 0 there and returns
     * false instead of throwing.
     */
    public static boolean tryParseLong(String s, int style, IFormatProvider provider, long[] result) {
        try {
            result[0] = parseLong(s, style, provider);
            return true;
        } catch (BaseException e) {
            result[0] = 0;
            return false;
        }
    }

    /**
     * A hex value takes the 32 bits as they are, so "FFFFFFFF" is -1.
     */
    public static int parseInt32(String s, int style, IFormatProvider provider) {
        if ((style & 0x200) != 0) {
            return (int) parseHex(trim(s, style), 8);
        }
        long value = parseLong(s, style, provider);
        if (value < Integer.MIN_VALUE || value > Integer.MAX_VALUE) {
            throw new OverflowException("Value was either too large or too small for an Int32.");
        }
        return (int) value;
    }

    public static int parseInt32(String s, IFormatProvider provider) {
        // Style 7 allows leading and trailing white space and a leading sign.
        return parseInt32(s, 7, provider);
    }

    public static short parseInt16(String s, int style, IFormatProvider provider) {
        if ((style & 0x200) != 0) {
            return (short) parseHex(trim(s, style), 4);
        }
        long value = parseLong(s, style, provider);
        if (value < Short.MIN_VALUE || value > Short.MAX_VALUE) {
            throw new OverflowException("Value was either too large or too small for an Int16.");
        }
        return (short) value;
    }

    /**
     * Parses a floating-point number; the provider's NaN and infinity symbols are accepted.
     */
    public static double parseDouble(String s, int style, IFormatProvider provider) {
        String text = trim(s, style);
        // The NaN and infinity symbols must match the whole trimmed text exactly.
        NumberFormatInfo info = NumberFormatInfo.getInstance(provider);
        if (text.equals(info.getNaNSymbol())) {
            return Double.NaN;
        }
        if (text.equals(info.getPositiveInfinitySymbol())) {
            return Double.POSITIVE_INFINITY;
        }
        if (text.equals(info.getNegativeInfinitySymbol())) {
            return Double.NEGATIVE_INFINITY;
        }
        // plain collects the number in Java syntax: digits, at most one '.', and an 'E' exponent,
        // with the provider's signs and separators translated or dropped. Only a leading sign is
        // read, so trailing signs and parentheses fail as unknown characters.
        java.lang.StringBuilder plain = new java.lang.StringBuilder();
        int i = 0;
        if ((style & 4) != 0) {
            if (text.startsWith(info.getNegativeSign())) {
                plain.append('-');
                i = info.getNegativeSign().length();
            } else if (text.startsWith(info.getPositiveSign())) {
                i = info.getPositiveSign().length();
            }
        }
        boolean fraction = false;
        for (; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                plain.append(c);
            } else if ((style & 32) != 0 && !fraction && text.startsWith(info.getNumberDecimalSeparator(), i)) {
                fraction = true;
                plain.append('.');
                i += info.getNumberDecimalSeparator().length() - 1;
            } else if ((style & 64) != 0 && !fraction && text.startsWith(info.getNumberGroupSeparator(), i)) {
                i += info.getNumberGroupSeparator().length() - 1;
            } else if ((style & 128) != 0 && (c == 'e' || c == 'E')) {
                plain.append('E');
                // Everything after the E is the exponent, which must be an optional sign followed
                // only by digits; the loop then ends.
                String exponent = text.substring(i + 1);
                if (exponent.startsWith(info.getNegativeSign())) {
                    exponent = "-" + exponent.substring(info.getNegativeSign().length());
                } else if (exponent.startsWith(info.getPositiveSign())) {
                    exponent = exponent.substring(info.getPositiveSign().length());
                }
                if (!exponent.matches("-?[0-9]+")) {
                    throw new FormatException("Input string was not in a correct format.");
                }
                plain.append(exponent);
                break;
            } else {
                throw new FormatException("Input string was not in a correct format.");
            }
        }
        // Together the checks require a Java number shape with a digit in the mantissa. "." and
        // "E5" are rejected, while "5." and ".5" pass.
        if (!plain.toString().matches("-?[0-9]*\\.?[0-9]*(E-?[0-9]+)?") || !plain.toString().matches(".*[0-9].*E?.*")
                || plain.toString().matches("-?\\.?E.*")) {
            throw new FormatException("Input string was not in a correct format.");
        }
        // Double.parseDouble does not overflow: "1E400" gives positive infinity.
        return Double.parseDouble(plain.toString());
    }

    public static double parseDouble(String s, IFormatProvider provider) {
        // Style 231 allows white space at both ends, a leading sign, a decimal point, group
        // separators and an exponent.
        return parseDouble(s, 231, provider);
    }

    public static float parseSingle(String s, int style, IFormatProvider provider) {
        double value = parseDouble(s, style, provider);
        // A finite double beyond the float range is an error, while the infinity symbols pass
        // through as float infinities.
        if (!Double.isInfinite(value) && Math.abs(value) > Float.MAX_VALUE) {
            throw new OverflowException("Value was either too large or too small for a Single.");
        }
        return (float) value;
    }
}

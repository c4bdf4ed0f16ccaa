package com.aspose.omr.format;

import com.aspose.omr.System.BooleanUtils;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.DoubleHelper;
import com.aspose.omr.System.Int32Helper;
import com.aspose.omr.System.Int64Helper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.calendar.DateTimeFormatInfo;
import com.aspose.omr.calendar.NumberFormatInfo;
import com.aspose.omr.flags.TypeUtil;

/**
 * Formatting and parsing helpers for dates, numbers and strings.
 */
public class FormatHelper {

    /** Date-time as "yyyy-MM-ddTHH:mm:ssZ". */
    public static String formatIsoDateTime(DateTimeTicks date) {
        return date.format("yyyy-MM-ddTHH:mm:ssZ", CallingConventionFlags.getInvariantCulture());
    }

    /** Date-time without Z suffix: "yyyy-MM-ddTHH:mm:ss" */
    public static String formatIsoLocalDateTime(DateTimeTicks dt) {
        return dt.format("yyyy-MM-ddTHH:mm:ss", CallingConventionFlags.getInvariantCulture());
    }

    /** Compact format without separators: "yyyyMMddHHmmssZ" */
    public static String formatCompactDateTime(DateTimeTicks date) {
        return date.format("yyyyMMddHHmmssZ", CallingConventionFlags.getInvariantCulture());
    }

    /** Parse date-time with the invariant culture. */
    public static DateTimeTicks parseDateTime(String s) {
        return parseDateTimeWith(s, CallingConventionFlags.getInvariantCulture());
    }

    /** RFC 1123-style date-time; the last ':' (in the zone offset) is removed. */
    public static String formatRfc1123(DateTimeTicks date) {
        String result = date.format(rfc1123Pattern, DateTimeFormatInfo.getInvariantInstance());
        return StringHelper.remove(result, StringHelper.lastIndexOf(result, ':'), 1);
    }

    /** Parse RFC 1123-style date-time. */
    public static DateTimeTicks parseRfc1123(String s) {
        return DateTimeTicks.parseExact(s, rfc1123Pattern, DateTimeFormatInfo.getInvariantInstance());
    }

    private static final String rfc1123Pattern = "ddd, d MMM yyyy HH':'mm':'ss zzzz";

    // ===== Integer: value to string =====

    public static String intToString(int value) {
        return intToCurrentString(value);
    }

    /** Parse string to int via double. */
    public static int parseInteger(String s) {
        return ConvertHelper.toInt(parseDouble(s));
    }

    // ===== Double: string to value =====

    /** Parse string to double with fallback to 0.0. */
    public static double parseDouble(String s) {
        double r = parseDoubleOrNaN(s);
        return DoubleHelper.isNaN(r) ? 0 : r;
    }

    /** Parse string to double, returning NaN on failure. */
    public static double parseDoubleOrNaN(String s) {
        double[] _result = {0};
        double r = DoubleHelper.tryParse(s, 167, CallingConventionFlags.getInvariantCulture(), _result) ? _result[0] : Double.NaN;
        double __tmp = _result[0];
        return r;
    }

    /** Parse string to double with the current culture, returning NaN on failure. */
    public static double parseDoubleLocale(String s) {
        double[] _result = {0};
        double r = DoubleHelper.tryParse(s, 167, CallingConventionFlags.getCurrentCulture(), _result) ? _result[0] : Double.NaN;
        double __tmp = _result[0];
        return r;
    }

    /** Check if string is a valid numeric value. */
    public static boolean isNumeric(String s) {
        double[] _result = {0};
        boolean ok = DoubleHelper.tryParse(s, 0, CallingConventionFlags.getInvariantCulture(), _result);
        double __tmp = _result[0];
        return ok;
    }

    /** Parse integer, returning minimum value on failure. */
    public static int parseIntOrMin(String s) {
        double[] _result = {0};
        int r = DoubleHelper.tryParse(s, 7, CallingConventionFlags.getInvariantCulture(), _result) ? ConvertHelper.toInt(_result[0]) : Integer.MIN_VALUE;
        double __tmp = _result[0];
        return r;
    }

    /** Try to parse hex integer (with optional "0x" prefix). */
    public static boolean tryParseHexInt(String s, int[] result) {
        result[0] = 0;
        double[] _result = {0};
        if (StringHelper.startsWith(s, "0x") || StringHelper.startsWith(s, "0X")) {
            if (s.length() < 3) return false;
            s = StringHelper.substring(s, 2);
        }
        boolean ok = DoubleHelper.tryParse(s, 515,
            CallingConventionFlags.getInvariantCulture(), _result);
        double value = _result[0];
        if (ok) { result[0] = TypeUtil.castToInt(value, 14); return true; }
        return false;
    }

    /** Parse integer from string, trying to find the longest valid number prefix. */
    public static int parseIntPrefix(String s) {
        int result = Integer.MIN_VALUE;
        while (s.length() > 0) {
            result = parseIntOrMin(s);
            if (result != Integer.MIN_VALUE) break;
            s = StringHelper.substring(s, 0, s.length() - 1);
        }
        return result;
    }

    /** Parse string to double with the current culture, returning NaN on failure. */
    public static double parseDoubleLenient(String s) {
        double[] _result = {0};
        double r = DoubleHelper.tryParse(s, 383,
            CallingConventionFlags.getCurrentCulture(), _result) ? _result[0] : Double.NaN;
        double __tmp = _result[0];
        return r;
    }

    // ===== DateTimeTicks: string to value =====

    /** Parse date-time with the current culture. */
    public static DateTimeTicks parseDateTimeInvariant(String s) {
        return parseDateTimeWith(s, CallingConventionFlags.getCurrentCulture());
    }

    private static DateTimeTicks parseDateTimeWith(String s, CallingConventionFlags culture) {
        DateTimeTicks initial = new DateTimeTicks();
        DateTimeTicks[] _result = {initial};
        DateTimeTicks r = (DateTimeTicks.tryParse(s, culture, 16, _result)
            ? _result[0] : DateTimeTicks.MIN_VALUE).copy();
        _result[0].copyTo(initial);
        return r;
    }

    // ===== Int32/Int64: string to value =====

    /** Parse string to int. */
    public static int parseInt32(String s) {
        return Int32Helper.parse(s, 7, CallingConventionFlags.getInvariantCulture());
    }

    /** Parse string to long. */
    public static long parseInt64(String s) {
        return Int64Helper.parse(s, 7, CallingConventionFlags.getInvariantCulture());
    }

    public static int parseIntAllowingWhitespace(String s) {
        return Int32Helper.parse(s, 7, CallingConventionFlags.getInvariantCulture());
    }

    /** Parse string to int, returning minimum value on failure. */
    public static int parseIntWithStatus(String s) {
        int[] _result = {0};
        int r = Int32Helper.tryParse(s, 7, CallingConventionFlags.getInvariantCulture(), _result) ? _result[0] : Integer.MIN_VALUE;
        int __tmp = _result[0];
        return r;
    }

    // ===== String: value to string =====

    public static boolean isBlank(String s) {
        return BooleanUtils.isBlank(s);
    }

    /** Boolean to lowercase "true"/"false". */
    public static String boolToString(boolean value) {
        return value ? "true" : "false";
    }

    /** Integer to string (no format specifier). */
    public static String intToCurrentString(int value) {
        return Int32Helper.format(value, CallingConventionFlags.getInvariantCulture());
    }

    /** Long to string. */
    public static String longToString(long value) {
        return Int64Helper.format(value, CallingConventionFlags.getInvariantCulture());
    }

    // ===== Padded integer: value to string =====

    /** Integer to 2-digit zero-padded string. */
    public static String formatIntTwoDigits(int value) {
        return Int32Helper.format(value, "D2", CallingConventionFlags.getInvariantCulture());
    }

    /** Integer to 3-digit zero-padded string. */
    public static String formatIntThreeDigits(int value) {
        return Int32Helper.format(value, "D3", CallingConventionFlags.getInvariantCulture());
    }

    /** Integer to 4-digit zero-padded string. */
    public static String formatIntFourDigits(int value) {
        return Int32Helper.format(value, "D4", CallingConventionFlags.getInvariantCulture());
    }

    /** Integer to 10-digit zero-padded string. */
    public static String formatIntTenDigits(int value) {
        return Int32Helper.format(value, "D10", CallingConventionFlags.getInvariantCulture());
    }

    /** Integer to string, returning empty for zero. */
    public static String formatIntOrEmpty(int value) {
        return value == 0 ? StringHelper.EMPTY : intToCurrentString(value);
    }

    // ===== Hex integer: value to hex string =====

    /** Integer to uppercase hex string (no leading zeros). */
    public static String formatIntHexUpper(int value) {
        return Int32Helper.format(value, "X", CallingConventionFlags.getInvariantCulture());
    }

    /** Integer to lowercase hex string (no leading zeros). */
    public static String formatIntHexLower(int value) {
        return Int32Helper.format(value, "x", CallingConventionFlags.getInvariantCulture());
    }

    /** Integer to 2-digit uppercase hex. */
    public static String formatIntHexUpper2(int value) {
        return Int32Helper.format(value, "X2", CallingConventionFlags.getInvariantCulture());
    }

    /** Integer to 2-digit lowercase hex. */
    public static String formatIntHexLower2(int value) {
        return Int32Helper.format(value, "x2", CallingConventionFlags.getInvariantCulture());
    }

    /** Integer to 4-digit uppercase hex. */
    public static String formatIntHexUpper4(int value) {
        return Int32Helper.format(value, "X4", CallingConventionFlags.getInvariantCulture());
    }

    /** Integer to 6-digit uppercase hex. */
    public static String formatIntHex6(int value) {
        return Int32Helper.format(value, "X6", CallingConventionFlags.getInvariantCulture());
    }

    /** Integer to 8-digit uppercase hex. */
    public static String formatIntHex8(int value) {
        return Int32Helper.format(value, "X8", CallingConventionFlags.getInvariantCulture());
    }

    // ===== Double: value to string =====

    /** Double to string with no specific format. */
    public static String doubleToString(double value) {
        return DoubleHelper.format(value, CallingConventionFlags.getInvariantCulture());
    }

    /** Double to scientific notation string. */
    public static String doubleToScientific(double value) {
        return DoubleHelper.format(value, "###########e0", CallingConventionFlags.getInvariantCulture());
    }

    /** Double to string with up to 2 decimal places. */
    public static String doubleToStringTwoDecimals(double value) {
        return DoubleHelper.format(value, "0.##", CallingConventionFlags.getInvariantCulture());
    }

    /** Double to string with up to 9 decimal places. */
    public static String doubleToStringNineDecimals(double value) {
        return DoubleHelper.format(value, "0.#########", CallingConventionFlags.getInvariantCulture());
    }

    /** Float to string with up to 8 decimal places. */
    public static String floatToString(float value) {
        return DoubleHelper.format(value, "0.########", CallingConventionFlags.getInvariantCulture());
    }

    /** Float to string with up to 9 decimal places. */
    public static String floatToStringNineDecimals(float value) {
        return DoubleHelper.format(value, "0.#########", CallingConventionFlags.getInvariantCulture());
    }

    /**
     * Double to string as currency ("c"), with thousands grouping, or plain,
     * formatted with the current culture.
     */
    public static String formatDoubleStyled(double value, boolean isCurrency, boolean hasThousands) {
        String format;
        if (isCurrency) {
            format = "c";
        } else if (hasThousands) {
            format = "#,##0.#######";
        } else {
            format = "0.#######";
        }
        return DoubleHelper.format(value, format, CallingConventionFlags.getCurrentCulture());
    }

    /**
     * Double to formatted string with a culture-specific numeric pattern.
     * The pattern's separators and percent/per-mille symbols are first mapped to pattern characters.
     *
     * @param value         the numeric value to format
     * @param formatPattern the numeric pattern
     * @param appendPercent if false and the pattern contains an unquoted %, the % is quoted as a literal
     */
    public static String formatDoubleWithPattern(double value, String formatPattern,
            boolean appendPercent) {
        String normalized = normalizeNumberPattern(formatPattern);
        boolean containsPercent = StringHelper.indexOf(normalized, "%") >= 0
                && StringHelper.indexOf(normalized, "'%'") < 0;
        if (containsPercent && !appendPercent) {
            normalized = StringHelper.replace(normalized, "%", "'%'");
        }
        return DoubleHelper.format(value, normalized, CallingConventionFlags.getCurrentCulture());
    }

    // Maps the decimal separator, group separator, percent and per-mille symbols to
    // the pattern characters '.', ',', '%' and '\u2030'; everything else passes through.
    private static String normalizeNumberPattern(String format) {
        NumberFormatInfo info = CallingConventionFlags.getCurrentCulture().getNumberFormat();
        msStringBuilder sb = new msStringBuilder();
        int i = 0;
        while (i < format.length()) {
            if (matchesAt(format, i, info.getNumberDecimalSeparator())) {
                sb.append('.');
                i += info.getNumberDecimalSeparator().length();
                continue;
            }
            if (matchesAt(format, i, info.getNumberGroupSeparator())) {
                sb.append(',');
                i += info.getNumberGroupSeparator().length();
                continue;
            }
            if (matchesAt(format, i, info.getPercentSymbol())) {
                sb.append('%');
                i += info.getPercentSymbol().length();
                continue;
            }
            if (matchesAt(format, i, info.getPerMilleSymbol())) {
                sb.append('\u2030');
                i += info.getPerMilleSymbol().length();
                continue;
            }
            sb.append(format.charAt(i));
            i++;
        }
        return sb.toString();
    }

    private static boolean matchesAt(String haystack, int offset, String needle) {
        return StringComparisons.regionMatches(haystack, offset, needle, 0, needle.length());
    }

    // ===== Date/time separator: current culture extraction =====

    /**
     * Get the date separator of the current date-time format info.
     */
    public static String getDateSeparator() {
        return DateTimeFormatInfo.getCurrentInstance().getDateSeparator();
    }

    /**
     * Get the current short time pattern with "tt" replaced by "am/pm".
     */
    public static String normalizeAmPmPattern() {
        String pattern = DateTimeFormatInfo.getCurrentInstance().getShortTimePattern();
        return StringHelper.replace(pattern, "tt", "am/pm");
    }

    // ===== Decimal/group separator =====

    /**
     * Get the decimal separator, or '.' if it is empty.
     */
    public static char getDecimalSeparator() {
        String sep = NumberFormatInfo.getInvariantInfo().getNumberDecimalSeparator();
        return ConvertHelper.isNotNullOrEmpty(sep) ? sep.charAt(0) : '.';
    }

    /**
     * Get the group/thousands separator, or ',' if it is empty.
     */
    public static char getGroupSeparator() {
        String sep = NumberFormatInfo.getInvariantInfo().getNumberGroupSeparator();
        return ConvertHelper.isNotNullOrEmpty(sep) ? sep.charAt(0) : ',';
    }

    /**
     * Get the currency symbol.
     */
    public static String getCurrencySymbol() {
        return NumberFormatInfo.getInvariantInfo().getCurrencySymbol();
    }
}

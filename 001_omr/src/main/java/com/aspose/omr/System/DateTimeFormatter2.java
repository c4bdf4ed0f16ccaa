/*
 * Formats a DateTimeTicks to text and parses text back, both driven by the same pattern letters.
 * formatTicks first widens a one-letter standard specifier through expandSpecifier, then walks the
 * pattern in runs measured by countRepeat, printing each field with the culture's names,
 * separators and designators. Parsing mirrors this: parse picks one format or a list of culture
 * and ISO forms, matchPattern reads the text into eleven long fields indexed YEAR to UTC, and
 * toValue builds the value and settles its offset and kind from the style flags. Nothing is kept
 * between calls; results and errors come back through one-element arrays.
 */
package com.aspose.omr.System;

import com.aspose.omr.calendar.DateTimeFormatInfo;

import java.util.TimeZone;

/**
 * Formats and parses dates and times with the standard (one-letter) and custom format strings.
 */
public final class DateTimeFormatter2 {

    /**
     * Ticks are 100 ns each, so one minute is 60 × 10,000,000 ticks.
     */
    private static final long TICKS_PER_MINUTE = 600000000L;
    /**
     * Quoting the colons makes them literals, so the culture's time separator never replaces them
     * in this fixed form.
     */
    private static final String ROUNDTRIP = "yyyy'-'MM'-'dd'T'HH':'mm':'ss'.'fffffffK";
    private static final String RFC1123 = "ddd, dd MMM yyyy HH':'mm':'ss 'GMT'";
    private static final String SORTABLE = "yyyy'-'MM'-'dd'T'HH':'mm':'ss";
    private static final String UNIVERSAL_SORTABLE = "yyyy'-'MM'-'dd HH':'mm':'ss'Z'";
    /** The forms the parse without a format tries after the culture's own patterns. */
    private static final String[] ISO_PATTERNS = {
            "yyyy'-'MM'-'dd'T'HH':'mm':'ss.FFFFFFFK", "yyyy'-'MM'-'dd HH':'mm':'ss.FFFFFFFK",
            "yyyy'-'MM'-'dd'T'HH':'mmK", "yyyy'-'MM'-'dd", "yyyy'/'MM'/'dd HH':'mm':'ss", "yyyy'/'MM'/'dd",
            "ddd, dd MMM yyyy HH':'mm':'ss 'GMT'", "dd MMM yyyy HH':'mm':'ss", "dd MMM yyyy", "MMMM dd, yyyy"};

    private DateTimeFormatter2() {
    }

    /** How many times ch repeats in format from pos on. */
    public static int countRepeat(String format, int pos, char ch) {
        // Counting starts past pos, so the result is at least 1: in "yyyy-MM" from 0 with 'y' it
        // is 4.
        int index = pos + 1;
        while (index < format.length() && format.charAt(index) == ch)
            index++;
        return index - pos;
    }

    /**
     * The custom pattern of a standard specifier for formatting, or null when the character is
     * no specifier. hasZ tells that the value is printed in UTC.
     */
    public static String formatSpecifier(char specifier, DateTimeFormatInfo info, boolean[] hasZ, boolean[] useZ, boolean offset) {
        return expandSpecifier(specifier, info, hasZ, useZ, offset);
    }

    /**
     * The custom pattern of a standard specifier, or null when the character is no specifier.
     * isUtc tells that the value is in UTC; assumeUtc that a value without offset is UTC.
     */
    public static String expandSpecifier(char specifier, DateTimeFormatInfo info, boolean[] isUtc, boolean[] assumeUtc, boolean offset) {
        // Only r, R, u and U set flags, and only ever to true, so callers pass fresh arrays of at
        // least one element; u alone also marks that a value without offset is UTC.
        switch (specifier) {
            case 'd':
                return info.getShortDatePattern();
            case 'D':
                return info.getLongDatePattern();
            case 'f':
                return info.getLongDatePattern() + " " + info.getShortTimePattern();
            case 'F':
                return info.getLongDatePattern() + " " + info.getLongTimePattern();
            case 'g':
                return info.getShortDatePattern() + " " + info.getShortTimePattern();
            case 'G':
                return info.getShortDatePattern() + " " + info.getLongTimePattern();
            case 'm':
            case 'M':
                return "MMMM dd";
            case 'o':
            case 'O':
                return ROUNDTRIP;
            case 'r':
            case 'R':
                isUtc[0] = true;
                return RFC1123;
            case 's':
                return SORTABLE;
            case 't':
                return info.getShortTimePattern();
            case 'T':
                return info.getLongTimePattern();
            case 'u':
                isUtc[0] = true;
                assumeUtc[0] = true;
                return UNIVERSAL_SORTABLE;
            case 'U':
                isUtc[0] = true;
                return info.getLongDatePattern() + " " + info.getLongTimePattern();
            case 'y':
            case 'Y':
                return "yyyy MMMM";
            default:
                return null;
        }
    }

    // ===== formatting =====

    /** The value in a custom or standard format; offset is the value's offset from UTC. */
    public static String formatTicks(DateTimeTicks value, TimeSpan offset, String format, DateTimeFormatInfo info, boolean readOnly) {
        // A null or empty format means G: short date, a space, then long time.
        if (format == null || format.length() == 0)
            format = "G";
        // Any one-letter format is taken as a standard specifier; a single custom letter must be
        // written with a leading '%', e.g. "%d", which the loop below skips.
        if (format.length() == 1) {
            boolean[] utc = new boolean[1];
            String pattern = expandSpecifier(format.charAt(0), info, utc, new boolean[1], false);
            if (pattern == null)
                throw new FormatException("Input string was not in a correct format.");
            // For r, R, u and U the value prints in UTC, so any kind other than 1, which this
            // class prints with Z and a zero offset, is first shifted by the offset.
            if (utc[0] && value.getKind() != 1L) {
                value = DateTimeTicks.toUtcTicks(value, offset);
                offset = TimeSpan.Zero;
            }
            format = pattern;
        }
        StringBuilder sb = new StringBuilder();
        int i = 0;
        // Each case consumes n chars; the cases that handle one char at a time set n to 1, so a
        // run such as "::" gives two separators.
        while (i < format.length()) {
            char ch = format.charAt(i);
            int n = countRepeat(format, i, ch);
            switch (ch) {
                case 'd':
                    // One or two letters give the padded number (day 5: d gives "5", dd gives
                    // "05"); three give the abbreviated day name and four or more the full one,
                    // indexed by day of week.
                    if (n <= 2)
                        pad(sb, value.getDay(), n);
                    else
                        sb.append((n == 3 ? info.getAbbreviatedDayNames() : info.getDayNames())[value.getDayOfWeek()]);
                    break;
                case 'M':
                    if (n <= 2)
                        pad(sb, value.getMonth(), n);
                    else
                        sb.append((n == 3 ? info.getAbbreviatedMonthNames() : info.getMonthNames())[value.getMonth() - 1]);
                    break;
                case 'y':
                    // Two letters or fewer print the year mod 100, so 2009 prints "9" for y and
                    // "09" for yy; longer runs pad the full year, yyyyy giving "02009".
                    pad(sb, n <= 2 ? value.getYear() % 100 : value.getYear(), n);
                    break;
                case 'h':
                    // Maps hour 0 to 12 and 13 to 1, while 12 stays 12.
                    pad(sb, (value.getHour() + 11) % 12 + 1, Math.min(n, 2));
                    break;
                case 'H':
                    pad(sb, value.getHour(), Math.min(n, 2));
                    break;
                case 'm':
                    pad(sb, value.getMinute(), Math.min(n, 2));
                    break;
                case 's':
                    pad(sb, value.getSecond(), Math.min(n, 2));
                    break;
                case 'f':
                case 'F': {
                    // The sub-second ticks as seven digits, cut rather than rounded to n: 1234500
                    // gives "123" for fff, and F also drops trailing zeros, giving "12345" for
                    // FFFFFFF.
                    String digits = String.format("%07d", value.getTicksPart()).substring(0, Math.min(n, 7));
                    if (ch == 'F') {
                        int end = digits.length();
                        while (end > 0 && digits.charAt(end - 1) == '0')
                            end--;
                        // When F leaves no digits, a dot printed just before it goes too, so
                        // "ss.FFF" on a whole second prints "05", not "05.".
                        if (end == 0 && sb.length() > 0 && sb.charAt(sb.length() - 1) == '.')
                            sb.setLength(sb.length() - 1);
                        digits = digits.substring(0, end);
                    }
                    sb.append(digits);
                    break;
                }
                case 't': {
                    String designator = value.getHour() < 12 ? info.getAMDesignator() : info.getPMDesignator();
                    // A single t keeps only the first char, "PM" becoming "P"; an empty designator
                    // stays empty.
                    sb.append(n == 1 && designator.length() > 0 ? designator.substring(0, 1) : designator);
                    break;
                }
                case 'g':
                    // Always prints "A.D.", whatever the culture or the date.
                    sb.append("A.D.");
                    break;
                case 'z':
                    // z prints +h, zz prints +hh and zzz or more prints +hh:mm, as appendOffset
                    // shows.
                    appendOffset(sb, offsetOf(value, offset), n);
                    break;
                case 'K':
                    // Kind 1 prints Z; kind 2 or a given offset prints +hh:mm; any other case
                    // makes K print nothing.
                    if (value.getKind() == 1L)
                        sb.append('Z');
                    else if (value.getKind() == 2L || offset != null)
                        appendOffset(sb, offsetOf(value, offset), 3);
                    break;
                case ':':
                    sb.append(info.getTimeSeparator());
                    n = 1;
                    break;
                case '/':
                    sb.append(info.getDateSeparator());
                    n = 1;
                    break;
                case '\'':
                case '"': {
                    // Text between matching quotes is copied unchanged, and n covers both quotes,
                    // so 'T' prints T.
                    int end = format.indexOf(ch, i + 1);
                    if (end < 0)
                        throw new FormatException("Cannot find a matching quote character for the character '" + ch + "'.");
                    sb.append(format, i + 1, end);
                    n = end - i + 1;
                    break;
                }
                case '\\':
                    // A trailing backslash prints nothing, and n = 2 then carries i past the end
                    // of the loop.
                    if (i + 1 < format.length())
                        sb.append(format.charAt(i + 1));
                    n = 2;
                    break;
                case '%':
                    n = 1;
                    break;
                default:
                    // Any other char is copied, and n = 1 keeps a run such as "--" from printing
                    // as one char.
                    sb.append(ch);
                    n = 1;
                    break;
            }
            i += n;
        }
        return sb.toString();
    }

    private static long offsetOf(DateTimeTicks value, TimeSpan offset) {
        // An explicit offset wins; kind 1 gets zero; every other value uses the JVM default time
        // zone's offset at that value.
        if (offset != null)
            return offset.getTicks();
        return value.getKind() == 1L ? 0L : TimeZoneUtils.getOffset(TimeZone.getDefault(), value).getTicks();
    }

    private static void pad(StringBuilder sb, int value, int width) {
        String s = Integer.toString(value);
        // Left-pads to width but never truncates: pad(2009, 2) appends "2009".
        for (int i = s.length(); i < width; i++)
            sb.append('0');
        sb.append(s);
    }

    private static void appendOffset(StringBuilder sb, long ticks, int n) {
        // Works on the absolute minutes and prints the sign apart: -330 minutes give "-5", "-05"
        // and "-05:30" for n = 1, 2 and 3.
        long minutes = Math.abs(ticks) / TICKS_PER_MINUTE;
        sb.append(ticks < 0 ? '-' : '+');
        pad(sb, (int) (minutes / 60), n == 1 ? 1 : 2);
        if (n >= 3) {
            sb.append(':');
            pad(sb, (int) (minutes % 60), 2);
        }
    }

    // ===== parsing =====

    static boolean parse(String s, String format, DateTimeFormatInfo info, int styles, DateTimeTicks[] result, RuntimeException[] error) {
        // Same as the full overload, with the offset read from the text kept in a throwaway array.
        return parse(s, format, info, styles, result, error, new TimeSpan[1]);
    }

    /**
     * Parses s in the given format, or in any of the culture's and the ISO forms when format is
     * null. On success result holds the value; offset holds the offset read from the text, if any.
     * The styles are the DateTimeStyles flags (16 adjust to UTC, 32 assume local, 64 assume UTC,
     * 128 round-trip kind).
     */
    static boolean parse(String s, String format, DateTimeFormatInfo info, int styles, DateTimeTicks[] result,
            RuntimeException[] error, TimeSpan[] offset) {
        // Failures go to error[0] with a false return rather than being thrown.
        if (s == null) {
            error[0] = new ArgumentNullException("s");
            return false;
        }
        // Leading and trailing whitespace is ignored; everything between must match a pattern.
        String text = s.trim();
        String[] formats;
        if (format != null) {
            formats = new String[]{format};
        } else {
            // Without a format, the culture's date-and-time forms come first and the ISO list
            // after them; the first pattern that matches the whole text wins.
            String[] own = {info.getShortDatePattern() + " " + info.getLongTimePattern(),
                    info.getShortDatePattern() + " " + info.getShortTimePattern(), info.getShortDatePattern()};
            formats = new String[own.length + ISO_PATTERNS.length];
            System.arraycopy(own, 0, formats, 0, own.length);
            System.arraycopy(ISO_PATTERNS, 0, formats, own.length, ISO_PATTERNS.length);
        }
        for (String f : formats) {
            // Fresh flag arrays for each pattern, since expandSpecifier only ever sets them and a
            // flag must not carry over to the next pattern.
            boolean[] utc = new boolean[1];
            boolean[] assumeUtc = new boolean[1];
            if (f.length() == 1) {
                f = expandSpecifier(f.charAt(0), info, utc, assumeUtc, false);
                // An unknown specifier ends the search, which then reports the not-recognized
                // error.
                if (f == null)
                    break;
            }
            long[] fields = matchPattern(text, f, info);
            if (fields == null)
                continue;
            try {
                // A value without offset counts as UTC for u, r, R and U, or for any pattern
                // ending in a quoted GMT, which catches the RFC 1123 form in ISO_PATTERNS.
                result[0] = toValue(fields, styles, assumeUtc[0] || utc[0] || f.endsWith("'GMT'"), offset);
                return true;
            } catch (ArgumentOutOfRangeException e) {
                // An out-of-range value stops the search at once instead of trying the later
                // patterns.
                error[0] = new FormatException("The DateTime represented by the string is out of range.", e);
                return false;
            }
        }
        error[0] = new FormatException("String was not recognized as a valid DateTime.");
        return false;
    }

    /** Field indices of the parsed values. */
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5, FRACTION = 6, PM = 7, OFFSET = 8, HAS_OFFSET = 9, UTC = 10;

    private static long[] matchPattern(String text, String format, DateTimeFormatInfo info) {
        // Defaults for fields the pattern lacks: date 1/1/1, midnight, no fraction, PM -1 meaning
        // no designator was read, no offset, not UTC.
        long[] f = {1, 1, 1, 0, 0, 0, 0, -1, 0, 0, 0};
        int[] pos = {0};
        int i = 0;
        while (i < format.length()) {
            char ch = format.charAt(i);
            int n = countRepeat(format, i, ch);
            switch (ch) {
                case 'd':
                    // Minimum n and maximum 2, so d takes one or two digits and dd exactly two;
                    // day names are read only to move past them and set no field.
                    if (n <= 2) {
                        if (!readNumber(text, pos, n, 2, f, DAY))
                            return null;
                    } else if (readName(text, pos, n == 3 ? info.getAbbreviatedDayNames() : info.getDayNames()) < 0)
                        return null;
                    break;
                case 'M':
                    if (n <= 2) {
                        if (!readNumber(text, pos, n, 2, f, MONTH))
                            return null;
                    } else {
                        // Names are matched ignoring case, and the name's index plus one gives the
                        // month number.
                        int m = readName(text, pos, n == 3 ? info.getAbbreviatedMonthNames() : info.getMonthNames());
                        if (m < 0)
                            return null;
                        f[MONTH] = m + 1;
                    }
                    break;
                case 'y':
                    // y takes one or two digits, yy exactly two, and three or more letters exactly
                    // max(n, 4) digits, so yyy and yyyy both need four.
                    if (!readNumber(text, pos, n <= 2 ? n : Math.max(n, 4), n <= 2 ? 2 : Math.max(n, 4), f, YEAR))
                        return null;
                    // Two-digit years pivot at 30: "29" gives 2029 and "30" gives 1930.
                    if (n <= 2)
                        f[YEAR] += f[YEAR] < 30 ? 2000 : 1900;
                    break;
                case 'h':
                case 'H':
                    // h and H both fill HOUR; toValue applies the 12-hour rule only when a
                    // designator was read.
                    if (!readNumber(text, pos, Math.min(n, 2), 2, f, HOUR))
                        return null;
                    break;
                case 'm':
                    if (!readNumber(text, pos, Math.min(n, 2), 2, f, MINUTE))
                        return null;
                    break;
                case 's':
                    if (!readNumber(text, pos, Math.min(n, 2), 2, f, SECOND))
                        return null;
                    break;
                case 'f':
                case 'F': {
                    int start = pos[0];
                    // Reads up to n digits; f then needs exactly n, while F allows fewer.
                    while (pos[0] < text.length() && pos[0] - start < n && Character.isDigit(text.charAt(pos[0])))
                        pos[0]++;
                    int count = pos[0] - start;
                    if (ch == 'f' && count != n)
                        return null;
                    // A dot that the text does have must be followed by at least one digit, even
                    // for an optional fraction.
                    if (ch == 'F' && count == 0 && start > 0 && text.charAt(start - 1) == '.')
                        return null;
                    // Right-padded to seven digits as ticks: "5" gives 5000000, half a second, and
                    // "123" gives 1230000.
                    f[FRACTION] = count == 0 ? 0 : Long.parseLong((text.substring(start, pos[0]) + "0000000").substring(0, 7));
                    break;
                }
                case 't': {
                    // Index 0 is AM and 1 is PM, stored straight into PM; the run length is
                    // ignored and the whole designator is read.
                    int k = readName(text, pos, new String[]{info.getAMDesignator(), info.getPMDesignator()});
                    if (k < 0)
                        return null;
                    f[PM] = k;
                    break;
                }
                case 'z':
                case 'K':
                    // A Z or z means UTC with zero offset; K also accepts no offset at all, while
                    // z does not.
                    if (pos[0] < text.length() && (text.charAt(pos[0]) == 'Z' || text.charAt(pos[0]) == 'z')) {
                        pos[0]++;
                        f[UTC] = 1;
                        f[HAS_OFFSET] = 1;
                    } else if (pos[0] < text.length() && (text.charAt(pos[0]) == '+' || text.charAt(pos[0]) == '-')) {
                        // Reads a sign, one or two hour digits, an optional colon and, if a digit
                        // follows, two minute digits: "+05:30" is 330 minutes, "+5" is 300 and
                        // "-0130" is -90.
                        int sign = text.charAt(pos[0]++) == '-' ? -1 : 1;
                        long[] t = new long[2];
                        if (!readNumber(text, pos, 1, 2, t, 0))
                            return null;
                        if (pos[0] < text.length() && text.charAt(pos[0]) == ':')
                            pos[0]++;
                        if (pos[0] < text.length() && Character.isDigit(text.charAt(pos[0])) && !readNumber(text, pos, 2, 2, t, 1))
                            return null;
                        f[OFFSET] = sign * (t[0] * 60 + t[1]) * TICKS_PER_MINUTE;
                        f[HAS_OFFSET] = 1;
                    } else if (ch == 'z') {
                        return null;
                    }
                    break;
                case '\'':
                case '"': {
                    int end = format.indexOf(ch, i + 1);
                    // The quoted text must appear exactly, case included; pos moves by its length
                    // and i past both quotes.
                    if (end < 0 || !text.startsWith(format.substring(i + 1, end), pos[0]))
                        return null;
                    pos[0] += end - i - 1;
                    n = end - i + 1;
                    break;
                }
                case '\\':
                    if (i + 1 >= format.length() || !text.startsWith(format.substring(i + 1, i + 2), pos[0]))
                        return null;
                    pos[0]++;
                    n = 2;
                    break;
                case ':':
                case '/': {
                    // The culture's separators may be longer than one char, so pos moves by the
                    // separator's length.
                    String sep = ch == ':' ? info.getTimeSeparator() : info.getDateSeparator();
                    if (!text.startsWith(sep, pos[0]))
                        return null;
                    pos[0] += sep.length();
                    n = 1;
                    break;
                }
                case '.':
                    // A dot before an optional fraction may be missing with the fraction.
                    if (pos[0] < text.length() && text.charAt(pos[0]) == '.')
                        pos[0]++;
                    else if (i + 1 >= format.length() || format.charAt(i + 1) != 'F')
                        return null;
                    n = 1;
                    break;
                case ' ':
                    // One pattern space needs at least one whitespace char in the text and
                    // swallows the whole run of them.
                    if (pos[0] >= text.length() || !Character.isWhitespace(text.charAt(pos[0])))
                        return null;
                    while (pos[0] < text.length() && Character.isWhitespace(text.charAt(pos[0])))
                        pos[0]++;
                    n = 1;
                    break;
                case '%':
                    n = 1;
                    break;
                default:
                    // Any other pattern char must appear in the text as it is.
                    if (pos[0] >= text.length() || text.charAt(pos[0]) != ch)
                        return null;
                    pos[0]++;
                    n = 1;
                    break;
            }
            i += n;
        }
        // The whole text must be used, so trailing text makes the pattern fail.
        return pos[0] == text.length() ? f : null;
    }

    private static boolean readNumber(String text, int[] pos, int min, int max, long[] fields, int index) {
        int start = pos[0];
        // Greedy up to max digits, failing with fewer than min or with none; for H on "7:05" it
        // reads "7" and stops at the colon.
        while (pos[0] < text.length() && pos[0] - start < max && Character.isDigit(text.charAt(pos[0])))
            pos[0]++;
        if (pos[0] - start < Math.min(min, max) || pos[0] == start)
            return false;
        fields[index] = Long.parseLong(text.substring(start, pos[0]));
        return true;
    }

    /** The index of the longest name that the text has at pos, case ignored; -1 for none. */
    private static int readName(String text, int[] pos, String[] names) {
        int best = -1;
        for (int k = 0; k < names.length; k++) {
            String name = names[k];
            // Empty names are skipped, and when one name is a prefix of another the longer one
            // wins if the text holds it.
            if (name.length() > 0 && text.regionMatches(true, pos[0], name, 0, name.length())
                    && (best < 0 || name.length() > names[best].length()))
                best = k;
        }
        if (best >= 0)
            pos[0] += names[best].length();
        return best;
    }

    private static DateTimeTicks toValue(long[] f, int styles, boolean assumeUtc, TimeSpan[] offset) {
        int hour = (int) f[HOUR];
        // With a designator, 12 AM becomes 0, 12 PM stays 12 and 3 PM becomes 15; an hour above 12
        // is rejected, which parse reports as out of range.
        if (f[PM] >= 0) {
            if (hour > 12)
                throw new ArgumentOutOfRangeException("hour");
            hour = hour % 12 + (int) f[PM] * 12;
        }
        DateTimeTicks value = new DateTimeTicks((int) f[YEAR], (int) f[MONTH], (int) f[DAY], hour, (int) f[MINUTE], (int) f[SECOND], 0)
                .addTicks(f[FRACTION]);
        boolean adjustToUtc = (styles & 16) != 0;
        // Without an offset in the text and with no UTC assumption, the value comes back as read,
        // marked kind 2 under style 32; otherwise a missing offset counts as zero.
        if (f[HAS_OFFSET] == 0) {
            if (!assumeUtc && (styles & 64) == 0)
                return (styles & 32) != 0 ? DateTimeTicks.withKind(value, 2L) : value;
            f[OFFSET] = 0;
        }
        // The offset read from the text, or zero, is handed back to the caller through offset[0].
        offset[0] = new TimeSpan(f[OFFSET]);
        DateTimeTicks utc = DateTimeTicks.toUtcTicks(value, offset[0]);
        // Style 16, or a Z in the text together with style 128, keeps the UTC value; every other
        // case converts it to local time.
        if (adjustToUtc || (f[UTC] == 1 && (styles & 128) != 0))
            return utc;
        return utc.toLocalTime();
    }
}

/*
 * Renders a DateTime as text by walking a custom pattern one character, or one run of a repeated
 * character, at a time. It appends fields taken from the value and from a DateTimeFormatInfo.
 * formatWithOffset drives the work: for each pattern letter it measures the run with countRun,
 * writes numbers through appendPadded and literal text through copyQuoted or backslash escapes,
 * and takes names, separators and designators from the info object. The two specifier methods map
 * one standard letter to a full pattern and report, through one-element boolean arrays, whether
 * the caller should switch to UTC or invariant output. Callers must expand a specifier first,
 * since formatWithOffset reads every character as a custom pattern character.
 */
package com.aspose.omr.internal;

import java.util.TimeZone;

public class DateTimeFormatter
{
    /**
     * Returns the length of the run of ch that begins at start, counting the start position
     * without checking it. For "yyyy-MM" and start 0 the scan stops at '-' and returns 4, so the
     * result is always at least 1.
     */
    public static int countRun(String format, int start, char ch)
    {
        int length = format.length();
        int end = start + 1;
        while (end < length)
        {
            char current = format.charAt(end);
            if (current != ch)
            {
                break;
            }

            ++end;
        }

        int count = end - start;
        return count;
    }

    /**
     * Writes value in decimal from right to left into a 16-char scratch array, then adds leading
     * zeros until minDigits digits exist. Value 7 with minDigits 3 gives "007", while 1234 with
     * minDigits 2 gives "1234", because the whole number is always written.
     */
    public static void appendPadded(StringBuffer buffer, int value, int minDigits)
    {
        int position = 16;
        char[] digits = new char[position];
        // The do-while writes one digit even when value is 0, so zero prints as "0" rather than
        // nothing.
        do
        {
            --position;
            digits[position] = (char)(48 + value % 10);
            value /= 10;
            --minDigits;
        }
        while (value > 0);
        // minDigits has already dropped by one for each digit written, so this loop adds only the
        // missing zeros.
        while (minDigits-- > 0)
        {
            --position;
            digits[position] = '0';
        }

        int count = digits.length - position;
        String text = new String(digits, position, count);
        buffer.append(text);
    }

    /**
     * Copies the literal text between the quote at start and its matching closing quote into
     * buffer, dropping both quotes and turning a backslash pair into the char that follows it. The
     * return value counts every consumed char, quotes included, so the caller can skip the whole
     * literal. For 'a\'b' (6 chars) it appends a'b and returns 6. A missing closing quote, or a
     * backslash as the last char, raises FormatException.
     */
    public static int copyQuoted(String format, int start, StringBuffer buffer)
    {
        int length = format.length();
        int begin = start;
        int position = start;
        // The opening quote decides which char closes the literal, so a double quote inside single
        // quotes is copied as it is.
        char quote = format.charAt(position);
        ++position;
        while (position < length)
        {
            char current = format.charAt(position);
            ++position;
            if (current == quote)
            {
                int consumed = position - begin;
                return consumed;
            }

            if (current == '\\')
            {
                if (position >= length)
                {
                    throw new FormatException("Un-ended quote");
                }

                char escaped = format.charAt(position);
                ++position;
                buffer.append(escaped);
            }
            else
            {
                buffer.append(current);
            }
        }

        throw new FormatException("Un-ended quote");
    }

    /**
     * Expands a standard specifier for a plain DateTime by passing forOffset as false, so r, R and
     * u never ask for UTC conversion here, while U does.
     */
    public static String formatSpecifier(char specifier, DateTimeFormatInfo info, boolean[] useUtc, boolean[] useInvariant)
    {
        String pattern = DateTimeFormatter.formatSpecifierFlagged(specifier, info, useUtc, useInvariant, false);
        return pattern;
    }

    /**
     * Maps one standard specifier letter to the matching pattern from info and returns null for
     * any letter it does not handle. The arrays act as out-parameters and are reset to false
     * first. useInvariant is set for r/R, s, u and o/O. useUtc is set for r/R and u only when
     * forOffset is true, and for U only when it is false.
     */
    public static String formatSpecifierFlagged(char specifier, DateTimeFormatInfo info, boolean[] useUtc, boolean[] useInvariant, boolean forOffset)
    {
        useUtc[0] = false;
        useInvariant[0] = false;
        Object pattern = null;
        // The case labels are char codes: 100 'd', 68 'D', 116 't', 84 'T', 102 'f', 70 'F', 103
        // 'g', 71 'G', 109/77 'm'/'M', 121/89 'y'/'Y', 114/82 'r'/'R', 115 's', 117 'u', 85 'U',
        // 79/111 'O'/'o'.
        switch (specifier)
        {
            case 100:
                pattern = info.getShortDatePattern();
                break;
            case 68:
                pattern = info.getLongDatePattern();
                break;
            case 116:
                pattern = info.getShortTimePattern();
                break;
            case 84:
                pattern = info.getLongTimePattern();
                break;
            // f joins the long date and the short time with one space; g and G below join the
            // short date with the short or the long time in the same way.
            case 102:
                String longDate = info.getLongDatePattern();
                String shortTime = info.getShortTimePattern();
                String[] longShortParts = new String[] { longDate, " ", shortTime };
                pattern = StringUtils.concat(longShortParts);
                break;
            case 70:
                pattern = info.getFullDateTimePattern();
                break;
            case 103:
                String generalShortDate = info.getShortDatePattern();
                String generalShortTime = info.getShortTimePattern();
                String[] generalShortParts = new String[] { generalShortDate, " ", generalShortTime };
                pattern = StringUtils.concat(generalShortParts);
                break;
            case 71:
                String generalDate = info.getShortDatePattern();
                String generalLongTime = info.getLongTimePattern();
                String[] generalLongParts = new String[] { generalDate, " ", generalLongTime };
                pattern = StringUtils.concat(generalLongParts);
                break;
            case 109:
            case 77:
                pattern = info.getMonthDayPattern();
                break;
            case 121:
            case 89:
                pattern = info.getYearMonthPattern();
                break;
            case 114:
            case 82:
                pattern = info.getRfc1123Pattern();
                if (forOffset)
                {
                    useUtc[0] = true;
                }

                useInvariant[0] = true;
                break;
            case 115:
                pattern = info.getSortableDateTimePattern();
                useInvariant[0] = true;
                break;
            case 117:
                pattern = info.getUniversalSortableDateTimePattern();
                useInvariant[0] = true;
                if (forOffset)
                {
                    useUtc[0] = true;
                }
                break;
            // With forOffset true, U leaves pattern null, and callers treat that as an unknown
            // specifier.
            case 85:
                if (!forOffset)
                {
                    pattern = info.getFullDateTimePattern();
                    useUtc[0] = true;
                }
                break;
            case 79:
            case 111:
                pattern = info.getRoundTripPattern();
                useInvariant[0] = true;
                break;
        }

        return (String)pattern;
    }

    /**
     * Follows the same mapping and flag rules as formatSpecifierFlagged, except that F and U are
     * built from the long date and long time patterns joined by a space instead of the full
     * date-time pattern. DateTimeOffset.format calls this variant with forOffset true.
     */
    public static String formatSpecifierUniversal(char specifier, DateTimeFormatInfo info, boolean[] useUtc, boolean[] useInvariant, boolean forOffset)
    {
        useUtc[0] = false;
        useInvariant[0] = false;
        Object pattern = null;
        switch (specifier)
        {
            case 100:
                pattern = info.getShortDatePattern();
                break;
            case 68:
                pattern = info.getLongDatePattern();
                break;
            case 116:
                pattern = info.getShortTimePattern();
                break;
            case 84:
                pattern = info.getLongTimePattern();
                break;
            case 102:
                String longDate = info.getLongDatePattern();
                String shortTime = info.getShortTimePattern();
                String[] longShortParts = new String[] { longDate, " ", shortTime };
                pattern = StringUtils.concat(longShortParts);
                break;
            case 70:
                String fullDate = info.getLongDatePattern();
                String fullTime = info.getLongTimePattern();
                String[] fullParts = new String[] { fullDate, " ", fullTime };
                pattern = StringUtils.concat(fullParts);
                break;
            case 103:
                String generalShortDate = info.getShortDatePattern();
                String generalShortTime = info.getShortTimePattern();
                String[] generalShortParts = new String[] { generalShortDate, " ", generalShortTime };
                pattern = StringUtils.concat(generalShortParts);
                break;
            case 71:
                String generalDate = info.getShortDatePattern();
                String generalLongTime = info.getLongTimePattern();
                String[] generalLongParts = new String[] { generalDate, " ", generalLongTime };
                pattern = StringUtils.concat(generalLongParts);
                break;
            case 109:
            case 77:
                pattern = info.getMonthDayPattern();
                break;
            case 121:
            case 89:
                pattern = info.getYearMonthPattern();
                break;
            case 114:
            case 82:
                pattern = info.getRfc1123Pattern();
                if (forOffset)
                {
                    useUtc[0] = true;
                }

                useInvariant[0] = true;
                break;
            case 115:
                pattern = info.getSortableDateTimePattern();
                useInvariant[0] = true;
                break;
            case 117:
                pattern = info.getUniversalSortableDateTimePattern();
                useInvariant[0] = true;
                if (forOffset)
                {
                    useUtc[0] = true;
                }
                break;
            case 85:
                if (!forOffset)
                {
                    String universalDate = info.getLongDatePattern();
                    String universalTime = info.getLongTimePattern();
                    String[] universalParts = new String[] { universalDate, " ", universalTime };
                    pattern = StringUtils.concat(universalParts);
                    useUtc[0] = true;
                }
                break;
            case 79:
            case 111:
                pattern = info.getRoundTripPattern();
                useInvariant[0] = true;
                break;
        }

        return (String)pattern;
    }

    /**
     * Formats with no explicit offset, so z fields fall back to the default time zone's offset for
     * this value, and K output depends on the value's kind.
     */
    public static String format(DateTime dateTime, String format, DateTimeFormatInfo info)
    {
        DateTime value = dateTime.copy();
        return DateTimeFormatter.formatWithOffset(value, null, format, info);
    }

    /**
     * Walks format from left to right. Each case appends output and sets count to the number of
     * pattern chars it consumed, then position jumps by count. A non-null offset is used for z and
     * K in place of the default zone's offset. Example: "HH:mm" at 9:05 appends "09", the info's
     * time separator, then "05".
     */
    public static String formatWithOffset(DateTime dateTime, ZoneOffset offset, String format, DateTimeFormatInfo info)
    {
        int capacity = format.length() + 10;
        StringBuffer buffer = new StringBuffer(capacity);
        int position = 0;
        while (position < format.length())
        {
            char ch = format.charAt(position);
            int count = 0;
            // Case labels are char codes: 37 '%', 92 backslash, 39 and 34 the two quotes, 58 ':',
            // 47 '/', then 104 h, 72 H, 109 m, 115 s, 70 F, 102 f, 121 y, 77 M, 100 d, 69 E, 97 a,
            // 103 g, 116 t, 122 z and 75 K.
            switch (ch)
            {
                // A percent sign consumes only itself, so the next char is read as a pattern
                // letter on the following pass; "%d" therefore formats as the d field. A trailing
                // % or a doubled %% is rejected.
                case 37:
                    if (position >= format.length() - 1)
                    {
                        throw new FormatException("% at end of date time string");
                    }

                    if (format.charAt(position + 1) == '%')
                    {
                        throw new FormatException("%% in date string");
                    }

                    ++count;
                    break;
                // A backslash emits the next char unchanged and consumes both chars; a trailing
                // backslash raises FormatException.
                case 92:
                    if (position >= format.length() - 1)
                    {
                        throw new FormatException("\\ at end of date time string");
                    }

                    char escaped = format.charAt(position + 1);
                    buffer.append(escaped);
                    count += 2;
                    break;
                case 39:
                case 34:
                    count += DateTimeFormatter.copyQuoted(format, position, buffer);
                    break;
                // ':' and '/' are replaced by the info's separators rather than copied as they
                // are.
                case 58:
                    String timeSeparator = info.getTimeSeparator();
                    buffer.append(timeSeparator);
                    ++count;
                    break;
                case 47:
                    String dateSeparator = info.getDateSeparator();
                    buffer.append(dateSeparator);
                    ++count;
                    break;
                case 104:
                    count = DateTimeFormatter.countRun(format, position, ch);
                    // Uses the 12-hour clock, so hour 0 becomes 12 and hour 15 becomes 3. A single
                    // h allows one digit and hh or longer forces two, so hour 3 prints as "3" or
                    // "03".
                    int hour12 = dateTime.getHour() % 12;
                    if (hour12 == 0)
                    {
                        hour12 = 12;
                    }

                    int hour12Digits = (count == 1) ? 1 : 2;
                    DateTimeFormatter.appendPadded(buffer, hour12, hour12Digits);
                    break;
                // H, m and s follow the same width rule: one letter means no padding, two or more
                // mean two digits.
                case 72:
                    count = DateTimeFormatter.countRun(format, position, ch);
                    int hour24 = dateTime.getHour();
                    int hour24Digits = (count == 1) ? 1 : 2;
                    DateTimeFormatter.appendPadded(buffer, hour24, hour24Digits);
                    break;
                case 109:
                    count = DateTimeFormatter.countRun(format, position, ch);
                    int minute = dateTime.getMinute();
                    int minuteDigits = (count == 1) ? 1 : 2;
                    DateTimeFormatter.appendPadded(buffer, minute, minuteDigits);
                    break;
                case 115:
                    count = DateTimeFormatter.countRun(format, position, ch);
                    int second = dateTime.getSecond();
                    int secondDigits = (count == 1) ? 1 : 2;
                    DateTimeFormatter.appendPadded(buffer, second, secondDigits);
                    break;
                // Writes the fraction of a second with count digits. The ticks modulo 10,000,000
                // give the part below one second, which is divided by 10^(7-count). For a
                // sub-second part of 1,230,000 and "fff", the divisor is 10,000 and "123" is
                // appended. F also trims trailing zeros, so "FFFF" first gives "1230" and then
                // "123".
                case 70:
                case 102:
                    boolean trimZeros = false;
                    if (ch == 70)
                    {
                        trimZeros = true;
                    }

                    count = DateTimeFormatter.countRun(format, position, ch);
                    // More than seven letters raises FormatException, since a tick value holds
                    // only seven fractional digits.
                    if (count > 7)
                    {
                        throw new FormatException("Invalid Format String");
                    }

                    long ticks = dateTime.getTicks();
                    long ticksPerSecond = 10000000L;
                    long fraction = ticks % ticksPerSecond;
                    int exponent = 7 - count;
                    double power = Math.pow(10.0D, (double)exponent);
                    long divisor = (long)power;
                    fraction /= divisor;
                    int fractionValue = (int)fraction;
                    int startLength = buffer.length();
                    DateTimeFormatter.appendPadded(buffer, fractionValue, count);
                    // Trailing zeros are removed only from the digits appended here, because the
                    // loop stops at startLength.
                    if (trimZeros)
                    {
                        char lastChar;
                        int lastIndex;
                        for (int currentLength = buffer.length(); currentLength > startLength; buffer.setLength(lastIndex))
                        {
                            int bufferLength = buffer.length();
                            lastIndex = bufferLength - 1;
                            lastChar = buffer.charAt(lastIndex);
                            if (lastChar != '0')
                            {
                                break;
                            }

                            int shortenedLength = buffer.length() - 1;
                            buffer.setLength(shortenedLength);
                            int trimmedLength = buffer.length();
                            currentLength = trimmedLength;
                        }

                        // When the fraction was zero and every digit was trimmed, a '.' just
                        // before it is removed too, so "ss.FFF" at a whole second yields "05"
                        // instead of "05.".
                        if (fractionValue == 0)
                        {
                            if (startLength > 0)
                            {
                                char previous = buffer.charAt(startLength - 1);
                                if (previous == '.')
                                {
                                    int withoutDot = buffer.length() - 1;
                                    buffer.setLength(withoutDot);
                                }
                            }
                        }
                    }
                    break;
                // Takes the year from the info's calendar. y or yy print the year modulo 100 (year
                // 7 with yy gives "07", year 105 with y gives "5"), while longer runs print the
                // full year padded to count digits.
                case 121:
                    count = DateTimeFormatter.countRun(format, position, ch);
                    int year = info.getCalendar().getYear(dateTime.copy());
                    if (count <= 2)
                    {
                        DateTimeFormatter.appendPadded(buffer, year % 100, count);
                    }
                    else
                    {
                        DateTimeFormatter.appendPadded(buffer, year, count);
                    }
                    break;
                // Takes the month from the calendar. M or MM print the number, MMM the abbreviated
                // name, and MMMM or longer the full name. The genitive form is used only when the
                // pattern has a d outside single quotes and info supplies a non-empty genitive
                // list, which is indexed by month - 1.
                case 77:
                    count = DateTimeFormatter.countRun(format, position, ch);
                    int month = info.getCalendar().getMonth(dateTime.copy());
                    if (count <= 2)
                    {
                        DateTimeFormatter.appendPadded(buffer, month, count);
                    }
                    else
                    {
                        if (count == 3)
                        {
                            buffer.append(info.getAbbreviatedMonthName(month));
                            break;
                        }

                        String[] genitiveNames = null;
                        boolean hasDay = DateTimeFormatter.hasDayField(format);
                        if ((!hasDay) || (((genitiveNames = info.getGenitiveMonthNames())) == null) || (genitiveNames.length <= 0))
                        {
                            buffer.append(info.getMonthName(month));
                            break;
                        }

                        String genitiveName = genitiveNames[month - 1];
                        buffer.append(genitiveName);
                    }
                    break;
                // d or dd print the day of the month, ddd the abbreviated weekday name, and dddd
                // or longer the full weekday name.
                case 100:
                    count = DateTimeFormatter.countRun(format, position, ch);
                    if (count <= 2)
                    {
                        int dayOfMonth = info.getCalendar().getDayOfMonth(dateTime.copy());
                        int dayDigits = (count == 1) ? 1 : 2;
                        DateTimeFormatter.appendPadded(buffer, dayOfMonth, dayDigits);
                    }
                    else
                    {
                        if (count == 3)
                        {
                            int abbreviatedDayOfWeek = info.getCalendar().getDayOfWeek(dateTime.copy());
                            String abbreviatedDayName = info.getAbbreviatedDayName(abbreviatedDayOfWeek);
                            buffer.append(abbreviatedDayName);
                            break;
                        }

                        int dayOfWeek = info.getCalendar().getDayOfWeek(dateTime.copy());
                        String dayName = info.getDayName(dayOfWeek);
                        buffer.append(dayName);
                    }
                    break;
                // Only a run of exactly four E letters prints the full weekday name; other lengths
                // consume the run and print nothing.
                case 69:
                    count = DateTimeFormatter.countRun(format, position, ch);
                    if (count == 4)
                    {
                        int fullDayOfWeek = info.getCalendar().getDayOfWeek(dateTime.copy());
                        String fullDayName = info.getDayName(fullDayOfWeek);
                        buffer.append(fullDayName);
                    }
                    break;
                // A run of any length of a prints the whole AM or PM designator, chosen by whether
                // the hour is below 12.
                case 97:
                    count = DateTimeFormatter.countRun(format, position, ch);
                    buffer.append(dateTime.getHour() < 12 ? info.getAMDesignator() : info.getPMDesignator());
                    break;
                // A run of any length of g prints the era name the calendar reports for this
                // value.
                case 103:
                    count = DateTimeFormatter.countRun(format, position, ch);
                    int era = info.getCalendar().getEra(dateTime.copy());
                    String eraName = info.getEraName(era);
                    buffer.append(eraName);
                    break;
                // A single t prints the first char of the designator, or nothing if the designator
                // is empty; tt or longer prints the whole designator.
                case 116:
                    count = DateTimeFormatter.countRun(format, position, ch);
                    String designator = null;
                    if (dateTime.getHour() < 12)
                    {
                        designator = info.getAMDesignator();
                    }
                    else
                    {
                        designator = info.getPMDesignator();
                    }

                    if (count == 1)
                    {
                        if (designator.length() >= 1)
                        {
                            char firstChar = designator.charAt(0);
                            buffer.append(firstChar);
                        }
                    }
                    else
                    {
                        buffer.append(designator);
                    }
                    break;
                // The sign comes from the offset's tick count, so a zero offset prints '+', and
                // hours and minutes are printed as absolute values. z gives unpadded hours, zz
                // two-digit hours, and zzz or longer hh:mm. An offset of minus five and a half
                // hours gives "-5", "-05" or "-05:30".
                case 122:
                    count = DateTimeFormatter.countRun(format, position, ch);
                    ZoneOffset zoneOffset = (offset != null) ? offset : TimeZoneConverter.toOffset(TimeZone.getDefault(), dateTime.copy()).copy();
                    if (zoneOffset.getTicks() >= 0L)
                    {
                        char plusSign = '+';
                        buffer.append(plusSign);
                    }
                    else
                    {
                        char minusSign = '-';
                        buffer.append(minusSign);
                    }

                    switch (count)
                    {
                        case 1:
                            buffer.append(Math.abs(zoneOffset.getHours()));
                            break;
                        case 2:
                            String twoDigitHours = IntegerConverter.format(Math.abs(zoneOffset.getHours()), "D2");
                            buffer.append(twoDigitHours);
                            break;
                        default:
                            String paddedHours = IntegerConverter.format(Math.abs(zoneOffset.getHours()), "D2");
                            buffer.append(paddedHours);
                            char colon = ':';
                            buffer.append(colon);
                            String paddedMinutes = IntegerConverter.format(Math.abs(zoneOffset.getMinutes()), "D2");
                            buffer.append(paddedMinutes);
                            break;
                    }

                    break;
                // K consumes one char. With an explicit offset, or a value of kind 2, it prints
                // the signed hh:mm offset; for kind 1 it prints Z; otherwise it prints nothing.
                // Kinds 1 and 2 are the kinds DateTimeOffset checks as UTC and local.
                case 75:
                    if (offset != null || dateTime.getKind() == 2L)
                    {
                        ZoneOffset effectiveOffset = (offset != null) ? offset : TimeZoneConverter.toOffset(TimeZone.getDefault(), dateTime.copy()).copy();
                        if (effectiveOffset.getTicks() >= 0L)
                        {
                            char offsetPlusSign = '+';
                            buffer.append(offsetPlusSign);
                        }
                        else
                        {
                            char offsetMinusSign = '-';
                            buffer.append(offsetMinusSign);
                        }

                        int absHours = Math.abs(effectiveOffset.getHours());
                        String hoursText = IntegerConverter.format(absHours, "D2");
                        buffer.append(hoursText);
                        char offsetColon = ':';
                        buffer.append(offsetColon);
                        int absMinutes = Math.abs(effectiveOffset.getMinutes());
                        String minutesText = IntegerConverter.format(absMinutes, "D2");
                        buffer.append(minutesText);
                        ++count;
                        break;
                    }

                    if (dateTime.getKind() == 1L)
                    {
                        char utcDesignator = 'Z';
                        buffer.append(utcDesignator);
                        ++count;
                        break;
                    }

                    ++count;
                    break;
                // Any other char, such as '-', ' ' or 'T', is copied unchanged.
                default:
                    buffer.append(ch);
                    ++count;
                    break;
            }

            // Every case leaves count at 1 or more, so the loop always moves forward.
            position += count;
        }

        return buffer.toString();
    }

    /**
     * Reports whether format holds a d outside single-quoted text, flipping a flag at each single
     * quote. It decides whether MMMM uses genitive month names.
     */
    private static boolean hasDayField(String format)
    {
        char[] chars = StringUtils.toCharArray(format);
        boolean inQuote = false;
        char[] items = chars;
        int length = items.length;
        int index = 0;
        while (index < length)
        {
            char current = items[index];
            if (current == 39)
            {
                inQuote = !inQuote;
            }

            if (current == 100 && !inQuote)
            {
                return true;
            }

            ++index;
        }

        return false;
    }
}

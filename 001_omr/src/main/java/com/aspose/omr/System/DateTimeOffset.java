/*
 * Represents a point in time as a wall-clock tick value paired with an offset from UTC, and builds
 * arithmetic, comparison, parsing and formatting on top of DateTimeTicks and TimeSpan.
 * Constructors check the offset and the resulting range, and getUtcDateTime derives the UTC
 * instant from the two stored fields on every call. The relational operators, compareTo and
 * isEqualUtc use that instant, while equals, equalsExact and hashCode look at the stored pair.
 * Parsing either hands the input to DateTimeTicks.tryParseTicks or walks a custom format token by
 * token in tryParseExactSingle. Instances are mutable holders filled through copyInto, and the
 * shared MaxValue and MinValue refuse to be overwritten.
 */
package com.aspose.omr.System;

import com.aspose.omr.calendar.CalendarBase;
import com.aspose.omr.calendar.DateTimeFormatInfo;
import com.aspose.omr.flags.AbstractWrapper;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.TimeZone;

@SerializableAnnotation
public class DateTimeOffset extends AbstractWrapper implements Comparable {

    /**
     * Wall-clock reading as seen at the stored offset. The UTC instant is never stored; it is
     * recomputed from this field and offset whenever it is needed.
     */
    private DateTimeTicks dateTime = new DateTimeTicks();
    /**
     * Offset from UTC. The two-argument constructor only accepts whole minutes within plus or
     * minus 14 hours.
     */
    private TimeSpan offset = new TimeSpan();

    /**
     * Both limits are built from copies of the DateTimeTicks and TimeSpan constants with a zero
     * offset, so their wall-clock value equals their UTC value.
     */
    public static DateTimeOffset MaxValue = new DateTimeOffset(DateTimeTicks.MaxValue.copy(), TimeSpan.Zero.copy());
    public static DateTimeOffset MinValue = new DateTimeOffset(DateTimeTicks.MinValue.copy(), TimeSpan.Zero.copy());

    /**
     * The set compares by identity, so copyInto rejects writes into these exact instances but
     * still accepts an ordinary value that merely equals MaxValue or MinValue.
     */
    private static final Set<DateTimeOffset> readOnlyValues = Collections.newSetFromMap(new IdentityHashMap<DateTimeOffset, Boolean>());

    static {
        // Static initializers run in textual order, so MaxValue and MinValue already exist when
        // this block registers them as read-only.
        readOnlyValues.addAll(Arrays.asList(MaxValue, MinValue));
    }

    /**
     * Leaves both fields at their defaults. Parsing and copy() use such instances as scratch
     * targets for copyInto.
     */
    public DateTimeOffset() {
    }

    public DateTimeOffset(DateTimeTicks dateTime) {
        dateTime.copyInto(this.dateTime);
        // kind 1 is UTC
        if (dateTime.getKindValue() == 1L) {
            TimeSpan.Zero.copyInto(offset);
        } else {
            // For any kind other than 1, the offset is the JVM default time zone's offset
            // evaluated at this date, so dates on either side of a daylight-saving change can
            // receive different offsets.
            TimeZoneUtils.getOffset(TimeZone.getDefault(), dateTime.copy()).copyInto(offset);
        }
        // Runs after both fields are set, because getUtcDateTime reads them. A wall clock near a
        // limit can fail here once the local offset is applied.
        if ((DateTimeTicks.lessThan(getUtcDateTime(), DateTimeTicks.MinValue))
                || (DateTimeTicks.greaterThan(getUtcDateTime(), DateTimeTicks.MaxValue))) {
            throw new ArgumentOutOfRangeException("The UTC date and time that results from applying the offset is earlier than MinValue or later than MaxValue.");
        }
    }

    /**
     * Checks run in a fixed order: kind against offset, then whole minutes, then the ±14 hour
     * range, and only then are the fields filled and the UTC range tested.
     */
    public DateTimeOffset(DateTimeTicks dateTime, TimeSpan offset) {
        // kind 1 is UTC, kind 2 is local time
        if (dateTime.getKindValue() == 1L && (!TimeSpan.equal(offset, TimeSpan.Zero))) {
            throw new ArgumentException("dateTime.Kind equals Utc and offset does not equal zero.");
        } else if (dateTime.getKindValue() == 2L && (!TimeSpan.equal(offset, TimeZoneUtils.getOffset(TimeZone.getDefault(), dateTime)))) {
            throw new ArgumentException("dateTime.Kind equals Local and offset does not equal the offset of the system's local time zone.");
        } else if (offset.getTicks() % 600000000L != 0L) {
            throw new ArgumentException("offset is not specified in whole minutes.");
        } else if (TimeSpan.lessThan(offset, new TimeSpan(-14, 0, 0)) || TimeSpan.greaterThan(offset, new TimeSpan(14, 0, 0))) {
            throw new ArgumentOutOfRangeException("offset is less than -14 hours or greater than 14 hours.");
        }

        dateTime.copyInto(this.dateTime);
        offset.copyInto(this.offset);
        // For example, MinValue's wall clock paired with +01:00 gives a UTC instant one hour
        // before MinValue, so construction throws.
        if ((DateTimeTicks.lessThan(getUtcDateTime(), DateTimeTicks.MinValue))
                || (DateTimeTicks.greaterThan(getUtcDateTime(), DateTimeTicks.MaxValue))) {
            throw new ArgumentOutOfRangeException("The UtcDateTime property is earlier than MinValue or later than MaxValue.");
        }
    }

    /**
     * Every add method rebuilds its result through this constructor, so each shifted value is
     * checked again against the offset and range rules.
     */
    public DateTimeOffset(long ticks, TimeSpan offset) {
        this(new DateTimeTicks(ticks), offset);
    }

    public DateTimeOffset(int year, int month, int day, int hour, int minute, int second, TimeSpan offset) {
        this(new DateTimeTicks(year, month, day, hour, minute, second), offset.copy());
    }

    public DateTimeOffset(int year, int month, int day, int hour, int minute, int second, int millisecond, TimeSpan offset) {
        this(new DateTimeTicks(year, month, day, hour, minute, second, millisecond), offset.copy());
    }

    /**
     * The date and time fields are read in the given calendar before being turned into ticks.
     */
    public DateTimeOffset(int year, int month, int day, int hour, int minute, int second, int millisecond, CalendarBase calendar, TimeSpan offset) {
        this(new DateTimeTicks(year, month, day, hour, minute, second, millisecond, calendar), offset.copy());
    }

    /**
     * Shifts only the wall-clock ticks and reuses the same offset; it does not look up a new
     * offset for the shifted date. A result beyond MaxValue or MinValue throws from the
     * constructor.
     */
    public DateTimeOffset add(TimeSpan timeSpan) {
        return new DateTimeOffset(this.dateTime.add(timeSpan.copy()).getTicks(), this.offset.copy());
    }

    public DateTimeOffset addMilliseconds(double value) {
        return new DateTimeOffset(this.dateTime.addMilliseconds(value).getTicks(), this.offset.copy());
    }

    public DateTimeOffset addSeconds(double value) {
        return new DateTimeOffset(this.dateTime.addSeconds(value).getTicks(), this.offset.copy());
    }

    /**
     * Static form of add, for callers that use operator-style helpers.
     */
    public static DateTimeOffset addTimeSpan(DateTimeOffset a, TimeSpan b) {
        return ((a).add(((b).copy())));
    }

    public DateTimeOffset addMinutes(double value) {
        return new DateTimeOffset(this.dateTime.addMinutes(value).getTicks(), this.offset.copy());
    }

    public DateTimeOffset addHours(double value) {
        return new DateTimeOffset(this.dateTime.addHours(value).getTicks(), this.offset.copy());
    }

    public DateTimeOffset addMonths(int months) {
        return new DateTimeOffset(this.dateTime.addMonths(months).getTicks(), this.offset.copy());
    }

    public DateTimeOffset addDays(double value) {
        return new DateTimeOffset(this.dateTime.addDays(value).getTicks(), this.offset.copy());
    }

    public DateTimeOffset addTicks(long value) {
        return new DateTimeOffset(this.dateTime.addTicks(value).getTicks(), this.offset.copy());
    }

    public DateTimeOffset addYears(int years) {
        return new DateTimeOffset(this.dateTime.addYears(years).getTicks(), this.offset.copy());
    }

    /**
     * Orders by UTC instant, so 10:00+02:00 and 08:00+00:00 compare as 0.
     */
    public static int compare(DateTimeOffset a, DateTimeOffset b) {
        return ((a).compareInstant((b).copy()));
    }

    public int compareInstant(DateTimeOffset offset) {
        // Both sides are converted to UTC before comparing, so the stored offsets matter only
        // through the instant they produce.
        return (getUtcDateTime()).compareTo(offset.getUtcDateTime().copy());
    }

    public static boolean equals(DateTimeOffset a, DateTimeOffset b) {
        return ((a).isEqualUtc((b).copy()));
    }

    /**
     * A null argument gives false and the same reference gives true; otherwise two values are
     * equal when their UTC ticks match, whatever their offsets.
     */
    public boolean isEqualUtc(DateTimeOffset other) {
        if (ObjectHelper.referenceEquals(null, other)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, other)) {
            return true;
        }
        return DateTimeTicks.equalsTicks(getUtcDateTime(), other.getUtcDateTime());
    }

    /**
     * Stricter than isEqualUtc: the wall clock and the offset must both match. 10:00+02:00 and
     * 08:00+00:00 are the same instant, but this method returns false for them.
     */
    public boolean equalsExact(DateTimeOffset other) {
        return DateTimeTicks.equalsTicks(this.dateTime, other.dateTime) && TimeSpan.equal(this.offset, other.offset);
    }

    /**
     * Accepts 0 through MaxValue's ticks. The offset comes from the default time zone at the
     * converted instant, as in the local-kind constructor.
     */
    public static DateTimeOffset fromFileTime(long fileTime) {
        if ((fileTime < 0) || (fileTime > MaxValue.getTicks())) {
            throw new ArgumentOutOfRangeException("fileTime is less than zero or greater than DateTimeOffset.MaxValue.Ticks.");
        }

        return new DateTimeOffset(DateTimeTicks.fromFileTime(fileTime), TimeZoneUtils.getOffset(TimeZone.getDefault(), DateTimeTicks.fromFileTime(fileTime)));
    }

    @Override
    public int hashCode() {
        // Combines the stored fields, so it agrees with equals(Object). Two values that are equal
        // only by instant, such as 10:00+02:00 and 08:00+00:00, usually hash differently.
        return ((this.dateTime).hashCode() ^ (this.offset).hashCode());
    }

    /**
     * Each relational helper below compares derived UTC instants, not the stored wall-clock
     * values.
     */
    public static boolean greaterThan(DateTimeOffset a, DateTimeOffset b) {
        return DateTimeTicks.greaterThan(a.getUtcDateTime(), b.getUtcDateTime());
    }

    public static boolean greaterOrEqual(DateTimeOffset a, DateTimeOffset b) {
        return DateTimeTicks.greaterOrEqual(a.getUtcDateTime(), b.getUtcDateTime());
    }

    /**
     * Goes through the single-argument constructor, so the offset follows the argument's kind:
     * zero for kind 1, otherwise the default zone's offset.
     */
    public static DateTimeOffset fromDateTime(DateTimeTicks dateTime) {
        return new DateTimeOffset(dateTime.copy());
    }

    public static boolean notEqual(DateTimeOffset a, DateTimeOffset b) {
        return !(DateTimeTicks.equalsTicks(a.getUtcDateTime(), b.getUtcDateTime()));
    }

    public static boolean lessThan(DateTimeOffset a, DateTimeOffset b) {
        return DateTimeTicks.lessThan(a.getUtcDateTime(), b.getUtcDateTime());
    }

    public static boolean lessOrEqual(DateTimeOffset a, DateTimeOffset b) {
        return DateTimeTicks.lessOrEqual(a.getUtcDateTime(), b.getUtcDateTime());
    }

    public static DateTimeOffset parse(String input) {
        return parse(input, (FormatProvider) null);
    }

    public static DateTimeOffset parse(String input, FormatProvider formatProvider) {
        // leading, trailing and inner white space allowed
        return parseWithStyles(input, formatProvider, 7);
    }

    /**
     * tryParseTicks reports success, and the result is negated, so retVal true means failure; in
     * that case the error it returned is thrown. An ArgumentOutOfRangeException from that path is
     * rewrapped as a FormatException about the year range.
     */
    public static DateTimeOffset parseWithStyles(String input, FormatProvider formatProvider, int styles) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        DateTimeTicks parsedDate = new DateTimeTicks();
        DateTimeOffset parsedDateOffset = new DateTimeOffset();
        RuntimeException error = null;

        boolean retVal = false;
        try {
            // Single-element arrays act as out parameters; after the call their contents are
            // copied back into the locals.
            DateTimeTicks[] parsedDateRef = new DateTimeTicks[]{parsedDate};
            DateTimeOffset[] parsedDateOffsetRef = new DateTimeOffset[]{parsedDateOffset};
            RuntimeException[] errorRef = new RuntimeException[]{error};
            retVal = !DateTimeTicks.tryParseTicks(input, formatProvider, styles, parsedDateRef, parsedDateOffsetRef, true, errorRef);
            parsedDateRef[0].copyInto(parsedDate);
            parsedDateOffsetRef[0].copyInto(parsedDateOffset);
            error = errorRef[0];
            if (retVal) {
                throw error;
            }
        } catch (ArgumentOutOfRangeException e) {
            throw new FormatException("The UTC representation falls outside the 1-9999 year range", e);
        }
        // getTicks on the result is its wall-clock ticks, so this rejects a parse that produced a
        // nonzero date while the offset result was left at zero ticks.
        if ((parsedDate.getTicks() != 0) && (parsedDateOffset.getTicks() == 0)) {
            throw new FormatException("The UTC representation falls outside the 1-9999 year range");
        }
        return parsedDateOffset;
    }

    public static DateTimeOffset parseExact(String input, String format, FormatProvider formatProvider) {
        // assume local time when no offset is given
        return parseExact(input, format, formatProvider, 32);
    }

    /**
     * Validates the format, then passes it as a one-element array, so single-format and
     * multi-format parsing share one path.
     */
    public static DateTimeOffset parseExact(String input, String format, FormatProvider formatProvider, int styles) {

        if (format == null) {
            throw new ArgumentNullException("format");
        }

        if (StringHelper.equals(format, "")) {
            throw new FormatException("format is an empty string");
        }

        return DateTimeOffset.parseExactMultiple(input, new String[]{format}, formatProvider, styles);
    }

    /**
     * Arguments are checked in order: null input, empty input, null formats, an empty formats
     * array, and then conflicting style bits. Any failure to match a format is reported as a
     * single FormatException.
     */
    public static DateTimeOffset parseExactMultiple(String input, String[] formats, FormatProvider formatProvider, int styles) {
        if (input == null) {
            throw new ArgumentNullException("input");
        }
        if (StringHelper.equals(input, "")) {
            throw new FormatException("input is an empty string");
        }
        if (formats == null) {
            throw new ArgumentNullException("formats");
        }
        if (formats.length == 0) {
            throw new FormatException("Invalid format specifier");
        }
        // 0x20 assumes local time, 0x40 assumes UTC
        if ((styles & 0x20) != 0 && (styles & 0x40) != 0) {
            throw new ArgumentException("styles parameter contains incompatible flags");
        }

        DateTimeOffset value = new DateTimeOffset();

        DateTimeOffset[] valueRef = new DateTimeOffset[]{value};
        boolean retVal = !tryParseExactMultiple2(input, formats, formatProvider, styles, valueRef);
        // The helper writes MinValue into the holder on failure, so the holder is copied back
        // before the exception is thrown.
        valueRef[0].copyInto(value);
        if (retVal) {
            throw new FormatException("Invalid format string");
        }
        return value;
    }

    /**
     * Tries formats in array order and stops at the first success. A null or empty format throws
     * only when the loop reaches it, so entries after a matching format are never checked.
     */
    private static boolean tryParseExactMultiple2(String valueString, String[] formats,
                                                  FormatProvider formatProvider, int styles, DateTimeOffset[] offsetRef) {
        for (String format : formats) {
            if ((format == null) || (StringHelper.equals(format, ""))) {
                throw new FormatException("Invalid format string");
            }

            // Each format gets a fresh scratch value, so a partial result from a failed attempt
            // cannot carry over to the next format.
            DateTimeOffset offset = new DateTimeOffset();
            DateTimeOffset[] offsetRef0 = new DateTimeOffset[]{offset};
            if (tryParseExactSingle(valueString, format, false, offsetRef0, formatProvider, styles)) {
                // On success tryParseExactSingle replaces the array element with a new instance,
                // so the result is read back from the array before being copied into the caller's
                // holder.
                offsetRef0[0].copyInto(offset);
                offset.copyInto(offsetRef[0]);
                return true;
            }
            offsetRef0[0].copyInto(offset);
        }

        // The caller's holder must not be MinValue or MaxValue itself, because copyInto throws for
        // those read-only instances.
        MinValue.copyInto(offsetRef[0]);
        return false;
    }

    /**
     * Walks the format one token at a time. Each case measures its run of repeated letters with
     * countRepeat, reads from input position i, and stores the value in a field that starts at -1.
     * A second token for a field that is already set fails. After the loop, a missing offset is
     * filled in, missing time fields become 0, and year, month, day and the whole input must all
     * be present.
     */
    private static boolean tryParseExactSingle(String s, String format, boolean exact, DateTimeOffset[] resultRef,
                                               FormatProvider formatProvider, int styles) {
        DateTimeFormatInfo formatInfo = DateTimeFormatInfo.getInstance(formatProvider);
        // Style bit 1 trims leading white space from both the format and the input, and bit 2
        // trims trailing white space. Bit 4 lets number and name tokens skip spaces before them.
        if ((styles & 1) != 0) {
            format = StringHelper.trimStart(format, null);
            s = StringHelper.trimStart(s, null);
        }

        if ((styles & 2) != 0) {
            format = StringHelper.trimEnd(format, null);
            s = StringHelper.trimEnd(s, null);
        }

        boolean ignoreEnumSpaces = false;

        if ((styles & 4) != 0) {
            ignoreEnumSpaces = true;
        }

        // The result starts as MinValue, so every return of false leaves the holder at that value.
        // Only a success replaces the element.
        MinValue.copyInto(resultRef[0]);
        boolean isUtc = false;
        boolean assumeUtc = false;

        // A one-character format is read as a standard specifier and expanded into a full pattern.
        // expandSpecifier also reports whether that pattern is UTC-based or should assume UTC; a
        // null result means the specifier is unknown.
        if (format.length() == 1) {
        /*find the corresponding standard format*/
            boolean[] isUtcRef = new boolean[]{false};
            boolean[] assumeUtcRef = new boolean[]{false};
            format = DateTimeFormatter2.expandSpecifier(format.charAt(0), formatInfo, isUtcRef,
                    assumeUtcRef, true);
            isUtc = isUtcRef[0];
            assumeUtc = assumeUtcRef[0];
            if (format == null) {
                return false;
            }
        }
        // -1 means "not parsed yet". Duplicate tokens are detected by checking for a value other
        // than -1, and fraction uses -1.0 in the same way.
        int year = -1;
        int month = -1;
        int day = -1;
        int hour12Hours = -1;
        int hour = -1;
        int minute = -1;
        int second = -1;
        double fraction = -1.0;
        // Scratch value shared by all tokens; only its -1 failure marker matters, and only within
        // the token that just set it.
        int generalHandlerValue = -1;
        // Starting at TimeSpan.Empty lets the 'z' case and the post-loop default tell whether any
        // offset was read.
        TimeSpan timeOffset = TimeSpan.Empty.copy();
        // position in the input string
        int i = 0;
        // Each case sets this to the number of format characters it consumed, and the loop
        // advances by that amount. "yyyy" moves formatIndex forward by 4, and a backslash escape
        // by 2.
        int tokenWidth;
        for (int formatIndex = 0; formatIndex < format.length(); formatIndex += tokenWidth) {
            char ch = format.charAt(formatIndex);
            switch (ch) {
                case 'y': {
                    if (year != -1) {
                        return false;
                    }

                    tokenWidth = DateTimeFormatter2.countRepeat(format, formatIndex, ch);
                    // y and yy read at most two digits, with yy requiring exactly two. The
                    // calendar's toFullYear then expands the two-digit value into a full year.
                    if (tokenWidth <= 2) {
                        int[] num0Ref = new int[]{year};
                        i += parseDigits(s, i, 2, (tokenWidth == 2), ignoreEnumSpaces, num0Ref);
                        year = num0Ref[0];
                        if (year != -1) {
                            year = formatInfo.getCalendar().toFullYear(year);
                        }
                    } else if (tokenWidth <= 4) {
                        int[] numRef = new int[]{year};
                        int[] readRef = new int[]{0};
                        // yyy and yyyy read up to five digits, non-strict, and the count is
                        // checked next. Reading "123" for yyyy gives read 3, which is less than 4,
                        // so it fails. "01234" gives read 5 and 1234/10^4 below 1, so a leading
                        // zero beyond the width fails. "12345" gives 1.2345 and is accepted.
                        i += parseDigitsCounted(s, i, 5, false, ignoreEnumSpaces, numRef, readRef);
                        year = numRef[0];
                        int read = readRef[0];
                        if ((read < tokenWidth) || ((read > tokenWidth) && ((year / Math.pow(10, read - 1)) < 1))) {
                            return false;
                        }

                    } else {
                        int[] yearRef = new int[]{year};
                        // Five or more y's require exactly that many digits.
                        i += parseDigits(s, i, tokenWidth, true, ignoreEnumSpaces, yearRef);
                        year = yearRef[0];
                    }
                    break;
                }
                case 'M': {
                    tokenWidth = DateTimeFormatter2.countRepeat(format, formatIndex, ch);
                    if ((month != -1) || (tokenWidth > 4)) {
                        return false;
                    }

                    // M and MM are numeric. MMM matches abbreviated names and MMMM full names;
                    // parseName returns a 0-based index, so the third name becomes month 3. A
                    // missing name gives -1+1 = 0, which the final month <= 0 check rejects.
                    if (tokenWidth <= 2) {
                        int[] monthRef = new int[]{month};
                        i += parseDigits(s, i, 2, (tokenWidth == 2), ignoreEnumSpaces, monthRef);
                        month = monthRef[0];
                    } else {
                        int[] num0Ref = new int[]{month};
                        i += parseName(s, i, (tokenWidth == 3) ? formatInfo.getAbbreviatedMonthNames() : formatInfo
                                .getMonthNames(), ignoreEnumSpaces, num0Ref);
                        month = num0Ref[0];
                        month++;
                    }
                    break;
                }
                case 'd': {
                    tokenWidth = DateTimeFormatter2.countRepeat(format, formatIndex, ch);
                    if ((day != -1) || (tokenWidth > 4)) {
                        return false;
                    }

                    if (tokenWidth <= 2) {
                        int[] dayRef = new int[]{day};
                        i += parseDigits(s, i, 2, (tokenWidth == 2), ignoreEnumSpaces, dayRef);
                        day = dayRef[0];
                    } else {
                        int[] num0Ref = new int[]{generalHandlerValue};
                        i += parseName(s, i, (tokenWidth == 3) ? formatInfo.getAbbreviatedDayNames() : formatInfo
                                .getDayNames(), ignoreEnumSpaces, num0Ref);
                        generalHandlerValue = num0Ref[0];
                    }
                    break;
                }
                case 'H': {
                    tokenWidth = DateTimeFormatter2.countRepeat(format, formatIndex, ch);
                    if ((hour != -1) || (tokenWidth > 2)) {
                        return false;
                    }

                    // H and HH read a 24-hour value directly into hour.
                    int[] hourRef = new int[]{hour};
                    i += parseDigits(s, i, 2, (tokenWidth == 2), ignoreEnumSpaces, hourRef);
                    hour = hourRef[0];
                    break;
                }
                case 'h': {
                    tokenWidth = DateTimeFormatter2.countRepeat(format, formatIndex, ch);
                    if ((hour != -1) || (tokenWidth > 2)) {
                        return false;
                    }

                    // The h and t tokens meet in hour12Hours: whichever comes first stores its
                    // part, and the second adds its part into hour. For "hh tt" with "07 PM", h
                    // stores 7 and t adds 1*12, giving 19. "12 AM" gives 12%12 + 0 = 0. "PM 07"
                    // stores 12 first and then adds 7.
                    int[] numRef = new int[]{generalHandlerValue};
                    i += parseDigits(s, i, 2, (tokenWidth == 2), ignoreEnumSpaces, numRef);
                    generalHandlerValue = numRef[0];

                    if (generalHandlerValue == -1) {
                        return false;
                    }

                    if (hour12Hours == -1) {
                        hour12Hours = generalHandlerValue % 12;
                    } else {
                        hour = hour12Hours + (generalHandlerValue % 12);
                    }
                    break;
                }
                case 'm': {
                    tokenWidth = DateTimeFormatter2.countRepeat(format, formatIndex, ch);
                    if ((minute != -1) || (tokenWidth > 2)) {
                        return false;
                    }

                    int[] minRef = new int[]{minute};
                    i += parseDigits(s, i, 2, (tokenWidth == 2), ignoreEnumSpaces, minRef);
                    minute = minRef[0];
                    break;
                }
                case 's': {
                    tokenWidth = DateTimeFormatter2.countRepeat(format, formatIndex, ch);
                    if ((second != -1) || (tokenWidth > 2)) {
                        return false;
                    }

                    int[] secondRef = new int[]{second};
                    i += parseDigits(s, i, 2, (tokenWidth == 2), ignoreEnumSpaces, secondRef);
                    second = secondRef[0];
                    break;
                }
                case 'f': {
                    tokenWidth = DateTimeFormatter2.countRepeat(format, formatIndex, ch);
                    int[] numRef0 = new int[]{generalHandlerValue};
                    // f requires exactly tokenWidth digits, and the value is scaled by that width:
                    // "fff" with "250" gives 250/10^3 = 0.25 seconds. Widths over 7, or a second
                    // fraction token, fail.
                    i += parseDigits(s, i, tokenWidth, true, ignoreEnumSpaces, numRef0);
                    generalHandlerValue = numRef0[0];

                    if ((fraction >= 0) || (tokenWidth > 7) || (generalHandlerValue == -1)) {
                        return false;
                    }

                    fraction = (generalHandlerValue / Math.pow(10, tokenWidth));
                    break;
                }
                case 'F': {
                    tokenWidth = DateTimeFormatter2.countRepeat(format, formatIndex, ch);
                    int[] numPartRef = new int[]{generalHandlerValue};
                    int[] intRef = new int[]{0};
                    // F first tries a full strict read. If fewer digits are present the strict
                    // read yields -1, and the input is read again with exactly the count found.
                    // For "FFF" with "5", the first pass finds 1 digit, the retry reads 5, and the
                    // fraction is 5/10^1 = 0.5. With no digits the retry also yields -1 and the
                    // parse fails.
                    int read = parseDigitsCounted(s, i, tokenWidth, true, ignoreEnumSpaces, numPartRef, intRef);
                    generalHandlerValue = numPartRef[0];
                    int nRead = intRef[0];
                    if (generalHandlerValue == -1) {
                        // retry with only as many digits as were found
                        numPartRef[0] = generalHandlerValue;
                        i += parseDigits(s, i, nRead, true, ignoreEnumSpaces, numPartRef);
                        generalHandlerValue = numPartRef[0];
                    } else {
                        i += read;
                    }

                    if ((fraction >= 0) || (tokenWidth > 7) || (generalHandlerValue == -1)) {
                        return false;
                    }
                    fraction = (generalHandlerValue / Math.pow(10, nRead));
                    break;
                }
                case 't': {
                    tokenWidth = DateTimeFormatter2.countRepeat(format, formatIndex, ch);
                    if ((hour != -1) || (tokenWidth > 2)) {
                        return false;
                    }

                    // A single t matches only the first character of each designator, and tt
                    // matches the whole designator. The index is 0 for AM and 1 for PM, which is
                    // then multiplied by 12.
                    String[] designators = (tokenWidth == 1) ? new String[]{StringHelper.fromChar(formatInfo
                            .getAMDesignator().charAt(0),
                            1), StringHelper.fromChar(formatInfo.getPMDesignator().charAt(0), 1)}
                            : new String[]{formatInfo.getAMDesignator(),
                                    formatInfo.getPMDesignator()};
                    int[] intRef = new int[]{generalHandlerValue};
                    i += parseName(s, i, designators, ignoreEnumSpaces, intRef);
                    generalHandlerValue = intRef[0];
                    if (generalHandlerValue == -1) {
                        return false;
                    }
                    if (hour12Hours == -1) {
                        hour12Hours = generalHandlerValue * 12;
                    } else {
                        hour = hour12Hours + (generalHandlerValue * 12);
                    }
                    break;
                }
                case 'z': {
                    tokenWidth = DateTimeFormatter2.countRepeat(format, formatIndex, ch);
                    // Only one offset token is allowed, and z runs longer than three fail.
                    if ((!TimeSpan.equal(timeOffset, TimeSpan.Empty)) || (tokenWidth > 3)) {
                        return false;
                    }

                    int currentOffsetVal = 0;
                    int hourOffset = 0;
                    int minOffset = 0;
                    generalHandlerValue = 0;

                    int[] intRef = new int[]{currentOffsetVal};
                    // The sign is required, because the -1 from no match is rejected below. z
                    // reads one or two hour digits, zz and zzz exactly two, and zzz then reads the
                    // culture time separator and two minute digits.
                    i += parseName(s, i, new String[]{"-", "+"},
                            ignoreEnumSpaces, intRef);
                    currentOffsetVal = intRef[0];

                    intRef = new int[]{hourOffset};
                    i += parseDigits(s, i, 2, (tokenWidth != 1), false, intRef);
                    hourOffset = intRef[0];

                    if (tokenWidth == 3) {
                        int[] intRef1 = new int[]{generalHandlerValue};
                        i += parseName(s, i, new String[]{formatInfo.getTimeSeparator()}, false, intRef1);
                        generalHandlerValue = intRef1[0];

                        intRef1 = new int[]{minOffset};
                        i += parseDigits(s, i, 2, true, false, intRef1);
                        minOffset = intRef1[0];
                    }

                    if ((hourOffset == -1) || (minOffset == -1) || (currentOffsetVal == -1)) {
                        return false;
                    }

                    // index 0 is the minus sign
                    if (currentOffsetVal == 0) {
                        currentOffsetVal = -1;
                    }

                    // The sign index works as the multiplier, + keeping 1 and - having been turned
                    // into -1. So "-05:30" gives TimeSpan(-5, -30, 0): both parts are negated
                    // together.
                    timeOffset = new TimeSpan(currentOffsetVal * hourOffset, currentOffsetVal * minOffset, 0);
                    break;
                }
                case 'K': {
                    // K reads a sign and up to four digits into the hour component only; the
                    // minute component stays 0.
                    tokenWidth = 1;
                    int currentOffsetVal = 0;
                    int hourOffset = 0;
                    int minOffset = 0;
                    generalHandlerValue = 0;

                    int[] intRef = new int[]{currentOffsetVal};
                    i += parseName(s, i, new String[]{"-", "+"},
                            ignoreEnumSpaces, intRef);
                    currentOffsetVal = intRef[0];

                    intRef = new int[]{hourOffset};
                    i += parseDigits(s, i, 4, false, false, intRef);
                    hourOffset = intRef[0];

                    if ((hourOffset == -1) || (minOffset == -1) || (currentOffsetVal == -1)) {
                        return false;
                    }

                    if (currentOffsetVal == 0) {
                        currentOffsetVal = -1;
                    }

                    timeOffset = new TimeSpan(currentOffsetVal * hourOffset, currentOffsetVal * minOffset, 0);
                    break;
                }
                case '/': {
                    // Matches the culture's date separator, which need not be a literal '/'.
                    tokenWidth = 1;
                    int[] intRef = new int[]{generalHandlerValue};
                    i += parseName(s, i, new String[]{formatInfo.getDateSeparator()},
                            false, intRef);
                    generalHandlerValue = intRef[0];
                    if (generalHandlerValue == -1) {
                        return false;
                    }
                    break;
                }
                case ':': {
                    // Matches the culture's time separator, which need not be a literal ':'.
                    tokenWidth = 1;
                    int[] intRef = new int[]{generalHandlerValue};
                    i += parseName(s, i, new String[]{formatInfo.getTimeSeparator()},
                            false, intRef);
                    generalHandlerValue = intRef[0];
                    if (generalHandlerValue == -1) {
                        return false;
                    }
                    break;
                }
                case ' ': {
                    // Needs exactly one space at this position; the style bit for skipping spaces
                    // is not applied here.
                    tokenWidth = 1;
                    int[] intRef = new int[]{generalHandlerValue};
                    i += parseChar(s, i, ' ', false, intRef);
                    generalHandlerValue = intRef[0];
                    if (generalHandlerValue == -1) {
                        return false;
                    }
                    break;
                }
                case '\'':
                case '\"': {
                    // Quoted text must match the input character by character up to the closing
                    // quote of the same kind. tokenWidth counts both quotes plus the text, so a
                    // three-character literal gives 5. When the pattern came from a UTC specifier
                    // and the three characters just matched were G, M, T, the offset is set to
                    // zero.
                    tokenWidth = 1;
                    char nextChar;
                    do {
                        nextChar = format.charAt(formatIndex + tokenWidth);
                        tokenWidth++;
                        if (nextChar == format.charAt(formatIndex)) {
                            // a quoted "GMT" literal means a zero offset
                            if ((isUtc) && (tokenWidth == 5)) {
                                if (((s.charAt(i - 3) == 'G') &&
                                        (s.charAt(i - 2) == 'M')) &&
                                        (s.charAt(i - 1) == 'T')) {
                                    TimeSpan.Zero.copyInto(timeOffset);
                                }
                            }
                            break;
                        }
                        if (i >= s.length()) {
                            return false;
                        }
                        if (nextChar == s.charAt(i++)) {
                            continue;
                        }
                        return false;
                    } while (true);
                    break;
                }
                case '\\': {
                    // The character after the backslash is matched literally, and both format
                    // characters are skipped.
                    tokenWidth = 2;

                    int[] intRefRef0 = new int[]{generalHandlerValue};
                    i += parseChar(s, i, format.charAt(formatIndex + 1), ignoreEnumSpaces, intRefRef0);

                    generalHandlerValue = intRefRef0[0];
                    if (generalHandlerValue == -1) {
                        return false;
                    }
                    break;
                }
                case '%':
                    tokenWidth = 1;
                    // Accepted only as the first format character, and it consumes nothing from
                    // the input.
                    if (formatIndex != 0) {
                        return false;
                    }
                    break;
                default: {
                    // Any other format character must appear as the same character in the input.
                    tokenWidth = 1;
                    int[] generalVal0Ref = new int[]{generalHandlerValue};
                    i += parseChar(s, i, format.charAt(formatIndex), ignoreEnumSpaces, generalVal0Ref);
                    generalHandlerValue = generalVal0Ref[0];
                    if (generalHandlerValue == -1) {
                        return false;
                    }
                    break;
                }
            }
        }
        // no offset was parsed: 0x40 assumes UTC, 0x20 assumes local time
        if (TimeSpan.equal(timeOffset, TimeSpan.Empty)) {
            // Style 0x40 wins over 0x20. Under 0x20, a UTC-assuming standard pattern forces zero.
            // Otherwise the offset is taken from the default zone, at the current time when the
            // date is incomplete, or at the parsed date with missing time parts treated as 0.
            if ((styles & 0x40) != 0) {
                TimeSpan.Zero.copyInto(timeOffset);
            } else if ((styles & 0x20) != 0) {
                // Local time uses the default zone's offset at the parsed date.
                timeOffset = assumeUtc ? TimeSpan.Zero.copy() : ((year <= 0) || (month <= 0) || (day <= 0))
                        ? TimeZoneUtils.getOffset(TimeZone.getDefault(), DateTimeTicks.now())
                        : TimeZoneUtils.getOffset(TimeZone.getDefault(), new DateTimeTicks(year, month, day,
                                Math.max(hour, 0), Math.max(minute, 0), Math.max(second, 0)));
            }

        }
        {
            if (hour < 0) {
                hour = 0;
            }

            if (minute < 0) {
                minute = 0;
            }

            if (second < 0) {
                second = 0;
            }

            if (fraction < 0) {
                fraction = 0;
            }

            // Trailing input that no token consumed makes the parse fail, as does a missing year,
            // month or day.
            if ((year <= 0) || (month <= 0) || (day <= 0) || (i < s.length())) {
                return false;
            }

            // Milliseconds are passed as 0 and the fraction is added afterwards. A value the
            // constructor rejects, such as an offset past 14 hours from K or z, raises its
            // exception out of this method instead of returning false.
            resultRef[0] = new DateTimeOffset(year, month, day, hour, minute, second, 0, timeOffset.copy());

            // addSeconds returns a new instance, which is copied into the freshly built result. A
            // fraction of 0.25 adds 250 milliseconds.
            resultRef[0].addSeconds(fraction).copyInto(resultRef[0]);
            // 0x10 converts the result to universal time
            if ((styles & 0x10) != 0) {
                resultRef[0].toUniversalTime().copyInto(resultRef[0]);
            }

            return true;
        }

    }

    /**
     * Same as parseDigitsCounted, but the count of digits read is discarded.
     */
    private static int parseDigits(String digitsSequence, int currentIndex, int tokensize, boolean isStrict,
                                   boolean ignoreEnumSpaces, int[] partialResultRef) {
        int[] numRead0Ref = new int[]{0};

        return parseDigitsCounted(digitsSequence, currentIndex, tokensize, isStrict, ignoreEnumSpaces,
                partialResultRef, numRead0Ref);
    }

    /**
     * Returns the number of input characters consumed, skipped spaces included, and writes the
     * parsed value or -1 (0xFFFFFFFF as an int) to partialResultRef. It reads at most tokensize
     * digits. With tokensize 2 and strict, "123" yields 12 and consumes 2; "7x" yields -1 but
     * still reports 1 consumed. No digits at all always yields -1.
     */
    private static int parseDigitsCounted(String digitsSequence, int currentIndex, int tokensize, boolean isStrict,
                                          boolean ignoreEnumSpaces, int[] partialResultRef, int[] numReadRef) {
        int nextPosition = currentIndex;
        int currentToken = tokensize;
        int totalRead = 0;
        int partialResult = 0;

        numReadRef[0] = 0;
        partialResultRef[0] = partialResult;
        // Skipped spaces are added to totalRead so that the caller's position moves past them, but
        // they do not count toward numReadRef.
        if (ignoreEnumSpaces) {
            while (nextPosition < digitsSequence.length()) {
                if (digitsSequence.charAt(nextPosition) == ' ') {
                    nextPosition++;
                    totalRead++;
                } else {
                    break;
                }
            }
        }

        char nch;
        while ((nextPosition < digitsSequence.length()) &&
                (Character.isDigit(digitsSequence.charAt(nextPosition))) &&
                (currentToken > 0)) {
            nch = digitsSequence.charAt(nextPosition);
            partialResult = (partialResult * 10);
            partialResult = (partialResult + ((byte) (nch - '0') & 0xFF));
            nextPosition++;
            totalRead++;
            numReadRef[0]++;
            currentToken--;
        }
        if (isStrict && (currentToken > 0)) {
            partialResult = 0xFFFFFFFF;
        }

        if (numReadRef[0] == 0) {
            partialResult = 0xFFFFFFFF;
        }

        partialResultRef[0] = partialResult;
        return totalRead;
    }

    /**
     * Returns the number of characters consumed and writes the index of the first name that
     * prefixes the remaining input, or -1. Matching is case-sensitive and follows array order, so
     * an earlier name that is a prefix of a later one wins. When nothing matches, only the skipped
     * spaces are counted.
     */
    private static int parseName(String nameSequence, int currentIndex, String[] names, boolean ignoreCurrentSpaces,
                                 int[] indexRef) {

        int nextPosition = currentIndex;
        int totalRead = 0;
        int index0 = -1;

        indexRef[0] = index0;
        if (ignoreCurrentSpaces) {
            while ((nextPosition < nameSequence.length())) {
                if ((nameSequence.charAt(nextPosition) == ' ')) {
                    nextPosition++;
                    totalRead++;
                } else {
                    break;
                }
            }
        }

        for (int i = 0; i < names.length; i++) {
            if ((nameSequence.substring(nextPosition)).startsWith(names[i])) {
                index0 = i;
                break;
            }
        }

        if (index0 >= 0) {
            totalRead += names[index0].length();
        }

        indexRef[0] = index0;
        return totalRead;
    }

    /**
     * On a match the result is the character's own code, not an index; callers only test it
     * against -1.
     */
    private static int parseChar(String charSequence, int currentIndex, char ch, boolean ignoreCurrentSpaces,
                                 int[] gindexRef) {

        int auxiliarVariable = currentIndex;
        int totalRead = 0;
        int gindex0 = -1;

        {
            gindexRef[0] = gindex0;
            if (ignoreCurrentSpaces) {
                while ((auxiliarVariable < charSequence.length())) {
                    if ((charSequence.charAt(auxiliarVariable) == ' ')) {
                        auxiliarVariable++;
                        totalRead++;
                    } else {
                        break;
                    }
                }
            }

            if ((auxiliarVariable < charSequence.length()) && (charSequence.charAt(auxiliarVariable) == ch)) {
                gindex0 = ch;
                totalRead++;
            }

            gindexRef[0] = gindex0;
            return totalRead;
        }
    }

    /**
     * Works on UTC instants, so the offsets cancel: 10:00+02:00 and 07:00+00:00 are one hour
     * apart.
     */
    public TimeSpan subtractOffset(DateTimeOffset value) {
        return DateTimeTicks.difference(getUtcDateTime(), value.getUtcDateTime());
    }

    public DateTimeOffset subtract(TimeSpan value) {
        // Negates the span's ticks and reuses add, so the same range checks apply.
        return add(new TimeSpan(-value.getTicks()).copy());
    }

    public static TimeSpan difference(DateTimeOffset a, DateTimeOffset b) {
        return ((a).subtractOffset((b).copy()));
    }

    public static DateTimeOffset subtractSpan(DateTimeOffset a, TimeSpan b) {
        return ((a).subtract(((b).copy())));
    }

    public long getUtcTicks() {
        return getUtcDateTime().getTicksValue();
    }

    public DateTimeOffset toLocalTime() {
        return new DateTimeOffset(getUtcDateTime().withUnspecifiedKind(), TimeZoneUtils.getOffset(TimeZone.getDefault(), getUtcDateTime().withUnspecifiedKind()));
    }

    /**
     * Converts to the UTC tick value and adds the new offset to get the new wall clock.
     * 10:00+02:00 moved to +05:00 is UTC 08:00 plus 5 hours, giving 13:00+05:00, the same instant.
     */
    public DateTimeOffset toOffset(TimeSpan offset) {
        return new DateTimeOffset(DateTimeTicks.addTimeSpan(DateTimeTicks.toUtcTicks(dateTime, this.offset), offset), offset);
    }

    @Override
    public String toString() {
        return format(null, (FormatProvider) null);
    }

    public String formatWith(FormatProvider formatProvider) {
        return format(null, formatProvider);
    }

    public String format(String format) {
        return format(format, (FormatProvider) null);
    }

    /**
     * A null or empty format becomes the culture's short date pattern, a space, and the long time
     * pattern, widened to contain zzz. A one-character format is expanded as a standard specifier,
     * and an unknown one throws FormatException. When the specifier reports a Z-style format, the
     * UTC value is printed with a zero offset; otherwise the stored wall clock and offset are
     * printed.
     */
    public String format(String format, FormatProvider formatProvider) {

        DateTimeFormatInfo formatInfo = DateTimeFormatInfo.getInstance(formatProvider);

        boolean formatProviderReadOnly = formatProvider == null;

        if (format == null || StringHelper.equals(format, "")) {
            formatProviderReadOnly = false;
            format = StringHelper.concat(formatInfo.getShortDatePattern(), " ", formatInfo.getLongTimePattern());

            // An existing zz or z after the start is widened to zzz; a pattern with no z at all
            // gets " zzz" appended.
            if (format.indexOf("zzz") < 0) {
                if (format.indexOf("zz") > 0) {
                    format = format.replace("zz", "zzz");
                } else {
                    if (format.indexOf("z") > 0) {
                        format = format.replace("z", "zzz");
                    } else {
                        format = format + " zzz";
                    }

                }
            }
        }

        boolean hasZFormat = false;
        if (format.length() == 1) {
            formatProviderReadOnly = false;
            char fch = format.charAt(0);

            try {
                boolean[] hasZFormatRef = new boolean[]{false};
                boolean[] useZForDecimalTimeRef = new boolean[]{false};
                format = DateTimeFormatter2.formatSpecifier(fch, formatInfo, hasZFormatRef,
                        useZForDecimalTimeRef, true);
                hasZFormat = hasZFormatRef[0];
                boolean useZForDecimalTime = useZForDecimalTimeRef[0];
            } catch (ComparerException nfe) {
                format = null;
            }

            if (format == null) {
                throw new FormatException(
                        "format is not one of the format specifier characters defined for DateTimeFormatInfo");
            }
        }

        if (hasZFormat) {
            return DateTimeFormatter2.formatTicks(getUtcDateTime().copy(), TimeSpan.Zero.copy(), format, formatInfo
                    , formatProviderReadOnly);
        } else {
            return DateTimeFormatter2.formatTicks(getDateTime().copy(), getOffset().copy(), format, formatInfo,
                    formatProviderReadOnly);
        }

    }

    /**
     * Same instant, expressed as the UTC wall clock with a zero offset.
     */
    public DateTimeOffset toUniversalTime() {
        return new DateTimeOffset(getUtcDateTime().copy(), TimeSpan.Zero.copy());
    }

    /**
     * Only ComparerException is caught, so any other exception type from parse reaches the caller.
     * On failure the holder gets MinValue, so value[0] must be a writable instance, not MinValue
     * or MaxValue itself.
     */
    public static boolean tryParse(String valueString, DateTimeOffset[] value) {
        try {
            parse(valueString).copyInto(value[0]);
            return true;
        } catch (ComparerException e) {
            MinValue.copyInto(value[0]);
            return false;
        }
    }

    public static boolean tryParseWithStyles(String valueString, FormatProvider formatProvider, int styles,
                                             DateTimeOffset[] value) {
        try {
            parseWithStyles(valueString, formatProvider, styles).copyInto(value[0]);
            return true;
        } catch (ComparerException e) {
            MinValue.copyInto(value[0]);
            return false;
        }
    }

    public static boolean tryParseExact(String valueString, String format, FormatProvider formatProvider,
                                        int styles, DateTimeOffset[] value) {
        try {
            parseExact(valueString, format, formatProvider, styles).copyInto(value[0]);
            return true;
        } catch (ComparerException e) {
            MinValue.copyInto(value[0]);
            return false;
        }
    }

    public static boolean tryParseExactMultiple(String valueString, String[] formats,
                                                FormatProvider formatProvider, int styles, DateTimeOffset[] value) {
        try {
            parseExactMultiple(valueString, formats, formatProvider, styles).copyInto(value[0]);
            return true;
        } catch (ComparerException e) {
            MinValue.copyInto(value[0]);
            return false;
        }
    }

    /**
     * Returns the date part of the wall clock with kind value 0, not the UTC (1) or local (2)
     * kind.
     */
    public DateTimeTicks getDate() {
        return DateTimeTicks.withKind(dateTime.getDatePart().copy(), 0L);
    }

    /**
     * Returns the wall-clock reading with kind value 0. Passing it back to the single-argument
     * constructor therefore takes the default-zone branch rather than the UTC one.
     */
    public DateTimeTicks getDateTime() {
        return DateTimeTicks.withKind(dateTime.copy(), 0L);
    }

    /**
     * The component getters read the wall clock, not UTC: for 23:30-02:00, getHour returns 23
     * although the UTC hour is 1.
     */
    public int getDay() {
        return dateTime.getDay();
    }

    public int getMonth() {
        return dateTime.getMonth();
    }

    public int getYear() {
        return dateTime.getYear();
    }

    public int getHour() {
        return dateTime.getHour();
    }

    public DateTimeTicks getKind() {
        return getUtcDateTime().withUnspecifiedKind();
    }

    public int getMinute() {
        return dateTime.getMinute();
    }

    public int getSecond() {
        return dateTime.getSecond();
    }

    public int getMillisecond() {
        return dateTime.getMillisecond();
    }

    public static DateTimeOffset now() {
        return new DateTimeOffset(DateTimeTicks.now().copy());
    }

    /**
     * Returns the stored TimeSpan object itself, whereas getDateTime returns a copy.
     */
    public TimeSpan getOffset() {
        return this.offset;
    }

    public int getTicksPart() {
        return dateTime.getTicksPart();
    }

    public long getTicks() {
        return dateTime.getTicks();
    }

    /**
     * Returns the offset reported by the wall-clock DateTimeTicks field, not this instance's
     * offset field.
     */
    public TimeSpan getOffsetValue() {
        return dateTime.getOffset();
    }

    /**
     * Recomputed from the wall clock and offset on each call and marked with kind 1, which is UTC.
     */
    public DateTimeTicks getUtcDateTime() {
        return DateTimeTicks.withKind(DateTimeTicks.toUtcTicks(dateTime, offset).copy(), 1L);
    }

    public static DateTimeOffset utcNow() {
        return new DateTimeOffset(DateTimeTicks.utcNow().copy());
    }

    public long getUtcTicksValue() {
        return (getUtcDateTime()).getTicks();
    }

    public int getDayOfWeekIndex() {
        return dateTime.getDayOfWeek();
    }

    /**
     * Overwrites both fields of dest in place. The read-only check uses identity, so only the
     * shared MaxValue and MinValue instances are refused.
     */
    public void copyInto(DateTimeOffset dest) {
        if (readOnlyValues.contains(dest)) {
            throw new InvalidOperationException("Cannot clone into read-only value");
        }
        this.dateTime.copyInto(dest.dateTime);

        this.offset.copyInto(dest.offset);
    }

    /**
     * The new instance is never in the read-only set, so copying MaxValue or MinValue yields an
     * equal value that can be written to.
     */
    public DateTimeOffset copy() {
        DateTimeOffset res = new DateTimeOffset();
        copyInto(res);
        return res;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Compares the stored fields, so equals(Object) treats 10:00+02:00 and 08:00+00:00 as
     * different, although isEqualUtc treats them as equal.
     */
    private boolean equalsFields(DateTimeOffset fields) {
        return ObjectHelper.valuesEqual(fields.dateTime, this.dateTime) && ObjectHelper.valuesEqual(fields.offset, this.offset);
    }

    @Override
    public boolean equals(Object obj) {
        assert obj != null;
        if (ObjectHelper.referenceEquals((Object) null, obj)) {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }
        if (!(obj instanceof DateTimeOffset)) {
            return false;
        }
        DateTimeOffset fields = (DateTimeOffset) obj;
        return this.equalsFields(fields);
    }

    /**
     * Compares instants, unlike equals(Object), which compares the stored pair.
     */
    public static boolean equalsOffset(DateTimeOffset a, DateTimeOffset b) {
        return (a).isEqualUtc(b);
    }

    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object dest) {
        // The destination must be a DateTimeOffset, because the cast fails for any other type.
        copyInto((DateTimeOffset) dest);
    }

    @Override
    public int compareTo(Object offset) {
        // Orders by instant, which agrees with isEqualUtc but not with equals. A sorted collection
        // therefore keeps only one of two values that share an instant but differ in offset.
        return (this).compareInstant((DateTimeOffset) offset);
    }
}

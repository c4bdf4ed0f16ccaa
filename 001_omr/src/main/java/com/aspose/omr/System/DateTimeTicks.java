/*
 * Stores a date and time as a tick count plus a kind flag and derives everything else from the
 * ticks. Calendar fields go through java.time's LocalDateTime by reading the ticks as UTC clock
 * time counted from EPOCH_TICKS, while hour, minute, second and millisecond come from plain
 * division. Conversions to and from Java dates, millisecond clocks and file times apply the
 * default time zone's offset unless the kind is 1 (UTC). Arithmetic always builds a new value
 * through the range-checked constructor, so each result lies between MinValue and MaxValue or the
 * call throws. Formatting and parsing are handed to DateTimeFormatter2 with a DateTimeFormatInfo
 * for the culture.
 */
package com.aspose.omr.System;

import com.aspose.omr.calendar.CalendarBase;
import com.aspose.omr.calendar.CallingConventionFlags;
import com.aspose.omr.calendar.DateTimeFormatInfo;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Date;
import java.util.TimeZone;

/**
 * A date and time value: a count of 100-nanosecond ticks since 0001-01-01 00:00:00 and a kind
 * (0 unspecified, 1 UTC, 2 local). A value type: copy, copyTo and their kin make the copies.
 */
public class DateTimeTicks implements Comparable<DateTimeTicks>, IFormattable {

    /**
     * A tick is 100 nanoseconds: 10,000 per millisecond, 10,000,000 per second and 864,000,000,000
     * per day.
     */
    private static final long TICKS_PER_MILLISECOND = 10000L;
    private static final long TICKS_PER_SECOND = 10000000L;
    private static final long TICKS_PER_DAY = 864000000000L;
    /** Ticks of 1970-01-01, the Java epoch. */
    private static final long EPOCH_TICKS = 621355968000000000L;
    /**
     * The largest tick count the range-checked constructor accepts; MaxValue holds it.
     */
    private static final long MAX_TICKS = 3155378975999999999L;

    /**
     * All of these are built with kind 0, and since equals ignores kind, they equal any value with
     * the same ticks.
     */
    public static final DateTimeTicks MinValue = new DateTimeTicks(0L);
    public static final DateTimeTicks MaxValue = new DateTimeTicks(MAX_TICKS);
    public static final DateTimeTicks MIN_VALUE = MinValue;
    public static final DateTimeTicks MAX_VALUE = MaxValue;
    public static final DateTimeTicks EMPTY = MinValue;
    public static final DateTimeTicks DEFAULT_VALUE = MinValue;

    /**
     * Ticks since 0001-01-01 00:00:00; the checked constructors keep it within 0 to MAX_TICKS, and
     * the no-argument constructor leaves 0, the same as MinValue.
     */
    private long ticks;
    /**
     * Methods test only for 1 (UTC) and 2 (local); kind takes no part in equals, hashCode or
     * compareTo.
     */
    private long kind;

    public DateTimeTicks() {
    }

    public DateTimeTicks(long ticks) {
        this(ticks, 0L);
    }

    public DateTimeTicks(long ticks, long kind) {
        // Every arithmetic result passes through here, so going below MinValue or above MaxValue
        // throws ArgumentOutOfRangeException.
        if (ticks < 0 || ticks > MAX_TICKS)
            throw new ArgumentOutOfRangeException("ticks", "Ticks must be between DateTime.MinValue.Ticks and DateTime.MaxValue.Ticks.");
        this.ticks = ticks;
        this.kind = kind;
    }

    public DateTimeTicks(int year, int month, int day) {
        this(year, month, day, 0, 0, 0, 0);
    }

    public DateTimeTicks(int year, int month, int day, int hour, int minute, int second) {
        this(year, month, day, hour, minute, second, 0);
    }

    public DateTimeTicks(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        this(toTicks(year, month, day, hour, minute, second, millisecond));
    }

    public DateTimeTicks(int year, int month, int day, int hour, int minute, int second, int millisecond, CalendarBase calendar) {
        if (calendar == null)
            throw new ArgumentNullException("calendar");
        // Only the calendar's ticks are kept, so kind stays 0.
        this.ticks = calendar.toDateTime(year, month, day, hour, minute, second, millisecond, 0).getTicks();
    }

    private static long toTicks(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        // Day is checked against the real month length, so 2023-02-29 throws while 2024-02-29 is
        // accepted.
        if (year < 1 || year > 9999 || month < 1 || month > 12 || day < 1
                || day > java.time.YearMonth.of(year, month).lengthOfMonth())
            throw new ArgumentOutOfRangeException(null, "Year, Month, and Day parameters describe an un-representable DateTime.");
        if (hour < 0 || hour > 23 || minute < 0 || minute > 59 || second < 0 || second > 59)
            throw new ArgumentOutOfRangeException(null, "Hour, Minute, and Second parameters describe an un-representable DateTime.");
        if (millisecond < 0 || millisecond > 999)
            throw new ArgumentOutOfRangeException("millisecond");
        LocalDateTime t = LocalDateTime.of(year, month, day, hour, minute, second);
        // Example: 1970-01-02 00:00:00.250 gives 86,400 epoch seconds, so EPOCH_TICKS +
        // 864,000,000,000 + 2,500,000.
        return EPOCH_TICKS + t.toEpochSecond(ZoneOffset.UTC) * TICKS_PER_SECOND + millisecond * TICKS_PER_MILLISECOND;
    }

    private LocalDateTime toLocalDateTime() {
        long t = ticks - EPOCH_TICKS;
        // floorDiv and floorMod keep the nanoseconds non-negative before 1970: EPOCH_TICKS -
        // 5,000,000 gives seconds -1 and remainder 5,000,000, so 1969-12-31T23:59:59.5.
        long seconds = Math.floorDiv(t, TICKS_PER_SECOND);
        // The remainder is below 10,000,000, so the cast to int and the multiplication by 100 stay
        // within int range.
        int nanos = (int) Math.floorMod(t, TICKS_PER_SECOND) * 100;
        return LocalDateTime.ofEpochSecond(seconds, nanos, ZoneOffset.UTC);
    }

    private static DateTimeTicks fromLocalDateTime(LocalDateTime t, long kind) {
        // Nanoseconds below one tick are dropped by the division by 100.
        return new DateTimeTicks(EPOCH_TICKS + t.toEpochSecond(ZoneOffset.UTC) * TICKS_PER_SECOND + t.getNano() / 100, kind);
    }

    // ===== current time =====

    /** The current local date and time. */
    public static DateTimeTicks now() {
        return fromJavaMillis(System.currentTimeMillis(), 2L);
    }

    public static DateTimeTicks getNow() {
        return now();
    }

    /** The current date and time in UTC. */
    public static DateTimeTicks utcNow() {
        // The millisecond clock already counts UTC from 1970, so no zone offset is added.
        return new DateTimeTicks(EPOCH_TICKS + System.currentTimeMillis() * TICKS_PER_MILLISECOND, 1L);
    }

    private static DateTimeTicks fromJavaMillis(long millis, long kind) {
        // The offset is the default zone's offset at that instant, daylight saving included; with
        // millis 0 and a zone at +02:00 it is 7,200,000, giving 02:00 clock time.
        long offset = kind == 1L ? 0 : TimeZone.getDefault().getOffset(millis);
        return new DateTimeTicks(EPOCH_TICKS + (millis + offset) * TICKS_PER_MILLISECOND, kind);
    }

    // ===== Java dates =====

    /** The local date and time of a Java date. */
    public static DateTimeTicks fromDate(Date date) {
        return fromJavaMillis(date.getTime(), 2L);
    }

    public static DateTimeTicks fromJavaDate(Date date) {
        return fromDate(date);
    }

    /** The Java date of this value, read as local time unless its kind is UTC. */
    public Date toDate() {
        // UTC values map straight to milliseconds; other kinds are read as clock time in the
        // system zone.
        if (kind == 1L)
            return new Date(getJavaMillis());
        // atZone settles gaps and overlaps by java.time's rules: a time in a gap moves forward, an
        // overlapping time takes the earlier offset.
        ZonedDateTime z = toLocalDateTime().atZone(ZoneId.systemDefault());
        return Date.from(z.toInstant());
    }

    public static Date toDate(DateTimeTicks value) {
        return value.toDate();
    }

    public static Date toJavaDate(DateTimeTicks value) {
        return value.toDate();
    }

    /** Milliseconds since 1970-01-01 of this value, its clock time read as UTC. */
    public long getJavaMillis() {
        // floorDiv rounds toward the past, so half a millisecond before 1970 gives -1, not 0.
        return Math.floorDiv(ticks - EPOCH_TICKS, TICKS_PER_MILLISECOND);
    }

    /** The local date and time of a Windows file time (100-nanosecond intervals since 1601-01-01 UTC). */
    public static DateTimeTicks fromFileTime(long fileTime) {
        // Adding the ticks between the two epochs rebases the file time onto tick 0; the result is
        // then read as UTC milliseconds, truncating sub-millisecond ticks, and turned into local
        // time.
        long utc = fileTime + 504911232000000000L;
        return fromJavaMillis((utc - EPOCH_TICKS) / TICKS_PER_MILLISECOND, 2L);
    }

    // ===== copies =====

    public DateTimeTicks copy() {
        return new DateTimeTicks(ticks, kind);
    }

    public Object cloneValue() {
        return copy();
    }

    public void copyTo(DateTimeTicks target) {
        // Writes the fields directly without the range check; target must not be null.
        target.ticks = ticks;
        target.kind = kind;
    }

    public void copyInto(DateTimeTicks target) {
        copyTo(target);
    }

    public void cloneTo(DateTimeTicks target) {
        copyTo(target);
    }

    public void update(DateTimeTicks target) {
        copyTo(target);
    }

    /** A copy of the value with the given kind. */
    public static DateTimeTicks withKind(DateTimeTicks value, long kind) {
        return new DateTimeTicks(value.ticks, kind);
    }

    public DateTimeTicks withUnspecifiedKind() {
        return withKind(this, 0L);
    }

    // ===== parts =====

    public long getTicks() {
        return ticks;
    }

    public long getTicksValue() {
        return ticks;
    }

    /** The ticks within the current second. */
    public int getTicksPart() {
        // Ticks are never negative, so the result is 0 to 9,999,999.
        return (int) (ticks % TICKS_PER_SECOND);
    }

    public long getKind() {
        return kind;
    }

    public long getKindValue() {
        return kind;
    }

    public int getYear() {
        // Year, month, day and day of year all build a LocalDateTime for each call.
        return toLocalDateTime().getYear();
    }

    public int getMonth() {
        return toLocalDateTime().getMonthValue();
    }

    public int getDay() {
        return toLocalDateTime().getDayOfMonth();
    }

    public int getHour() {
        // 36,000,000,000 ticks is one hour; because tick 0 is midnight, whole hours modulo 24 give
        // the hour of the day. The minute uses 600,000,000 ticks the same way.
        return (int) (ticks / 36000000000L % 24);
    }

    public int getMinute() {
        return (int) (ticks / 600000000L % 60);
    }

    public int getSecond() {
        return (int) (ticks / TICKS_PER_SECOND % 60);
    }

    public int getMillisecond() {
        return (int) (ticks / TICKS_PER_MILLISECOND % 1000);
    }

    /** The day of the week, 0 for Sunday to 6 for Saturday. */
    public int getDayOfWeek() {
        // Day 0 (0001-01-01) gives 1, Monday; ticks of 6 whole days give (6 + 1) % 7 = 0, Sunday.
        return (int) ((ticks / TICKS_PER_DAY + 1) % 7);
    }

    public int getDayOfYear() {
        return toLocalDateTime().getDayOfYear();
    }

    /** The date part, with the time of day set to midnight. */
    public DateTimeTicks getDatePart() {
        // Tick 0 is midnight, so removing the remainder of a day leaves midnight of the same date;
        // kind is kept.
        return new DateTimeTicks(ticks - ticks % TICKS_PER_DAY, kind);
    }

    public DateTimeTicks getDate() {
        return getDatePart();
    }

    /** The time elapsed since midnight. */
    public TimeSpan getOffset() {
        // The time since midnight, 0 up to one day less a tick.
        return new TimeSpan(ticks % TICKS_PER_DAY);
    }

    // ===== arithmetic =====

    public DateTimeTicks addTicks(long value) {
        // Kind is kept; a sum outside the range throws through the constructor.
        return new DateTimeTicks(ticks + value, kind);
    }

    public DateTimeTicks add(TimeSpan value) {
        return addTicks(value.getTicks());
    }

    public static DateTimeTicks addTimeSpan(DateTimeTicks value, TimeSpan span) {
        return value.add(span);
    }

    private DateTimeTicks addUnits(double value, long scale) {
        // Rounds to the nearest millisecond, halves away from zero: addSeconds(1.5) gives 1,500.5,
        // so 1,500 ms or 15,000,000 ticks; addMilliseconds(-1.5) gives -2 ms.
        long millis = (long) (value * scale + (value >= 0 ? 0.5 : -0.5));
        return addTicks(millis * TICKS_PER_MILLISECOND);
    }

    public DateTimeTicks addMilliseconds(double value) {
        return addUnits(value, 1);
    }

    public DateTimeTicks addSeconds(double value) {
        return addUnits(value, 1000);
    }

    public DateTimeTicks addMinutes(double value) {
        return addUnits(value, 60000);
    }

    public DateTimeTicks addHours(double value) {
        return addUnits(value, 3600000);
    }

    public DateTimeTicks addDays(double value) {
        return addUnits(value, 86400000);
    }

    public DateTimeTicks addMonths(int months) {
        if (months < -120000 || months > 120000)
            throw new ArgumentOutOfRangeException("months");
        // plusMonths clamps the day to the target month's length, so January 31 plus one month
        // becomes the last day of February.
        return fromLocalDateTime(toLocalDateTime().plusMonths(months), kind);
    }

    public DateTimeTicks addYears(int years) {
        if (years < -10000 || years > 10000)
            throw new ArgumentOutOfRangeException("years");
        // At most ±10,000 years, so years * 12 stays within ±120,000, passing addMonths' check
        // without int overflow.
        return addMonths(years * 12);
    }

    public TimeSpan subtract(DateTimeTicks value) {
        // Kinds are ignored; only the tick counts are subtracted.
        return new TimeSpan(ticks - value.ticks);
    }

    public DateTimeTicks subtract(TimeSpan value) {
        return addTicks(-value.getTicks());
    }

    public static TimeSpan difference(DateTimeTicks a, DateTimeTicks b) {
        return a.subtract(b);
    }

    public static TimeSpan subtract(DateTimeTicks a, DateTimeTicks b) {
        return a.subtract(b);
    }

    public static DateTimeTicks add(DateTimeTicks value, TimeSpan span) {
        return value.add(span);
    }

    /** The UTC value of a date and time given with its offset from UTC. */
    public static DateTimeTicks toUtcTicks(DateTimeTicks value, TimeSpan offset) {
        // Example: 10:00 with offset +02:00 gives 08:00, kind 1.
        return new DateTimeTicks(value.ticks - offset.getTicks(), 1L);
    }

    public DateTimeTicks toLocalTime() {
        if (kind == 2L)
            return copy();
        // Any kind other than 2 is read as UTC clock time and shifted by the default zone's
        // offset.
        return fromJavaMillis(getJavaMillis(), 2L);
    }

    public DateTimeTicks toUniversalTime() {
        if (kind == 1L)
            return copy();
        long millis = getJavaMillis();
        // The offset is looked up at the clock time moved back by the zone's standard offset, an
        // estimate of the UTC instant, then subtracted: 12:00 in a zone fixed at +01:00 becomes
        // 11:00, kind 1.
        int offset = TimeZone.getDefault().getOffset(millis - TimeZone.getDefault().getRawOffset());
        return new DateTimeTicks(ticks - offset * TICKS_PER_MILLISECOND, 1L);
    }

    // ===== comparison =====

    public int compareTo(DateTimeTicks other) {
        return Long.compare(ticks, other.ticks);
    }

    public static boolean equalsTicks(DateTimeTicks a, DateTimeTicks b) {
        return a.ticks == b.ticks;
    }

    public static boolean isBefore(DateTimeTicks a, DateTimeTicks b) {
        return a.ticks < b.ticks;
    }

    public static boolean lessThan(DateTimeTicks a, DateTimeTicks b) {
        return a.ticks < b.ticks;
    }

    public static boolean lessOrEqual(DateTimeTicks a, DateTimeTicks b) {
        return a.ticks <= b.ticks;
    }

    public static boolean greaterThan(DateTimeTicks a, DateTimeTicks b) {
        return a.ticks > b.ticks;
    }

    public static boolean greaterOrEqual(DateTimeTicks a, DateTimeTicks b) {
        return a.ticks >= b.ticks;
    }

    public boolean equals(Object obj) {
        // Kind is ignored, so a UTC value and a local value with equal ticks are equal; hashCode
        // and compareTo match this.
        return obj instanceof DateTimeTicks && ((DateTimeTicks) obj).ticks == ticks;
    }

    public int hashCode() {
        // Folds the high 32 bits of the tick count into the low ones.
        return (int) (ticks ^ (ticks >>> 32));
    }

    // ===== text =====

    /** The value in a standard or custom format of the current culture, e.g. "yyyy-MM-dd HH:mm:ss". */
    public String format(String format) {
        // The zone offset is passed along for the formatter; UTC values get zero.
        return DateTimeFormatter2.formatTicks(this, getOffset(TimeZone.getDefault()), format,
                DateTimeFormatInfo.getCurrentInstance(), true);
    }

    public String toString(String format) {
        return format(format);
    }

    /** The value in a standard or custom format of the provider's culture. */
    public String format(String format, FormatProvider provider) {
        return DateTimeFormatter2.formatTicks(this, getOffset(TimeZone.getDefault()), format,
                DateTimeFormatInfo.getInstance(provider), true);
    }

    public String toString(String format, FormatProvider provider) {
        return format(format, provider);
    }

    private TimeSpan getOffset(TimeZone zone) {
        // The clock time read as UTC milliseconds is the instant at which the zone's offset is
        // asked for.
        return kind == 1L ? TimeSpan.Zero : TimeSpan.fromMilliseconds(zone.getOffset(getJavaMillis()));
    }

    public String toString() {
        // "G" is the culture's general date and long time pattern.
        return format("G");
    }

    public static DateTimeTicks parse(String s) {
        return parse(s, CallingConventionFlags.getCurrentCulture(), 0);
    }

    public static DateTimeTicks parse(String s, FormatProvider provider, int styles) {
        // One-element arrays act as out parameters for the formatter's value and its error.
        DateTimeTicks[] result = new DateTimeTicks[1];
        RuntimeException[] error = new RuntimeException[1];
        if (!DateTimeFormatter2.parse(s, null, DateTimeFormatInfo.getInstance(provider), styles, result, error))
            throw error[0];
        return result[0];
    }

    public static boolean tryParse(String s, FormatProvider provider, int styles, DateTimeTicks[] result) {
        // The error array is thrown away; failure shows only in the returned false.
        return DateTimeFormatter2.parse(s, null, DateTimeFormatInfo.getInstance(provider), styles, result, new RuntimeException[1]);
    }

    public static DateTimeTicks parseExact(String s, String format, FormatProvider provider) {
        DateTimeTicks[] result = new DateTimeTicks[1];
        RuntimeException[] error = new RuntimeException[1];
        if (!DateTimeFormatter2.parse(s, format, DateTimeFormatInfo.getInstance(provider), 0, result, error))
            throw error[0];
        return result[0];
    }

    public static boolean tryParseExact(String s, String format, FormatProvider provider, int styles, DateTimeTicks[] result) {
        return DateTimeFormatter2.parse(s, format, DateTimeFormatInfo.getInstance(provider), styles, result, new RuntimeException[1]);
    }

    /**
     * Parses a date and time with an optional offset; on success result holds the date and time
     * and offsetResult the same instant with its offset.
     */
    public static boolean tryParseTicks(String s, FormatProvider provider, int styles, DateTimeTicks[] result,
            DateTimeOffset[] offsetResult, boolean withOffset, RuntimeException[] error) {
        TimeSpan[] offset = new TimeSpan[1];
        if (!DateTimeFormatter2.parse(s, null, DateTimeFormatInfo.getInstance(provider), styles, result, error, offset))
            return false;
        if (withOffset) {
            // When the text gave no offset, the default zone's offset at the parsed value is used.
            TimeSpan o = offset[0] != null ? offset[0] : TimeZoneUtils.getOffset(TimeZone.getDefault(), result[0]);
            // The offset value gets kind 0, and offsetResult is written only when withOffset is
            // true.
            offsetResult[0] = new DateTimeOffset(withKind(result[0], 0L), o);
        }
        return true;
    }
}

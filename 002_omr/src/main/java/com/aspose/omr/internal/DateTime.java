/*
 * Stores a moment as a tick count and a kind, checked against a fixed range. Every calendar field
 * is worked out by turning the ticks back into a LocalDateTime counted from 0001-01-01.
 * Constructors from fields go the other way, through the day count since that date plus the
 * nanoseconds of the day divided by 100. Instances never change; arithmetic returns new values
 * that keep the kind. Equality and ordering use only the ticks.
 */
package com.aspose.omr.internal;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoField;
import java.time.temporal.ChronoUnit;

/**
 * A date and time as a count of 100-nanosecond ticks since 0001-01-01 00:00, with a kind
 * (0 unspecified, 1 UTC, 2 local). Calendar fields are computed through java.time.
 */
public final class DateTime implements Comparable<DateTime> {
    public static final long TICKS_PER_MILLISECOND = 10000L;
    public static final long TICKS_PER_DAY = 864000000000L;

    private static final LocalDateTime EPOCH = LocalDateTime.of(1, 1, 1, 0, 0);
    /**
     * The largest tick count the constructor accepts; values above it, or below 0, throw.
     */
    private static final long MAX_TICKS = 3155378975999999999L;

    public static final DateTime MIN_VALUE = new DateTime(0L);
    public static final DateTime MAX_VALUE = new DateTime(MAX_TICKS);

    private final long ticks;
    /**
     * Carried through arithmetic but ignored by equals, compareTo and hashCode.
     */
    private final long kind;

    public DateTime(long ticks) {
        this(ticks, 0L);
    }

    public DateTime(long ticks, long kind) {
        if (ticks < 0 || ticks > MAX_TICKS) {
            throw new ArgumentOutOfRangeException("ticks");
        }
        this.ticks = ticks;
        this.kind = kind;
    }

    public DateTime(int year, int month, int day) {
        this(year, month, day, 0, 0, 0, 0);
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second) {
        this(year, month, day, hour, minute, second, 0);
    }

    public DateTime(int year, int month, int day, int hour, int minute, int second, int millisecond) {
        // Milliseconds become nanoseconds for LocalDateTime.of, which throws its own exception for
        // out-of-range fields such as month 13.
        this(toTicks(LocalDateTime.of(year, month, day, hour, minute, second, millisecond * 1000000)));
    }

    private static long toTicks(LocalDateTime value) {
        // For example, 0001-01-02 is 1 day after the epoch, which is 864,000,000,000 ticks.
        long days = ChronoUnit.DAYS.between(EPOCH.toLocalDate(), value.toLocalDate());
        // Nanoseconds become 100 ns ticks; for example, 00:00:01 adds 10,000,000.
        return days * TICKS_PER_DAY + value.toLocalTime().toNanoOfDay() / 100;
    }

    private LocalDateTime toLocalDateTime() {
        // Undoes toTicks: whole days first, then the remainder times 100 as nanoseconds.
        return EPOCH.plusDays(ticks / TICKS_PER_DAY).plusNanos(ticks % TICKS_PER_DAY * 100);
    }

    /**
     * The value is immutable, so a copy is the same instance.
     */
    public DateTime copy() {
        return this;
    }

    public long getTicks() {
        return ticks;
    }

    /**
     * Milliseconds since 1970-01-01 00:00, as java.util.Date counts them.
     */
    public long getMillis() {
        // A tick count equal to the constant gives 0; earlier moments give negative milliseconds.
        return (ticks - 621355968000000000L) / TICKS_PER_MILLISECOND;
    }

    public static DateTime subtract(DateTime value, ZoneOffset offset) {
        // Moving the offset back out of the ticks keeps the kind. A result outside the range
        // throws in the constructor.
        return new DateTime(value.ticks - offset.getTicks(), value.kind);
    }

    public long getKind() {
        return kind;
    }

    public static DateTime specifyKind(DateTime value, long kind) {
        return new DateTime(value.ticks, kind);
    }

    public int getYear() {
        return toLocalDateTime().getYear();
    }

    public int getMonth() {
        return toLocalDateTime().getMonthValue();
    }

    public int getDay() {
        return toLocalDateTime().getDayOfMonth();
    }

    public int getHour() {
        return toLocalDateTime().getHour();
    }

    public int getMinute() {
        return toLocalDateTime().getMinute();
    }

    public int getSecond() {
        return toLocalDateTime().getSecond();
    }

    public int getMillisecond() {
        return toLocalDateTime().get(ChronoField.MILLI_OF_SECOND);
    }

    /**
     * 0 for Sunday through 6 for Saturday.
     */
    public int getDayOfWeek() {
        // java.time numbers Monday 1 to Sunday 7. Taking that mod 7 turns Sunday into 0 and leaves
        // the rest as they are.
        return toLocalDateTime().getDayOfWeek().getValue() % 7;
    }

    public int getDayOfYear() {
        return toLocalDateTime().getDayOfYear();
    }

    /**
     * The same day at midnight, of the same kind.
     */
    public DateTime getDate() {
        // Dropping the remainder goes back to midnight; for example, a day and a half becomes
        // exactly one day.
        return new DateTime(ticks - ticks % TICKS_PER_DAY, kind);
    }

    public DateTime addTicks(long value) {
        return new DateTime(ticks + value, kind);
    }

    public DateTime addDays(double value) {
        // The cast truncates toward zero, so 0.5 gives 432,000,000,000 ticks and tiny fractions
        // may add nothing.
        return addTicks((long) (value * TICKS_PER_DAY));
    }

    public static int compare(long t1, long t2) {
        return t1 < t2 ? -1 : (t1 > t2 ? 1 : 0);
    }

    public static int compare(DateTime t1, DateTime t2) {
        return compare(t1.ticks, t2.ticks);
    }

    public int compareTo(DateTime other) {
        return compare(this, other);
    }

    public static boolean lessThan(DateTime t1, DateTime t2) {
        // Like compare, these look only at the ticks, not the kind.
        return t1.ticks < t2.ticks;
    }

    public static boolean greaterThan(DateTime t1, DateTime t2) {
        return t1.ticks > t2.ticks;
    }

    /**
     * The patterns are tried in order, and the first that parses wins. Bracketed parts are
     * optional, so "2020-05-01" and "2020-05-01T10:30" both match the first.
     */
    private static final String[] PARSE_PATTERNS = {
            "yyyy-MM-dd['T'HH:mm[:ss][.SSSSSSS][.SSS]]", "yyyy.MM.dd[ HH:mm[:ss]]", "yyyy/MM/dd[ HH:mm[:ss]]",
            "M/d/yyyy[ H:mm[:ss]]", "d.M.yyyy[ H:mm[:ss]]", "yyyy-MM-dd HH:mm[:ss]" };

    /**
     * Parses a date, with an optional time, written year first (separated by '-', '.' or '/')
     * or in the month/day/year and day.month.year orders.
     */
    public static DateTime parse(String s, IFormatProvider provider) {
        if (s == null) {
            throw new ArgumentNullException("s");
        }
        for (String pattern : PARSE_PATTERNS) {
            // Surrounding whitespace is removed before each attempt.
            DateTime result = tryParse(s.trim(), pattern);
            if (result != null) {
                return result;
            }
        }
        throw new FormatException("String was not recognized as a valid DateTime.");
    }

    /**
     * Parses a date in the given custom format (the letters of java.time's patterns that .NET
     * shares: y, M, d, H, m, s).
     */
    public static DateTime parseExact(String s, String format, IFormatProvider provider) {
        // Unlike parse, the input is not trimmed here.
        DateTime result = tryParse(s, format);
        if (result == null) {
            throw new FormatException("String was not recognized as a valid DateTime.");
        }
        return result;
    }

    private static DateTime tryParse(String s, String pattern) {
        try {
            DateTimeFormatter formatter = new java.time.format.DateTimeFormatterBuilder().appendPattern(pattern)
                    .parseDefaulting(ChronoField.HOUR_OF_DAY, 0).toFormatter();
            return new DateTime(toTicks(LocalDateTime.parse(s, formatter)));
        } catch (DateTimeParseException e) {
            // A failed parse returns null so the caller can try the next pattern.
            return null;
        } catch (IllegalArgumentException e) {
            // appendPattern throws this for a pattern it can't read, which counts as no match.
            return null;
        }
    }

    public boolean equals(Object obj) {
        // Two values with the same ticks but different kinds are equal.
        return obj instanceof DateTime && ((DateTime) obj).ticks == ticks;
    }

    public int hashCode() {
        // Folds the high 32 bits into the low ones, as Long.hashCode does.
        return (int) (ticks ^ (ticks >>> 32));
    }

    public String toString() {
        // The ISO-8601 form of LocalDateTime, such as "0001-01-01T00:00".
        return toLocalDateTime().toString();
    }
}

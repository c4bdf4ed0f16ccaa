/*
 * Abstract calendar: subclasses supply the era, year, month and day arithmetic, and this base
 * keeps the two-digit-year window, a read-only guard and helpers for tick ranges, times of day and
 * week numbers. Setters go through verifyWritable, so a read-only instance throws before any state
 * changes. Several methods are aliases that forward to a single implementation. Times are
 * DateTimeTicks at 10,000 ticks per millisecond, as timeToTicks computes.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.InvalidOperationException;

/**
 * Base of the calendars: divides time into years, months and days, each calendar by its own
 * rules.
 */
public abstract class CalendarBase {

    /**
     * Backs the two-digit year max and stays -1 until setTwoDigitYearMax is called.
     */
    protected int twoDigitYearLimit = -1;
    protected int twoDigitYearMax = -1;
    private boolean readOnly;

    public abstract int[] getEras();

    public abstract int getEra(DateTimeTicks time);

    /** The year of the date; a calendar overrides this or {@link #getYearOf}. */
    public int getYear(DateTimeTicks time) {
        return getYearOf(time);
    }

    public abstract int getMonth(DateTimeTicks time);

    public abstract int getDayOfMonth(DateTimeTicks time);

    public abstract int getDayOfWeek(DateTimeTicks time);

    public abstract int getDayOfYear(DateTimeTicks time);

    public abstract int getDaysInMonth(int year, int month, int era);

    /** The days in the month of the year in the current era. */
    public int getDaysInMonth(int year, int month) {
        return getDaysInMonth(year, month, 0);
    }

    public abstract int getDaysInYear(int year, int era);

    public abstract int getMonthsInYear(int year, int era);

    public abstract boolean isLeapYear(int year, int era);

    public abstract boolean isLeapMonth(int year, int month, int era);

    public abstract boolean isLeapDay(int year, int month, int day, int era);

    public abstract DateTimeTicks addMonths(DateTimeTicks time, int months);

    public abstract DateTimeTicks addYears(DateTimeTicks time, int years);

    public abstract DateTimeTicks toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era);

    public abstract Object deepClone();

    /** The leap month of the year, 0 when it has none. */
    public int getLeapMonth(int year, int era) {
        return 0;
    }

    public int getExtraMonths(int year, int era) {
        return 0;
    }

    public int getEraCount() {
        // The count comes from a fresh getEras call each time.
        return getEras().length;
    }

    public int getDefaultEra() {
        return 0;
    }

    /** The calendar id; 0 for a calendar without one. */
    public int getId() {
        return 0;
    }

    /** 1 for a solar, 2 for a lunar, 3 for a lunisolar calendar. */
    public int getAlgorithmType() {
        return 1;
    }

    public int getAlgorithmVersion() {
        // The version defaults to the algorithm type.
        return getAlgorithmType();
    }

    public DateTimeTicks getMinSupportedDateTime() {
        return DateTimeTicks.MIN_VALUE.copy();
    }

    public DateTimeTicks getMaxSupportedDateTime() {
        return DateTimeTicks.MAX_VALUE.copy();
    }

    public DateTimeTicks getMinDate() {
        return getMinSupportedDateTime();
    }

    public DateTimeTicks getMaxDate() {
        return getMaxSupportedDateTime();
    }

    public int getYearOf(DateTimeTicks time) {
        return getYear(time);
    }

    /** The last year of the 100-year window that two-digit years are put in. */
    public int getTwoDigitYearMax() {
        return twoDigitYearLimit;
    }

    public void setTwoDigitYearMax(int value) {
        verifyWritable();
        twoDigitYearLimit = value;
    }

    /**
     * Despite its name, getYear() with no argument returns the two-digit year max, not the year of
     * a date.
     */
    public int getYear() {
        return getTwoDigitYearMax();
    }

    public void setYear(int value) {
        setTwoDigitYearMax(value);
    }

    /** A two-digit year put in the window that ends with the two-digit year max. */
    public int toFourDigitYear(int year) {
        // Years of 100 or more are returned unchanged; negative years are refused.
        if (year < 0)
            throw new ArgumentOutOfRangeException("year", "Non-negative number required.");
        if (year < 100) {
            int max = getTwoDigitYearMax();
            // With max 2029, year 30 is greater than 29 and gives (20 - 1) * 100 + 30 = 1930,
            // while year 29 gives 2029.
            return (max / 100 - (year > max % 100 ? 1 : 0)) * 100 + year;
        }
        return year;
    }

    public int toFullYear(int year) {
        return toFourDigitYear(year);
    }

    /**
     * The week of the year: rule 0 counts from the first day, rule 1 from the first full week,
     * rule 2 from the first week with four days; weeks start on firstDayOfWeek (0 is Sunday).
     */
    public int getWeekOfYear(DateTimeTicks time, int rule, int firstDayOfWeek) {
        // The day of the year is made zero-based here so that modulo 7 lines up with weekdays.
        int dayOfYear = getDayOfYear(time) - 1;
        // This is the weekday of the year's first day, possibly negative until it is normalized on
        // the next line.
        int firstDay = getDayOfWeek(time) - dayOfYear % 7;
        // The number of days from the week start to the year's first day, in 0..6. If the first
        // day is Wednesday (3) and weeks start on Sunday, offset is 3, and under rule 0 day 4 (5
        // Jan) gives (4 + 3) / 7 + 1 = 2.
        int offset = ((firstDay - firstDayOfWeek) % 7 + 14) % 7;
        if (rule == 0)
            return (dayOfYear + offset) / 7 + 1;
        int fullDays = rule == 1 ? 7 : 4;
        // The partial first week counts only if it has at least fullDays days. With offset 3 it
        // has 4 days, so rule 2 counts it and rule 1 does not; under rule 1, 1 Jan gives week 0.
        int week = (dayOfYear + offset) / 7 + (7 - offset >= fullDays ? 1 : 0);
        if (week > 0)
            return week;
        // Week 0 belongs to the previous year, so the week is taken from that year's last day.
        return getWeekOfYear(time.addDays(-(dayOfYear + 1)), rule, firstDayOfWeek);
    }

    /** Drops what a calendar caches for its current settings. */
    protected void clearCache() {
        verifyWritable();
    }

    protected void verifyWritable() {
        if (readOnly)
            throw new InvalidOperationException("Instance is read-only.");
    }

    protected void ensureMutable() {
        verifyWritable();
    }

    /** Checks that ticks lie in the range the calendar supports. */
    protected void checkTicksRange(long ticks) {
        // The range is checked in raw ticks against the calendar's own limits, which subclasses
        // may narrow.
        if (ticks < getMinSupportedDateTime().getTicks() || ticks > getMaxSupportedDateTime().getTicks())
            throw new ArgumentOutOfRangeException("time", "Specified time is not supported in this calendar.");
    }

    /** The ticks of a time of day. */
    public static long timeToTicks(int hour, int minute, int second, int millisecond) {
        // Out-of-range hour, minute or second values share one error with no parameter name.
        if (hour < 0 || hour >= 24 || minute < 0 || minute >= 60 || second < 0 || second >= 60)
            throw new ArgumentOutOfRangeException(null, "Hour, Minute, and Second parameters describe an un-representable DateTime.");
        if (millisecond < 0 || millisecond >= 1000)
            throw new ArgumentOutOfRangeException("millisecond");
        // 1:00:00.000 gives 3600 * 1000 * 10000 = 36,000,000,000 ticks.
        return ((hour * 3600L + minute * 60L + second) * 1000L + millisecond) * 10000L;
    }

    public static long getTimeTicks(int hour, int minute, int second, int millisecond) {
        return timeToTicks(hour, minute, second, millisecond);
    }
}

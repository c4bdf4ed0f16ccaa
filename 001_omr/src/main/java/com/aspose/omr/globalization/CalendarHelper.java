/*
 * Answers date questions for calendars that share the Gregorian months and days and differ only in
 * how years are counted within eras. Each lookup by time finds the era with eraOf, which scans the
 * era table from the newest era down; each lookup by era year validates the year with
 * getGregorianYear and converts it by adding the era's offset. Month, day and week values come
 * straight from the Gregorian date, and the wrapped calendar supplies only the supported range
 * checked after adding months.
 */
package com.aspose.omr.globalization;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.calendar.CalendarBase;
import com.aspose.omr.calendar.GregorianCalendar;

import java.time.LocalDate;

/**
 * Date parts of a calendar whose months and days are Gregorian and whose years are counted from
 * the start of each era in its era table (the newest era first).
 */
public class CalendarHelper {

    /** One era: its number, its first moment, the Gregorian year before its year 1, and its year range. */
    public static final class EraInfo {
        public final int era;
        public final long ticks;
        public final int yearOffset;
        public final int minEraYear;
        public final int maxEraYear;

        public EraInfo(int era, long ticks, int yearOffset, int minEraYear, int maxEraYear) {
            this.era = era;
            this.ticks = ticks;
            this.yearOffset = yearOffset;
            this.minEraYear = minEraYear;
            this.maxEraYear = maxEraYear;
        }
    }

    /**
     * Used only for its supported date range when checking results of addMonths.
     */
    private final CalendarBase calendar;
    /**
     * Must be ordered newest era first: eraOf and era 0 both depend on that order.
     */
    private final EraInfo[] eras;
    private final int minYear;
    private final int maxYear;

    public CalendarHelper(CalendarBase calendar, EraInfo[] eras) {
        this.calendar = calendar;
        this.eras = eras;
        // Taken from the newest era, the first entry.
        this.maxYear = eras[0].maxEraYear;
        // The smallest first year of any era, used as the lower bound in toFourDigitYear.
        int min = Integer.MAX_VALUE;
        for (EraInfo info : eras)
            min = Math.min(min, info.minEraYear);
        this.minYear = min;
    }

    public int[] getEras() {
        int[] result = new int[eras.length];
        for (int i = 0; i < eras.length; i++)
            result[i] = eras[i].era;
        return result;
    }

    public int getMaxYear() {
        return maxYear;
    }

    private EraInfo eraOf(long ticks) {
        // Because eras run newest first, the first era whose start is not after ticks is the one
        // containing it; a time before the oldest era's start throws.
        for (EraInfo info : eras)
            if (ticks >= info.ticks)
                return info;
        throw new ArgumentOutOfRangeException("time", "Specified time is not supported in this calendar.");
    }

    /** The Gregorian year of a year of an era; era 0 is the current era. */
    public int getGregorianYear(int year, int era) {
        for (EraInfo info : eras) {
            // Era 0 matches the first entry, the newest era. With offset 1988, era year 31 gives
            // Gregorian year 2019.
            if (era == 0 || era == info.era) {
                if (year < info.minEraYear || year > info.maxEraYear)
                    throw new ArgumentOutOfRangeException("year");
                return year + info.yearOffset;
            }
        }
        throw new ArgumentOutOfRangeException("era");
    }

    public int getEra(DateTimeTicks time) {
        return eraOf(time.getTicks()).era;
    }

    public int getYear(DateTimeTicks time) {
        // The Gregorian year minus the era's offset: a date in 2019 in an era with offset 1988
        // gives 31.
        return time.getYear() - eraOf(time.getTicks()).yearOffset;
    }

    /** The era year of a Gregorian year, in the era of the time given. */
    public int getYear(int year, DateTimeTicks time) {
        return year - eraOf(time.getTicks()).yearOffset;
    }

    public int getMonth(DateTimeTicks time) {
        return time.getMonth();
    }

    public int getDayOfMonth(DateTimeTicks time) {
        return time.getDay();
    }

    public int getDayOfWeek(DateTimeTicks time) {
        return time.getDayOfWeek();
    }

    public int getDayOfYear(DateTimeTicks time) {
        return time.getDayOfYear();
    }

    public int getWeekOfYear(DateTimeTicks time, int rule, int firstDayOfWeek) {
        // Weeks are counted exactly as in the Gregorian calendar since the dates are the same.
        return new GregorianCalendar().getWeekOfYear(time, rule, firstDayOfWeek);
    }

    private static void checkMonth(int month) {
        if (month < 1 || month > 12)
            throw new ArgumentOutOfRangeException("month");
    }

    public int getDaysInMonth(int year, int month, int era) {
        // The year and era are validated before the month, so a bad year is reported first.
        int gregorianYear = getGregorianYear(year, era);
        checkMonth(month);
        return LocalDate.of(gregorianYear, month, 1).lengthOfMonth();
    }

    public int getDaysInYear(int year, int era) {
        return isLeapYear(year, era) ? 366 : 365;
    }

    public int getMonthsInYear(int year, int era) {
        // Called only to validate year and era; every year has 12 months.
        getGregorianYear(year, era);
        return 12;
    }

    public int getLeapMonth(int year, int era) {
        // Called only for validation; these calendars have no leap months.
        getGregorianYear(year, era);
        return 0;
    }

    public boolean isLeapYear(int year, int era) {
        return java.time.Year.isLeap(getGregorianYear(year, era));
    }

    /** Whether the era year is a leap year, without checking its range. */
    public boolean isLeapYearUnchecked(int year, int era) {
        for (EraInfo info : eras)
            if (era == 0 || era == info.era)
                return java.time.Year.isLeap(year + info.yearOffset);
        throw new ArgumentOutOfRangeException("era");
    }

    public boolean isLeapMonth(int year, int month, int era) {
        getGregorianYear(year, era);
        checkMonth(month);
        return false;
    }

    public boolean isLeapDay(int year, int month, int day, int era) {
        // getDaysInMonth also validates year, era and month, so only the day is checked here.
        int days = getDaysInMonth(year, month, era);
        if (day < 1 || day > days)
            throw new ArgumentOutOfRangeException("day");
        return month == 2 && day == 29;
    }

    public DateTimeTicks toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        int days = getDaysInMonth(year, month, era);
        if (day < 1 || day > days)
            throw new ArgumentOutOfRangeException("day");
        // Era year to Gregorian year, then ticks for that date plus the time of day.
        int gregorianYear = getGregorianYear(year, era);
        return new DateTimeTicks(com.aspose.omr.calendarutil.CalendarHelper.dateToTicks(gregorianYear, month, day)
                + CalendarBase.timeToTicks(hour, minute, second, millisecond));
    }

    public DateTimeTicks addMonths(DateTimeTicks time, int months) {
        // Months are added on the Gregorian date; the result is then checked against the
        // calendar's supported range.
        DateTimeTicks result = time.addMonths(months);
        com.aspose.omr.calendarutil.CalendarHelper.checkAddResult(result.getTicks(), calendar.getMinSupportedDateTime(), calendar.getMaxSupportedDateTime());
        return result;
    }

    public DateTimeTicks addYears(DateTimeTicks time, int years) {
        return addMonths(time, years * 12);
    }

    /** A two-digit year put in the 100 years that end with twoDigitYearMax; other years come back checked. */
    public int toFourDigitYear(int year, int twoDigitYearMax) {
        // A two-digit year goes into the century that keeps it at or below twoDigitYearMax: with
        // 2029, year 29 gives 2029 and year 30 gives (20 - 1) * 100 + 30 = 1930. Such years skip
        // the minYear and maxYear check.
        if (year < 0)
            throw new ArgumentOutOfRangeException("year", "Non-negative number required.");
        if (year < 100)
            return (twoDigitYearMax / 100 - (year > twoDigitYearMax % 100 ? 1 : 0)) * 100 + year;
        if (year < minYear || year > maxYear)
            throw new ArgumentOutOfRangeException("year");
        return year;
    }
}

/*
 * Static helpers for calendar code: month-start day tables, a tick range check, a Gregorian date
 * to tick conversion, and two Hebrew calendar tables built by querying ICU4J's HebrewCalendar.
 * getHebrewYearInfo places each Gregorian January 1 in the Hebrew calendar. getHebrewMonthLengths
 * finds one Hebrew year of each of the six lengths and reads its month lengths. Both classify
 * years through hebrewYearType, so their type numbers match. Both tables are rebuilt on every call
 * and are not cached.
 */
package com.aspose.omr.calendarutil;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.DateTimeTicks;
import com.ibm.icu.util.Calendar;
import com.ibm.icu.util.HebrewCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.time.LocalDate;

/**
 * Day counts and range checks shared by the solar calendars.
 */
public final class CalendarHelper {

    /** Days before each month of a common year, and the days of the year at the end. */
    public static final int[] DAYS_TO_MONTH_365 = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365};
    /** Days before each month of a leap year, and the days of the year at the end. */
    public static final int[] DAYS_TO_MONTH_366 = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366};

    /**
     * No instances are made; every member is static.
     */
    private CalendarHelper() {
    }

    /** Checks that ticks lie between the calendar's minimum and maximum dates. */
    public static void checkAddResult(long ticks, DateTimeTicks minValue, DateTimeTicks maxValue) {
        // Both ends are inclusive, so ticks equal to minValue or maxValue pass.
        if (ticks < minValue.getTicks() || ticks > maxValue.getTicks())
            throw new ArgumentException("The result is out of the supported range for this calendar. The result should be between "
                    + minValue + " (Gregorian date) and " + maxValue + " (Gregorian date), inclusive.");
    }

    /** The ticks of a Gregorian date. */
    public static long dateToTicks(int year, int month, int day) {
        // The ticks come from a DateTimeTicks built for that year, month and day.
        return new DateTimeTicks(year, month, day).getTicks();
    }

    /**
     * Two ints per Gregorian year from 1583 to 2239, from ICU4J's Hebrew calendar: the Hebrew day
     * of January 1 (Tevet day, or 30 for Kislev 30, 33 for Kislev 29, 0, 31 and 32 for Shevat 1 to
     * 3), then the type (1 to 6, see getHebrewMonthLengths) of the Hebrew year that holds it.
     */
    public static int[] getHebrewYearInfo() {
        HebrewCalendar calendar = new HebrewCalendar(TimeZone.GMT_ZONE, ULocale.ROOT);
        // 2239 - 1583 + 1 = 657 years with two slots each gives 1314 ints; year y starts at index
        // (y - 1583) * 2.
        int[] table = new int[(2239 - 1583 + 1) * 2];
        for (int year = 1583; year <= 2239; year++) {
            // Epoch days times 86400000 ms gives UTC midnight of January 1, which the GMT-zoned
            // calendar reads as that day.
            calendar.setTimeInMillis(LocalDate.of(year, 1, 1).toEpochDay() * 86400000L);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int code;
            // Only dates from Kislev 29 to Shevat 3 get a code and any other date throws, so a
            // wider year range must still fall inside that window.
            if (month == HebrewCalendar.TEVET)
                code = day;
            else if (month == HebrewCalendar.KISLEV && day >= 29)
                code = day == 30 ? 30 : 33;
            else if (month == HebrewCalendar.SHEVAT && day <= 3)
                code = day == 1 ? 0 : 29 + day;
            else
                throw new IllegalStateException("January 1 of " + year + " falls outside Kislev 29 to Shevat 3.");
            table[(year - 1583) * 2] = code;
            // getActualMaximum(DAY_OF_YEAR) is the length of the Hebrew year that holds January 1.
            table[(year - 1583) * 2 + 1] = hebrewYearType(calendar.getActualMaximum(Calendar.DAY_OF_YEAR));
        }
        return table;
    }

    /** 1 to 3 for common years of 353 to 355 days, 4 to 6 for leap years of 383 to 385 days. */
    private static int hebrewYearType(int days) {
        // For example, 354 days gives 2 and 384 days gives 5.
        return days < 380 ? days - 352 : days - 379;
    }

    /**
     * The month lengths of each Hebrew year type (row 0 unused), months numbered from 1 for
     * Tishri to 12, or 13 in a leap year; column 0 and the lengths past the last month are 0.
     */
    public static int[][] getHebrewMonthLengths() {
        HebrewCalendar calendar = new HebrewCalendar(TimeZone.GMT_ZONE, ULocale.ROOT);
        int[][] table = new int[7][14];
        // Years are tried upward from 5343, one at a time, and the loop ends only once all six
        // types have been filled.
        for (int year = 5343, found = 0; found < 6; year++) {
            // Clearing first means only the fields set below decide the date, not fields left from
            // the previous year.
            calendar.clear();
            calendar.set(Calendar.EXTENDED_YEAR, year);
            calendar.set(Calendar.MONTH, HebrewCalendar.TISHRI);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            int days = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
            int type = hebrewYearType(days);
            // Column 1 holds Tishri's length, which is nonzero once a type is filled, so later
            // years of a type already seen are skipped.
            if (table[type][1] != 0)
                continue;
            boolean leap = type > 3;
            for (int month = 1; month <= (leap ? 13 : 12); month++) {
                calendar.clear();
                calendar.set(Calendar.EXTENDED_YEAR, year);
                // ICU numbers Adar I as 5 and skips it in common years.
                calendar.set(Calendar.MONTH, leap || month <= 5 ? month - 1 : month);
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                // getActualMaximum(DAY_OF_MONTH) is the length of the month the date falls in; for
                // example, common-year month 6 is read from ICU month 6, because ICU month 5 is
                // skipped.
                table[type][month] = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            }
            found++;
        }
        return table;
    }
}

/*
 * Converts between tick counts, absolute day numbers and Gregorian date parts. It also hands the
 * era and year tables of the other calendars through from the globalization and calendar utility
 * classes. Every method is static. Splitting ticks into date parts is done through
 * java.time.LocalDate, so the result follows its proleptic Gregorian rules.
 */
package com.aspose.omr.internal;

import com.aspose.omr.globalization.CalendarData;
import com.aspose.omr.globalization.CalendarHelper.EraInfo;
import com.aspose.omr.globalization.CalendarUtils;

import java.time.LocalDate;

/**
 * Gregorian date arithmetic shared by the calendars. Ticks are 100 ns units since 1/1/0001, and an
 * absolute date is the number of days since that day.
 */
final class CalendarMath {
    /**
     * 24 * 60 * 60 seconds of 10,000,000 ticks each.
     */
    private static final long TICKS_PER_DAY = 864000000000L;
    /**
     * The epoch day of 0001-01-01. Adding a day count since that date to it gives the epoch day
     * LocalDate expects.
     */
    private static final long EPOCH_DAY = LocalDate.of(1, 1, 1).toEpochDay();

    private CalendarMath() {
    }

    /**
     * Part 0 gives the year, 1 the day of the year, 2 the month and 3 the day of the month.
     */
    static int getDatePart(long ticks, int part) {
        // Integer division drops the time of day, since ticks are never negative here. For
        // example, 1,296,000,000,000 ticks (a day and a half) is day 1, which is 0001-01-02.
        LocalDate date = LocalDate.ofEpochDay(EPOCH_DAY + ticks / TICKS_PER_DAY);
        switch (part) {
        case 0:
            return date.getYear();
        case 1:
            return date.getDayOfYear();
        case 2:
            return date.getMonthValue();
        // Any part number other than 0, 1 and 2 lands here and gives the day of the month.
        default:
            return date.getDayOfMonth();
        }
    }

    static long getAbsoluteDate(int year, int month, int day) {
        return CalendarData.getAbsoluteDays(year, month, day);
    }

    static long dateToTicks(int year, int month, int day) {
        // The tick count of midnight at the start of that day. For example, 0001-01-02 is absolute
        // day 1, which gives 864,000,000,000 ticks.
        return getAbsoluteDate(year, month, day) * TICKS_PER_DAY;
    }

    static EraInfo[] getJapaneseEraTable() {
        return CalendarData.getJapaneseEraInfo();
    }

    /** The Korean (Dangi) era: year 1 is 2333 years before the first Gregorian year. */
    static EraInfo[] getHebrewEraTable() {
        return CalendarUtils.getKoreanEras();
    }

    static EraInfo[] getTaiwanEras() {
        return CalendarUtils.getTaiwanEras();
    }

    static EraInfo[] getThaiBuddhistEras() {
        return CalendarUtils.getThaiBuddhistEras();
    }

    /** The Hebrew day code and year type of each Gregorian year from 1583 to 2239. */
    static int[] buildYearStartTable() {
        return com.aspose.omr.calendarutil.CalendarHelper.getHebrewYearInfo();
    }

    static int[][] buildMonthLengthTable() {
        return com.aspose.omr.calendarutil.CalendarHelper.getHebrewMonthLengths();
    }

    /** The Umm al-Qura years from 1318: month-length bits, then the Gregorian start date. */
    static int[][] getHijriTable() {
        return CalendarData.getYearMonthData();
    }
}

/*
 * Builds single-era tables for calendars that only shift the Gregorian year count, namely the
 * Taiwan, Thai Buddhist and Korean ones, by asking java.time or ICU4J for the offset. It also
 * builds the lunisolar year tables by walking ICU4J's Chinese or Dangi calendar month by month.
 * The rows returned here feed CalendarHelper.EraInfo and the lunisolar calendars, and CalendarData
 * reuses ticksOf and lunisolarYearInfo.
 */
package com.aspose.omr.globalization;

import com.aspose.omr.globalization.CalendarHelper.EraInfo;
import com.ibm.icu.util.ChineseCalendar;
import com.ibm.icu.util.DangiCalendar;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.time.LocalDate;
import java.time.chrono.MinguoChronology;
import java.time.chrono.MinguoEra;
import java.time.chrono.ThaiBuddhistDate;
import java.time.temporal.ChronoField;

/**
 * Era tables of the calendars that count Gregorian years from another start, and the year tables
 * of the lunisolar calendars, taken from java.time.chrono and ICU4J.
 */
public final class CalendarUtils {

    private static final long MILLIS_PER_DAY = 86400000L;

    private CalendarUtils() {
    }

    /**
     * Ticks at midnight at the start of the date.
     */
    static long ticksOf(LocalDate date) {
        return com.aspose.omr.calendarutil.CalendarHelper.dateToTicks(date.getYear(), date.getMonthValue(), date.getDayOfMonth());
    }

    /** One era that starts on the date given and whose years are the Gregorian years minus the offset. */
    private static EraInfo[] singleEra(LocalDate start, int yearOffset) {
        // Keeps the first era year at a Gregorian year of at least 1: for Taiwan the offset 1911
        // gives 1, for Thai Buddhist the offset -543 gives 544. The last era year maps to
        // Gregorian 9999.
        int minEraYear = Math.max(1, 1 - yearOffset);
        return new EraInfo[] {new EraInfo(1, ticksOf(start), yearOffset, minEraYear, 9999 - yearOffset)};
    }

    /** The Republic of China (Minguo) era of java.time: year 1 is 1912. */
    public static EraInfo[] getTaiwanEras() {
        LocalDate start = LocalDate.from(MinguoChronology.INSTANCE.date(MinguoEra.ROC, 1, 1, 1));
        // The offset makes 1912 era year 1.
        return singleEra(start, start.getYear() - 1);
    }

    public static EraInfo[] getTaiwanLunisolarEras() {
        return getTaiwanEras();
    }

    /** The Buddhist era of java.time's Thai Buddhist calendar. */
    public static EraInfo[] getThaiBuddhistEras() {
        LocalDate start = LocalDate.of(1, 1, 1);
        // java.time gives Buddhist year 544 for 1/1/0001, so the offset is 1 - 544 = -543.
        return singleEra(start, 1 - ThaiBuddhistDate.from(start).get(ChronoField.YEAR));
    }

    /** The Dangi era: the year of ICU4J's Korean calendar in the middle of a Gregorian year. */
    public static EraInfo[] getKoreanEras() {
        DangiCalendar calendar = new DangiCalendar(TimeZone.GMT_ZONE, ULocale.ROOT);
        // Mid-year, so the Korean year read is the one that began in that Gregorian year, past any
        // lunar new year in January or February.
        LocalDate middle = LocalDate.of(2000, 7, 1);
        calendar.setTimeInMillis(middle.toEpochDay() * MILLIS_PER_DAY);
        // The offset is the Gregorian year minus the Korean year, held constant for every year.
        return singleEra(LocalDate.of(1, 1, 1), middle.getYear() - calendar.get(com.ibm.icu.util.Calendar.EXTENDED_YEAR));
    }

    public static int[][] getKoreanLunisolarYearInfo() {
        return lunisolarYearInfo(new DangiCalendar(TimeZone.GMT_ZONE, ULocale.ROOT), 918, 2050);
    }

    public static int[][] getTaiwanLunisolarYearInfo() {
        return lunisolarYearInfo(new ChineseCalendar(TimeZone.GMT_ZONE, ULocale.ROOT), 1912, 2050);
    }

    /**
     * One row per lunar year from firstYear to lastYear, the year named by the Gregorian year it
     * starts in: the leap month's number (0 for none), the Gregorian month and day of the new
     * year, and the month lengths as bits from 0x8000 for month 1 down (1 is 30 days, 0 is 29).
     */
    static int[][] lunisolarYearInfo(ChineseCalendar calendar, int firstYear, int lastYear) {
        int[][] table = new int[lastYear - firstYear + 1][];
        for (int year = firstYear; year <= lastYear; year++) {
            // July 1 falls in the lunar year that began in that Gregorian year, whose extended
            // year is read here.
            calendar.setTimeInMillis(LocalDate.of(year, 7, 1).toEpochDay() * MILLIS_PER_DAY);
            int lunarYear = calendar.get(com.ibm.icu.util.Calendar.EXTENDED_YEAR);
            // Clearing before setting fields makes the calendar compute the first day of non-leap
            // month 1 from these fields alone.
            calendar.clear();
            calendar.set(com.ibm.icu.util.Calendar.EXTENDED_YEAR, lunarYear);
            calendar.set(com.ibm.icu.util.Calendar.MONTH, 0);
            calendar.set(com.ibm.icu.util.Calendar.IS_LEAP_MONTH, 0);
            calendar.set(com.ibm.icu.util.Calendar.DAY_OF_MONTH, 1);
            // Floors to a whole day number so later steps move from midnight to midnight.
            long day = Math.floorDiv(calendar.getTimeInMillis(), MILLIS_PER_DAY);
            LocalDate newYear = LocalDate.ofEpochDay(day);
            int leapMonth = 0;
            int bits = 0;
            // Walks forward one lunar month at a time, adding each month's length, until the date
            // falls in the next lunar year.
            for (int month = 1; ; month++) {
                calendar.setTimeInMillis(day * MILLIS_PER_DAY);
                if (calendar.get(com.ibm.icu.util.Calendar.EXTENDED_YEAR) != lunarYear)
                    break;
                if (calendar.get(com.ibm.icu.util.Calendar.IS_LEAP_MONTH) == 1)
                    leapMonth = month;
                int length = calendar.getActualMaximum(com.ibm.icu.util.Calendar.DAY_OF_MONTH);
                if (length == 30)
                    bits |= 0x8000 >> (month - 1);
                day += length;
            }
            table[year - firstYear] = new int[] {leapMonth, newYear.getMonthValue(), newYear.getDayOfMonth(), bits};
        }
        return table;
    }
}

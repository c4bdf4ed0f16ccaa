/*
 * Builds the era and year tables for the Japanese, Chinese lunisolar and Hijri calendars at run
 * time by querying ICU4J and java.time rather than storing them. The Japanese era table feeds
 * CalendarHelper.EraInfo and is filtered for the lunisolar calendar. The lunisolar rows come from
 * CalendarUtils.lunisolarYearInfo, and the Hijri rows pack month lengths into bits. Two small
 * helpers check tick ranges and count days from 1/1/0001.
 */
package com.aspose.omr.globalization;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.globalization.CalendarHelper.EraInfo;
import com.ibm.icu.util.ChineseCalendar;
import com.ibm.icu.util.JapaneseCalendar;
import com.ibm.icu.util.SimpleTimeZone;
import com.ibm.icu.util.TimeZone;
import com.ibm.icu.util.ULocale;

import java.time.LocalDate;
import java.time.chrono.HijrahChronology;
import java.time.chrono.HijrahDate;
import java.util.ArrayList;
import java.util.List;

/**
 * Era and year tables of the Japanese, lunisolar and Hijri calendars, taken from ICU4J and
 * java.time.chrono.
 */
public final class CalendarData {

    /**
     * Turns an epoch day into an ICU millisecond time; with the GMT zone that time is midnight of
     * that day.
     */
    private static final long MILLIS_PER_DAY = 86400000L;

    private CalendarData() {
    }

    /**
     * The Japanese eras from Meiji on, newest first, numbered from 1 for Meiji; each starts on the
     * first day that ICU4J's Japanese calendar gives its era.
     */
    public static EraInfo[] getJapaneseEraInfo() {
        JapaneseCalendar calendar = new JapaneseCalendar(TimeZone.GMT_ZONE, ULocale.ROOT);
        List<LocalDate> starts = new ArrayList<LocalDate>();
        // Starting just below Meiji makes Meiji the first era recorded when its start is found.
        int era = JapaneseCalendar.MEIJI - 1;
        // Scans through next year so an era starting early next year is already included.
        for (int year = 1868; year <= LocalDate.now().getYear() + 1; year++) {
            // Only a year whose last day is in a newer era is walked day by day.
            calendar.setTimeInMillis(LocalDate.of(year, 12, 31).toEpochDay() * MILLIS_PER_DAY);
            if (calendar.get(com.ibm.icu.util.Calendar.ERA) <= era)
                continue;
            // The first day whose era is higher than the last recorded one is that era's start
            // date.
            for (LocalDate date = LocalDate.of(year, 1, 1); date.getYear() == year; date = date.plusDays(1)) {
                calendar.setTimeInMillis(date.toEpochDay() * MILLIS_PER_DAY);
                int current = calendar.get(com.ibm.icu.util.Calendar.ERA);
                if (current > era) {
                    starts.add(date);
                    era = current;
                }
            }
        }
        EraInfo[] eras = new EraInfo[starts.size()];
        for (int i = 0; i < eras.length; i++) {
            LocalDate start = starts.get(i);
            // Era year 1 is the start year: an era starting in 1989 has offset 1988.
            int yearOffset = start.getYear() - 1;
            // An era ends in the year the next one starts; with offset 1988 and the next era
            // starting in 2019 the last era year is 31. The newest era gets 9999 minus its offset.
            int maxEraYear = i + 1 < eras.length ? starts.get(i + 1).getYear() - yearOffset : 9999 - yearOffset;
            // Stored reversed so the newest era comes first, the order CalendarHelper searches in.
            eras[eras.length - 1 - i] = new EraInfo(i + 1, CalendarUtils.ticksOf(start), yearOffset, 1, maxEraYear);
        }
        return eras;
    }

    /** The Japanese eras that overlap the lunisolar years 1960 to 2049. */
    public static EraInfo[] getChineseEraInfo() {
        List<EraInfo> eras = new ArrayList<EraInfo>();
        for (EraInfo info : getJapaneseEraInfo())
            if (info.yearOffset + info.minEraYear <= 2049 && info.yearOffset + info.maxEraYear >= 1960)
                eras.add(info);
        return eras.toArray(new EraInfo[0]);
    }

    /**
     * The lunisolar years 1960 to 2049, with new moons reckoned in Japan's time (UTC+9) by
     * ICU4J's Chinese calendar; see CalendarUtils.lunisolarYearInfo for the columns.
     */
    public static int[][] getChineseYearInfo() {
        ChineseCalendar calendar = new ChineseCalendar(TimeZone.GMT_ZONE, ULocale.ROOT, -2636,
                new SimpleTimeZone(9 * 3600000, "UTC+9")) {
            private static final long serialVersionUID = 1L;
        };
        return CalendarUtils.lunisolarYearInfo(calendar, 1960, 2049);
    }

    /**
     * The Umm al-Qura years 1318 to 1451 of java.time's Hijrah calendar: bits 0-11 are the lengths
     * of months 1-12 (1 is 30 days), then the Gregorian year, month and day the year starts on.
     */
    public static int[][] getYearMonthData() {
        // One row per Hijri year: 1451 - 1318 + 1 = 134 rows.
        int[][] table = new int[1451 - 1318 + 1][];
        for (int year = 1318; year <= 1451; year++) {
            int bits = 0;
            for (int month = 1; month <= 12; month++)
                if (HijrahChronology.INSTANCE.date(year, month, 1).lengthOfMonth() == 30)
                    bits |= 1 << (month - 1);
            // Converts the first day of the Hijri year to its Gregorian date for the last three
            // columns.
            LocalDate start = LocalDate.from(HijrahDate.of(year, 1, 1));
            table[year - 1318] = new int[] {bits, start.getYear(), start.getMonthValue(), start.getDayOfMonth()};
        }
        return table;
    }

    /** Checks that ticks lie between the calendar's first and last dates. */
    public static void checkTicksRange(long ticks, DateTimeTicks minValue, DateTimeTicks maxValue) {
        // Both ends are inclusive; a ticks value equal to maxValue passes.
        if (ticks < minValue.getTicks() || ticks > maxValue.getTicks())
            throw new ArgumentOutOfRangeException("time", "Specified time is not supported in this calendar. It should be between "
                    + minValue + " (Gregorian date) and " + maxValue + " (Gregorian date), inclusive.");
    }

    /** The days from 1/1/0001 to a Gregorian date. */
    public static long getAbsoluteDays(int year, int month, int day) {
        // Counted from zero: 1/1/0001 gives 0 and 1/2/0001 gives 1.
        return LocalDate.of(year, month, day).toEpochDay() - LocalDate.of(1, 1, 1).toEpochDay();
    }
}

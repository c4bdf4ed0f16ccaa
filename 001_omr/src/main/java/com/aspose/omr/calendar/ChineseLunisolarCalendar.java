/*
 * Describes a Chinese lunisolar calendar covering 1960-01-28 through the end of 2050-01-22. Year
 * arithmetic is left to the base class, which reads per-year rows through getYearInfo within the
 * bounds given by getMinCalendarYear and getMaxCalendarYear. Era lookups and Gregorian-year
 * conversions go straight to a CalendarHelper built from the Chinese era data.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.globalization.CalendarData;
import com.aspose.omr.globalization.CalendarHelper;

public class ChineseLunisolarCalendar extends LunisolarCalendarBase {

    public static final int CURRENT_ERA = 1;
    CalendarHelper calculator = new CalendarHelper(this, CalendarData.getChineseEraInfo());
    /**
     * Last supported moment, set in the static initializer.
     */
    static DateTimeTicks MAX_DATE;

    static {
        DateTimeTicks upperBoundTicks = new DateTimeTicks(2050, 1, 22, 23, 59, 59, 999);
        // Adding 9999 ticks (100 ns each, as the 864000000000 ticks per day used elsewhere
        // implies) moves the bound to the last tick inside that final millisecond.
        MAX_DATE = new DateTimeTicks(upperBoundTicks.getTicks() + 9999L);
    }

    /**
     * First supported date.
     */
    static DateTimeTicks MIN_DATE = new DateTimeTicks(1960, 1, 28);

    private static final int[][] monthLengths = CalendarData.getChineseYearInfo();

    @Override
    public int getEra(DateTimeTicks time) {
        return this.calculator.getEra(time);
    }

    @Override
    public int[] getEras() {
        return this.calculator.getEras();
    }

    @Override
    public DateTimeTicks getMaxSupportedDateTime() {
        return MAX_DATE;
    }

    @Override
    public DateTimeTicks getMinSupportedDateTime() {
        return MIN_DATE;
    }

    @Override
    public int getEraCount() {
        return 4;
    }

    @Override
    public int getTwoDigitYearMax() {
        // -1 marks an unset value; the first read fixes it at 99.
        if (twoDigitYearMax == -1) {
            twoDigitYearMax = 99;
        }
        return twoDigitYearMax;
    }

    @Override
    public Object deepClone() {
        // The clone gets a fresh helper from the field initializer and copies only the two-digit
        // year limit.
        ChineseLunisolarCalendar cal = new ChineseLunisolarCalendar();
        cal.setTwoDigitYearMax(this.getTwoDigitYearMax());
        return cal;
    }

    @Override
    int getGregorianYear(int year, int era) {
        return this.calculator.getGregorianYear(year, era);
    }

    @Override
    int getYear(int year, DateTimeTicks date) {
        return this.calculator.getYear(year, date);
    }

    /**
     * Looks up the table entry for a year between 1960 and 2049.
     */
    @Override
    int getYearInfo(int year, int index) {
        if (year < 1960 || year > 2049) {
            throw new ArgumentOutOfRangeException("year");
        }
        // Rows are indexed from 1960, so year 2000 reads row 40; years outside 1960 to 2049 throw
        // before the array is touched.
        return monthLengths[year - 1960][index];
    }

    @Override
    int getMaxCalendarYear() {
        return 2049;
    }

    @Override
    public DateTimeTicks getMaxDate() {
        return MAX_DATE;
    }

    @Override
    int getMinCalendarYear() {
        return 1960;
    }

    @Override
    public DateTimeTicks getMinDate() {
        return MIN_DATE;
    }

}

/*
 * Calendar whose date arithmetic, field readers and validation are forwarded to a CalendarHelper
 * created with this instance and the era table from CalendarUtils.getThaiBuddhistEras(). The class
 * itself answers only the era count, the default era, the full DateTimeTicks range and the
 * two-digit year limit, and toFourDigitYear passes that limit to the helper on each call.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.globalization.CalendarUtils;
import com.aspose.omr.globalization.CalendarHelper;

/**
 * 
 * Calendar that delegates its date calculations to a CalendarHelper.
 * 
 * 
 * 
 */
@SerializableAnnotation
public class PersianCalendar extends CalendarBase {
    public static int calendarType = 1;

    @Override
    public int getEraCount() {
        return 1;
    }

    @Override
    public int[] getEras() {
        return helper.getEras();
    }

    @Override
    public DateTimeTicks getMaxDate() {
        return DateTimeTicks.MAX_VALUE.copy();
    }

    @Override
    public DateTimeTicks getMinDate() {
        return DateTimeTicks.MIN_VALUE.copy();
    }

    @Override
    public int getTwoDigitYearMax() {
        // A value of -1 means unset; the first read stores 2572, so toFourDigitYear and deepClone
        // then see that default.
        if (twoDigitYearLimit == -1) {
            twoDigitYearLimit = 2572;
        }
        return twoDigitYearLimit;
    }

    @Override
    public void setTwoDigitYearMax(int value) {
        // Unlike the lunar calendar's setter, this one runs the mutability check before the range
        // check; accepted values run from 99 up to the helper's maximum year.
        super.ensureMutable();
        if (value < 99 || value > helper.getMaxYear()) {
            throw new ArgumentOutOfRangeException("year");
        }
        twoDigitYearLimit = value;
    }

    /**
     * Created as part of each instance's construction and given this calendar, so every delegating
     * method works against it; deepClone gets a new helper through the new instance.
     */
    CalendarHelper helper = new CalendarHelper(this, CalendarUtils.getThaiBuddhistEras());

    @Override
    public DateTimeTicks addMonths(DateTimeTicks time, int months) {
        return helper.addMonths(time, months);
    }

    @Override
    public DateTimeTicks addYears(DateTimeTicks time, int years) {
        return helper.addYears(time, years);
    }

    @Override
    public int getDayOfMonth(DateTimeTicks time) {
        return helper.getDayOfMonth(time);
    }

    @Override
    public int getDayOfWeek(DateTimeTicks time) {
        return helper.getDayOfWeek(time);
    }

    @Override
    public int getDayOfYear(DateTimeTicks time) {
        return helper.getDayOfYear(time);
    }

    @Override
    public int getDaysInMonth(int year, int month, int era) {
        return helper.getDaysInMonth(year, month, era);
    }

    @Override
    public int getDaysInYear(int year, int era) {
        return helper.getDaysInYear(year, era);
    }

    @Override
    public int getEra(DateTimeTicks time) {
        return helper.getEra(time);
    }

    @Override
    public int getLeapMonth(int year, int era) {
        return helper.getLeapMonth(year, era);
    }

    @Override
    public int getMonth(DateTimeTicks time) {
        return helper.getMonth(time);
    }

    @Override
    public int getMonthsInYear(int year, int era) {
        return helper.getMonthsInYear(year, era);
    }


    @Override
    public int getWeekOfYear(DateTimeTicks time, int rule, int firstDayOfWeek) {
        return helper.getWeekOfYear(time, rule, firstDayOfWeek);
    }

    @Override
    public int getYear(DateTimeTicks time) {
        return helper.getYear(time);
    }

    @Override
    public boolean isLeapDay(int year, int month, int day, int era) {
        return helper.isLeapDay(year, month, day, era);
    }

    @Override
    public boolean isLeapMonth(int year, int month, int era) {
        return helper.isLeapMonth(year, month, era);
    }

    @Override
    public boolean isLeapYear(int year, int era) {
        return helper.isLeapYear(year, era);
    }

    @Override
    public DateTimeTicks toDateTime(int year, int month, int day, int hour,
                               int minute, int second, int millisecond, int era) {
        return helper.toDateTime(year, month, day, hour, minute, second, millisecond, era);
    }

    @Override
    public int toFourDigitYear(int year) {
        // Reading the limit through the getter stores the 2572 default before the helper expands
        // two-digit years.
        return helper.toFourDigitYear(year, getTwoDigitYearMax());
    }

    @Override
    public int getDefaultEra() {
        // Fixed at 1 rather than asked of the helper, as getEraCount is.
        return 1;
    }

    @Override
    public Object deepClone() {
        PersianCalendar clr = new PersianCalendar();
        // The limit goes through setTwoDigitYearMax, so the copy faces the same mutability and
        // range checks as any caller, and reading it on the source first stores the default if it
        // was unset.
        clr.setTwoDigitYearMax(getTwoDigitYearMax());
        return clr;
    }
}

/*
 * Implements the Japanese era calendar by passing nearly every date query and conversion to a
 * CalendarHelper built from the Japanese era table in the constructor. Supported dates run from
 * 1868-09-08 to the date part of DateTimeTicks.MAX_VALUE. The class itself keeps only the
 * two-digit year limit, which defaults to 99 and is capped by the helper's maximum year. Years
 * given to toFourDigitYear come back unchanged once they are in range.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.globalization.CalendarData;
import com.aspose.omr.globalization.CalendarHelper;

@SerializableAnnotation()
public class JapaneseCalendar extends CalendarBase {

    static final DateTimeTicks MEIJI_START = new DateTimeTicks(1868, 9, 8);

    CalendarHelper calculator;

    public JapaneseCalendar() {
        // Every delegating method reads this helper, so it has to be set before any of them runs;
        // the helper receives this calendar as its first argument.
        this.calculator = new CalendarHelper(this, CalendarData.getJapaneseEraInfo());
    }

    @Override
    public int getAlgorithmType() {
        return 1;
    }

    @Override
    public int[] getEras() {
        return this.calculator.getEras();
    }

    @Override
    public DateTimeTicks getMaxSupportedDateTime() {
        // The bound comes from getDate on DateTimeTicks.MAX_VALUE, not from the raw maximum.
        return DateTimeTicks.MAX_VALUE.getDate();
    }

    @Override
    public DateTimeTicks getMinSupportedDateTime() {
        return MEIJI_START;
    }

    @Override
    public int getTwoDigitYearMax() {
        if (twoDigitYearMax == -1) {
            twoDigitYearMax = 99;
        }
        return twoDigitYearMax;
    }

    @Override
    public void setTwoDigitYearMax(int value) {
        // verifyWritable is called before the range is checked; accepted values lie between 99 and
        // the helper's maximum year inclusive, so 99 passes and 98 throws.
        super.verifyWritable();

        if (value < 99 || value > this.calculator.getMaxYear()) {
            throw new ArgumentOutOfRangeException("year");
        }
        twoDigitYearMax = value;
    }

    @Override
    public DateTimeTicks addMonths(DateTimeTicks time, int months) {
        return this.calculator.addMonths(time, months);
    }

    @Override
    public DateTimeTicks addYears(DateTimeTicks time, int years) {
        return this.calculator.addYears(time, years);
    }

    @Override
    public int getDayOfMonth(DateTimeTicks time) {
        return this.calculator.getDayOfMonth(time);
    }

    @Override
    public int getDayOfWeek(DateTimeTicks time) {
        return this.calculator.getDayOfWeek(time);
    }

    @Override
    public int getDayOfYear(DateTimeTicks time) {
        return this.calculator.getDayOfYear(time);
    }

    @Override
    public int getDaysInMonth(int year, int month, int era) {
        return this.calculator.getDaysInMonth(year, month, era);
    }

    @Override
    public int getDaysInYear(int year, int era) {
        return this.calculator.getDaysInYear(year, era);
    }

    @Override
    public int getEra(DateTimeTicks time) {
        return this.calculator.getEra(time);
    }

    @Override
    public int getLeapMonth(int year, int era) {
        return this.calculator.getLeapMonth(year, era);
    }

    @Override
    public int getMonth(DateTimeTicks time) {
        return this.calculator.getMonth(time);
    }

    @Override
    public int getMonthsInYear(int year, int era) {
        return this.calculator.getMonthsInYear(year, era);
    }

    @Override
    public int getWeekOfYear(DateTimeTicks time, int rule, int firstDayOfWeek) {
        return this.calculator.getWeekOfYear(time, rule, firstDayOfWeek);
    }

    @Override
    public int getYear(DateTimeTicks time) {
        return this.calculator.getYear(time);
    }

    @Override
    public boolean isLeapDay(int year, int month, int day, int era) {
        return this.calculator.isLeapDay(year, month, day, era);
    }

    @Override
    public boolean isLeapMonth(int year, int month, int era) {
        return this.calculator.isLeapMonth(year, month, era);
    }

    @Override
    public boolean isLeapYear(int year, int era) {
        return this.calculator.isLeapYear(year, era);
    }

    boolean isLeapYearUnchecked(int year, int era) {
        // Package-private counterpart of isLeapYear that calls the helper's unchecked variant
        // instead.
        return this.calculator.isLeapYearUnchecked(year, era);
    }

    @Override
    public DateTimeTicks toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        return this.calculator.toDateTime(year, month, day, hour, minute, second, millisecond, era);
    }

    @Override
    public int toFourDigitYear(int year) {
        // Years are not expanded from two digits: any year from 1 to the helper's maximum year is
        // returned as given, so 5 stays 5, while 0 or a negative year throws.
        if (year <= 0) {
            throw new ArgumentOutOfRangeException("year");
        }

        if (year > this.calculator.getMaxYear()) {
            throw new ArgumentOutOfRangeException("year");
        }
        return year;
    }

    @Override
    public int getEraCount() {
        return 4;
    }

    @Override
    public Object deepClone() {
        JapaneseCalendar cal = new JapaneseCalendar();
        // The new calendar builds its own helper; only the two-digit year limit is carried over,
        // and because it goes through the setter it passes the same range check.
        cal.setTwoDigitYearMax(this.getTwoDigitYearMax());
        return cal;
    }

}

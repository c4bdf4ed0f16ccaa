/*
 * Calendar backed by a CalendarHelper over CalendarMath.getTaiwanEras(), forwarding every
 * date-part query to it. Its earliest date is 1912-01-01. Its two-digit-year limit defaults to 99,
 * which is the smallest value the setter accepts.
 */
package com.aspose.omr.internal;

public class ExtendedHandler extends Calendar {
    /**
     * Shared by all instances. getMinDate hands out this object itself, while getMaxDate returns a
     * copy of DateTime.MAX_VALUE.
     */
    static final DateTime minDate;

    static {
        minDate = new DateTime(1912, 1, 1);
    }

    CalendarHelper calendarHelper;

    public ExtendedHandler() {
        this.calendarHelper = new CalendarHelper(this, CalendarMath.getTaiwanEras());
    }

    public int[] getEras() {
        return this.calendarHelper.getEras();
    }

    public DateTime getMaxDate() {
        return DateTime.MAX_VALUE.copy();
    }

    public DateTime getMinDate() {
        return ExtendedHandler.minDate;
    }

    public int getTwoDigitYearMax() {
        if (this.twoDigitYearMax == -1) {
            // The default of 99 is stored on first read, so clone2 can pass it through the
            // setter's lower bound of 99.
            this.twoDigitYearMax = 99;
        }
        return this.twoDigitYearMax;
    }

    public void setTwoDigitYearMax(final int year) {
        super.checkReadOnly();
        // The accepted range runs from 99 to the helper's maximum year, both ends inclusive.
        if (year < 99 || year > this.calendarHelper.getMaxYear()) {
            throw new ArgumentOutOfRangeException("year");
        }
        this.twoDigitYearMax = year;
    }

    public int getDayOfMonth(final DateTime time) {
        return this.calendarHelper.getDayOfMonth(time);
    }

    public int getDayOfWeek(final DateTime time) {
        return this.calendarHelper.getDayOfWeek(time);
    }

    public int getEra(final DateTime time) {
        return this.calendarHelper.getEra(time);
    }

    public int getMonth(final DateTime time) {
        return this.calendarHelper.getMonth(time);
    }

    public int getYear(final DateTime time) {
        return this.calendarHelper.getYear(time);
    }

    public Object clone2() {
        final ExtendedHandler extendedHandler = new ExtendedHandler();
        extendedHandler.setTwoDigitYearMax(this.getTwoDigitYearMax());
        return extendedHandler;
    }
}

/*
 * Calendar whose eras and date parts all come from a CalendarHelper built over
 * CalendarMath.getThaiBuddhistEras(); each getter forwards the DateTime to that helper. The
 * two-digit-year limit defaults lazily to 2572. The setter accepts only values from 99 up to the
 * helper's maximum year.
 */
package com.aspose.omr.internal;

public class DoubleByteHandler extends Calendar {
    public static int currentEra;

    static {
        DoubleByteHandler.currentEra = 1;
    }

    CalendarHelper calendarHelper;

    public DoubleByteHandler() {
        this.calendarHelper = new CalendarHelper(this, CalendarMath.getThaiBuddhistEras());
    }

    public int[] getEras() {
        return this.calendarHelper.getEras();
    }

    public DateTime getMaxDate() {
        return DateTime.MAX_VALUE.copy();
    }

    public DateTime getMinDate() {
        return DateTime.MIN_VALUE.copy();
    }

    public int getTwoDigitYearMax() {
        // The first read replaces the -1 marker with 2572 and stores it, so later clones copy a
        // concrete value.
        if (this.twoDigitYearMax == -1) {
            this.twoDigitYearMax = 2572;
        }
        return this.twoDigitYearMax;
    }

    public void setTwoDigitYearMax(final int year) {
        super.checkReadOnly();
        // The read-only lock is checked first, then the range. For example, 98 throws
        // ArgumentOutOfRangeException.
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
        final DoubleByteHandler doubleByteHandler = new DoubleByteHandler();
        // Going through the setter range-checks the copied value; the fresh instance is not
        // locked, so the read-only check passes.
        doubleByteHandler.setTwoDigitYearMax(this.getTwoDigitYearMax());
        return doubleByteHandler;
    }
}

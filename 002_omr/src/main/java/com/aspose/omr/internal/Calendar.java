/*
 * Abstract base for the calendar classes. It keeps the read-only flag and the two-digit-year limit
 * that subclasses share, while subclasses supply the eras and the day, month, year and era of a
 * DateTime. Setters are expected to call checkReadOnly before changing state, and clone delegates
 * to clone2 and then unlocks the copy.
 */
package com.aspose.omr.internal;

public abstract class Calendar implements ICloneable, Cloneable {
    public static int defaultValue;
    private boolean readOnly;
    int twoDigitYearMax;

    static {
        Calendar.defaultValue = 0;
    }

    protected Calendar() {
        // -1 means no limit has been chosen yet; subclass getters replace it with their own
        // default on first read.
        this.twoDigitYearMax = -1;
    }

    public abstract int[] getEras();

    public DateTime getMaxDate() {
        return DateTime.MAX_VALUE.copy();
    }

    public DateTime getMinDate() {
        return DateTime.MIN_VALUE.copy();
    }

    public int getTwoDigitYearMax() {
        return this.twoDigitYearMax;
    }

    public void setTwoDigitYearMax(final int year) {
        this.checkReadOnly();
        this.twoDigitYearMax = year;
    }

    public abstract int getDayOfMonth(final DateTime p0);

    public abstract int getDayOfWeek(final DateTime p0);

    public abstract int getEra(final DateTime p0);

    public abstract int getMonth(final DateTime p0);

    public abstract int getYear(final DateTime p0);

    public Object clone() throws CloneNotSupportedException {
        final Calendar calendar = (Calendar)this.clone2();
        // clone2 may copy a locked instance, so the copy is unlocked here and stays writable.
        calendar.setReadOnly(false);
        return calendar;
    }

    void setReadOnly(final boolean readOnly) {
        this.readOnly = readOnly;
    }

    void checkReadOnly() {
        // Any caller that changes state after this check gets InvalidStateError while the calendar
        // is locked.
        if (this.readOnly) {
            throw new InvalidStateError("InvalidOperation_ReadOnly");
        }
    }
}

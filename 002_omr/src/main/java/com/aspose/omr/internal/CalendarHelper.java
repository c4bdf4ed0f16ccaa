/*
 * Splits a date into era, year, month, day and weekday. Only the year and era depend on the era
 * table. Month, day and weekday come straight from the Gregorian DateTime. Both year and era
 * lookups go through eraOf, which picks the era a moment falls in.
 */
package com.aspose.omr.internal;

import com.aspose.omr.globalization.CalendarHelper.EraInfo;

/**
 * Date parts of a calendar whose months and days are Gregorian and whose years are counted from
 * the start of each era in its era table (the newest era first).
 */
class CalendarHelper {
    /**
     * Only the era lookups read this field.
     */
    private final Calendar calendar;
    private final EraInfo[] eras;

    CalendarHelper(Calendar calendar, EraInfo[] eras) {
        this.calendar = calendar;
        this.eras = eras;
    }

    int[] getEras() {
        int[] result = new int[eras.length];
        for (int i = 0; i < eras.length; i++)
            result[i] = eras[i].era;
        return result;
    }

    int getMaxYear() {
        // The first entry is the newest era, so this is the highest year allowed in the current
        // era.
        return eras[0].maxEraYear;
    }

    private EraInfo eraOf(DateTime time) {
        // The table runs newest first, so the first era whose start is at or before the time is
        // the one it falls in.
        for (EraInfo info : eras)
            if (time.getTicks() >= info.ticks)
                return info;
        // A time earlier than the start of the oldest era matches no entry.
        throw new ArgumentOutOfRangeException("time");
    }

    int getEra(DateTime time) {
        return eraOf(time).era;
    }

    int getYear(DateTime time) {
        // For example, a Gregorian year of 2000 in an era with a year offset of 1988 gives era
        // year 12.
        return time.getYear() - eraOf(time).yearOffset;
    }

    int getMonth(DateTime time) {
        return time.getMonth();
    }

    int getDayOfMonth(DateTime time) {
        return time.getDay();
    }

    int getDayOfWeek(DateTime time) {
        return time.getDayOfWeek();
    }
}

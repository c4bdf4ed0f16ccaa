package com.aspose.omr.calendarutil;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.DateTimeTicks;

/**
 * Day counts and range checks shared by the solar calendars.
 */
public final class CalendarHelper {

    /** Days before each month of a common year, and the days of the year at the end. */
    public static final int[] DAYS_TO_MONTH_365 = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334, 365};
    /** Days before each month of a leap year, and the days of the year at the end. */
    public static final int[] DAYS_TO_MONTH_366 = {0, 31, 60, 91, 121, 152, 182, 213, 244, 274, 305, 335, 366};

    private CalendarHelper() {
    }

    /** Checks that ticks lie between the calendar's minimum and maximum dates. */
    public static void checkAddResult(long ticks, DateTimeTicks minValue, DateTimeTicks maxValue) {
        if (ticks < minValue.getTicks() || ticks > maxValue.getTicks())
            throw new ArgumentException("The result is out of the supported range for this calendar. The result should be between "
                    + minValue + " (Gregorian date) and " + maxValue + " (Gregorian date), inclusive.");
    }

    /** The ticks of a Gregorian date. */
    public static long dateToTicks(int year, int month, int day) {
        return new DateTimeTicks(year, month, day).getTicks();
    }
}

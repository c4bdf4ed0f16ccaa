/*
 * Implements CalendarBase date arithmetic for lunisolar calendars from a year table that a
 * subclass supplies. toLunar finds the lunar year whose new year comes before the date, then walks
 * the month-length bits to the month and day; toTicks walks the other way from the new-year date.
 * Era years from callers are mapped to lunar years by getGregorianYear, and results are mapped
 * back by getYear(int, DateTimeTicks). addMonths and addYears keep the time of day and cut the day
 * to the length of the target month.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.calendarutil.CalendarHelper;

/**
 * Base of the East Asian lunisolar calendars. A lunar year is named by the Gregorian year it
 * starts in; a subclass gives, for each such year, the row of its year table: the number of the
 * leap month (0 for none), the Gregorian month and day of the new year, and the month lengths as
 * bits from 0x8000 for month 1 down (1 is 30 days, 0 is 29).
 */
public abstract class LunisolarCalendarBase extends CalendarBase {

    /**
     * Column indexes into a year's table row, read through getYearInfo.
     */
    static final int LEAP_MONTH = 0;
    static final int NEW_YEAR_MONTH = 1;
    static final int NEW_YEAR_DAY = 2;
    static final int MONTH_LENGTHS = 3;

    /**
     * 86,400,000 milliseconds at 10,000 ticks each.
     */
    private static final long TICKS_PER_DAY = 864000000000L;

    /** A column of the year table row of a lunar year. */
    abstract int getYearInfo(int year, int index);

    /** The lunar year of a year of an era. */
    abstract int getGregorianYear(int year, int era);

    /** The era year of a lunar year, in the era of the time given. */
    abstract int getYear(int year, DateTimeTicks time);

    abstract int getMinCalendarYear();

    abstract int getMaxCalendarYear();

    @Override
    public int getAlgorithmType() {
        return 3;
    }

    private long newYearTicks(int lunarYear) {
        return CalendarHelper.dateToTicks(lunarYear, getYearInfo(lunarYear, NEW_YEAR_MONTH), getYearInfo(lunarYear, NEW_YEAR_DAY));
    }

    private int daysInLunarMonth(int lunarYear, int month) {
        // For month 3 the mask is 0x8000 >> 2 = 0x2000, and a set bit means 30 days.
        return (getYearInfo(lunarYear, MONTH_LENGTHS) & (0x8000 >> (month - 1))) != 0 ? 30 : 29;
    }

    private int monthsInLunarYear(int lunarYear) {
        // Months are numbered 1 to 13 straight through in a leap year, the leap month included.
        return getYearInfo(lunarYear, LEAP_MONTH) != 0 ? 13 : 12;
    }

    /** The lunar year, month and day of a time. */
    private int[] toLunar(DateTimeTicks time) {
        checkTicksRange(time.getTicks());
        long day = time.getTicks() / TICKS_PER_DAY;
        int lunarYear = time.getYear();
        // A date before this Gregorian year's lunar new year, or after the last table year,
        // belongs to the previous lunar year: 20 Jan with a new year on 10 Feb goes back one year.
        if (lunarYear > getMaxCalendarYear() || day < newYearTicks(lunarYear) / TICKS_PER_DAY)
            lunarYear--;
        // Zero-based days since the lunar new year.
        int days = (int) (day - newYearTicks(lunarYear) / TICKS_PER_DAY);
        int month = 1;
        // Subtracts month lengths: 45 days with a 30-day first month leaves 15, which is month 2,
        // day 16.
        while (days >= daysInLunarMonth(lunarYear, month)) {
            days -= daysInLunarMonth(lunarYear, month);
            month++;
        }
        return new int[] {lunarYear, month, days + 1};
    }

    private long toTicks(int lunarYear, int month, int day) {
        long ticks = newYearTicks(lunarYear);
        // Adds the lengths of all months before the target month.
        for (int m = 1; m < month; m++)
            ticks += daysInLunarMonth(lunarYear, m) * TICKS_PER_DAY;
        return ticks + (day - 1) * TICKS_PER_DAY;
    }

    private int checkYearMonth(int year, int month, int era) {
        int lunarYear = getGregorianYear(year, era);
        // The month range depends on the year, so month 13 is valid only in a leap year.
        if (month < 1 || month > monthsInLunarYear(lunarYear))
            throw new ArgumentOutOfRangeException("month");
        return lunarYear;
    }

    @Override
    public int getYear(DateTimeTicks time) {
        return getYear(toLunar(time)[0], time);
    }

    @Override
    public int getMonth(DateTimeTicks time) {
        return toLunar(time)[1];
    }

    @Override
    public int getDayOfMonth(DateTimeTicks time) {
        return toLunar(time)[2];
    }

    @Override
    public int getDayOfWeek(DateTimeTicks time) {
        checkTicksRange(time.getTicks());
        // The weekday is the same as the Gregorian one; only the range is checked.
        return time.getDayOfWeek();
    }

    @Override
    public int getDayOfYear(DateTimeTicks time) {
        int[] lunar = toLunar(time);
        // The day of the year counts from the lunar new year, starting at 1.
        return (int) ((time.getTicks() - newYearTicks(lunar[0])) / TICKS_PER_DAY) + 1;
    }

    @Override
    public int getDaysInMonth(int year, int month, int era) {
        return daysInLunarMonth(checkYearMonth(year, month, era), month);
    }

    @Override
    public int getDaysInYear(int year, int era) {
        int lunarYear = getGregorianYear(year, era);
        int days = 0;
        for (int m = 1; m <= monthsInLunarYear(lunarYear); m++)
            days += daysInLunarMonth(lunarYear, m);
        return days;
    }

    @Override
    public int getMonthsInYear(int year, int era) {
        return monthsInLunarYear(getGregorianYear(year, era));
    }

    @Override
    public int getLeapMonth(int year, int era) {
        return getYearInfo(getGregorianYear(year, era), LEAP_MONTH);
    }

    @Override
    public boolean isLeapYear(int year, int era) {
        return getLeapMonth(year, era) != 0;
    }

    @Override
    public boolean isLeapMonth(int year, int month, int era) {
        int lunarYear = checkYearMonth(year, month, era);
        // True only for the month whose number is in the table's leap-month column.
        return month == getYearInfo(lunarYear, LEAP_MONTH);
    }

    @Override
    public boolean isLeapDay(int year, int month, int day, int era) {
        // The day is checked against the month's length before the month is tested.
        if (day < 1 || day > getDaysInMonth(year, month, era))
            throw new ArgumentOutOfRangeException("day");
        return isLeapMonth(year, month, era);
    }

    @Override
    public DateTimeTicks toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        int lunarYear = checkYearMonth(year, month, era);
        if (day < 1 || day > daysInLunarMonth(lunarYear, month))
            throw new ArgumentOutOfRangeException("day");
        // timeToTicks validates the time of day, and the total is checked against the supported
        // range.
        long ticks = toTicks(lunarYear, month, day) + timeToTicks(hour, minute, second, millisecond);
        checkTicksRange(ticks);
        return new DateTimeTicks(ticks);
    }

    @Override
    public DateTimeTicks addMonths(DateTimeTicks time, int months) {
        int[] lunar = toLunar(time);
        int lunarYear = lunar[0];
        int month = lunar[1] + months;
        // Month 11 plus 3 in a 12-month year gives 14, which becomes month 2 of the next year. The
        // post-increment subtracts the current year's months before moving to the next year.
        while (month > monthsInLunarYear(lunarYear))
            month -= monthsInLunarYear(lunarYear++);
        // Going backwards, month 2 minus 5 gives -3, which plus the previous year's 12 months
        // gives month 9.
        while (month < 1)
            month += monthsInLunarYear(--lunarYear);
        return atLunarDate(time, lunarYear, month, lunar[2]);
    }

    @Override
    public DateTimeTicks addYears(DateTimeTicks time, int years) {
        int[] lunar = toLunar(time);
        int lunarYear = lunar[0] + years;
        // Month 13 of a leap year moved into a 12-month year becomes month 12.
        return atLunarDate(time, lunarYear, Math.min(lunar[1], monthsInLunarYear(lunarYear)), lunar[2]);
    }

    /** The lunar date at the time of day of time, its day cut to the month's length. */
    private DateTimeTicks atLunarDate(DateTimeTicks time, int lunarYear, int month, int day) {
        if (lunarYear < getMinCalendarYear() || lunarYear > getMaxCalendarYear())
            throw new ArgumentOutOfRangeException("months", "Value to add was out of range.");
        // Day 30 moved into a 29-day month becomes day 29.
        day = Math.min(day, daysInLunarMonth(lunarYear, month));
        // The modulo keeps the original time of day on the new date.
        long ticks = toTicks(lunarYear, month, day) + time.getTicks() % TICKS_PER_DAY;
        CalendarHelper.checkAddResult(ticks, getMinSupportedDateTime(), getMaxSupportedDateTime());
        return new DateTimeTicks(ticks);
    }
}

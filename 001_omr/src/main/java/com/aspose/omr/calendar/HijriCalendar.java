package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.calendarutil.CalendarHelper;

@SerializableAnnotation()
public class HijriCalendar extends CalendarBase {

    static final DateTimeTicks MAX_DATE = DateTimeTicks.MAX_VALUE.getDate();
    static final DateTimeTicks MIN_DATE = new DateTimeTicks(622, 7, 18);
    public static final int CURRENT_ERA = 1;
    // Number of days before the start of each month
    static final int[] CUMULATIVE_DAYS = new int[]{0, 30, 59, 89, 118, 148, 177, 207, 236, 266, 295, 325, 355};

    /**
     * Shift in days, -2 to 2, subtracted when a Hijri date becomes ticks and added back when ticks
     * are read.
     */
    private int hijriAdjustment = 0;

    @Override
    public int getAlgorithmType() {
        return 2;
    }

    @Override
    public int[] getEras() {
        return new int[]{CURRENT_ERA};
    }

    public int getHijriAdjustment() {
        return this.hijriAdjustment;
    }

    public void setHijriAdjustment(int value) {
        // The range is checked before writability, so an out-of-range value fails with this error
        // even on a read-only calendar.
        if (value < -2 || value > 2) {
            throw new ArgumentOutOfRangeException("HijriAdjustment");
        }
        super.verifyWritable();
        this.hijriAdjustment = value;
    }

    @Override
    public DateTimeTicks getMaxSupportedDateTime() {
        return MAX_DATE;
    }

    @Override
    public DateTimeTicks getMinSupportedDateTime() {
        return MIN_DATE;
    }


    //
    // Return the twodigit year max value
    //
    @Override
    public int getTwoDigitYearMax() {
        if (this.twoDigitYearMax == -1) {
            this.twoDigitYearMax = 1451;
        }
        return this.twoDigitYearMax;
    }

    //
    // Set the twodigit year max value
    //

    @Override
    public void setTwoDigitYearMax(int value) {
        super.verifyWritable();

        // 9666 is the last year accepted by checkYearAndEra.
        if (value < 99 || value > 9666) {
            throw new ArgumentOutOfRangeException("value");
        }
        this.twoDigitYearMax = value;
    }

    /*
     * Adds months to the date, clamping the day to the length of the resulting month.
     * The result is checked against the supported range.
     */
    @Override
    public DateTimeTicks addMonths(DateTimeTicks date, int months) {
        // 120000 months is 10000 years, which keeps y small before the supported-range check.
        if (months < -120000 || months > 120000) {
            throw new ArgumentOutOfRangeException("months");
        }
        //
        // First convert DateTimeTicks ticks to Hijri year/month/day.
        //
        long ticks = date.getTicks();
        int y = getDatePart(ticks, 0);
        int m = getDatePart(ticks, 2);
        int d = getDatePart(ticks, 3);
        //
        // Add months to the calendar.
        //
        int n = m - 1 + months;
        // Java's % and / truncate toward zero, so negative totals need their own branch.
        if (n >= 0) {
            m = n % 12 + 1;
            y += n / 12;
        } else {
            // Example: m = 1 and months = -13 gives n = -13, so m = 12 + (-12 % 12) = 12 and y
            // moves by -24 / 12 = -2.
            m = 12 + (n + 1) % 12;
            y += (n - 11) / 12;
        }
        //
        // Calculate the number of days in the desired year/month.
        // If the day of month value exceeds the days in the desired month,
        // use the maximum day number.
        //
        int days = getDaysInMonth(y, m);
        if (d > days) {
            d = days;
        }
        //
        // Return the final value.
        //
        long result = (getAbsoluteDate(y, m, d) * 864000000000L) + (ticks % 864000000000L);
        CalendarHelper.checkAddResult(result, getMinSupportedDateTime(), getMaxSupportedDateTime());
        return new DateTimeTicks(result);
    }

    // Adds years by adding twelve months per year.
    @Override
    public DateTimeTicks addYears(DateTimeTicks date, int years) {
        return addMonths(date, years * 12);
    }


    @Override
    public int getDayOfMonth(DateTimeTicks date) {
        return (getDatePart(date.getTicks(), 3));
    }


    @Override
    public int getDayOfWeek(DateTimeTicks date) {
        // The weekday comes from the day count alone, before any Hijri field is worked out.
        return ((int) ((date.getTicks() / 864000000000L) + 1) % 7);
    }

    // Day of the year, starting from 1.
    @Override
    public int getDayOfYear(DateTimeTicks date) {
        return (getDatePart(date.getTicks(), 1));
    }

    // Odd months have 30 days, even months 29; the last month has 30 days in a leap year.
    @Override
    public int getDaysInMonth(int year, int month, int era) {
        checkYearMonthEra(year, month, era);
        if (month == 12) {
            if (!isLeapYear(year, 0)) {
                return 29;
            }
            return 30;
        }
        if (month % 2 == 1) {
            return 30;
        }
        return 29;
    }

    @Override
    public int getDaysInYear(int year, int era) {
        checkYearAndEra(year, era);
        if (!isLeapYear(year, 0)) {
            return 354;
        }
        return 355;
    }

    @Override
    public int getEra(DateTimeTicks date) {
        checkTicks(date.getTicks());
        return 1;
    }

    @Override
    public int getLeapMonth(int year, int era) {
        checkYearAndEra(year, era);
        return 0;
    }


    @Override
    public int getMonth(DateTimeTicks date) {
        return (getDatePart(date.getTicks(), 2));
    }

    @Override
    public int getMonthsInYear(int year, int era) {
        checkYearAndEra(year, era);
        return 12;
    }

    @Override
    public int getYear(DateTimeTicks date) {
        return (getDatePart(date.getTicks(), 0));
    }

    // Only the 30th day of the last month in a leap year is a leap day.
    @Override
    public boolean isLeapDay(int year, int month, int day, int era) {
        // The year/month/era value checking is done in getDaysInMonth().
        int m = getDaysInMonth(year, month, era);
        if (day < 1 || day > m) {
            throw new ArgumentOutOfRangeException("day");
        }
        return (isLeapYear(year, era) && month == 12 && day == 30);
    }

    // There are no leap months.
    @Override
    public boolean isLeapMonth(int year, int month, int era) {
        checkYearMonthEra(year, month, era);
        return (false);
    }

    // A year is a leap year when (year * 11 + 14) mod 30 is below 11.
    @Override
    public boolean isLeapYear(int year, int era) {
        checkYearAndEra(year, era);
        // Example: year 2 gives 36 % 30 = 6, a leap year, and year 1 gives 25, not one. Since 11
        // and 30 share no factor, exactly 11 years in every 30 are leap years, which gives 30 ×
        // 354 + 11 = 10631 days per cycle.
        return (year * 11 + 14) % 30 < 11;
    }

    @Override
    public DateTimeTicks toDateTime(int year, int month, int day, int hour, int minute, int second, int millisecond, int era) {
        int d = getDaysInMonth(year, month, era);
        if (day < 1 || day > d) {
            throw new ArgumentOutOfRangeException("day");
        }
        long absoluteDate = getAbsoluteDate(year, month, day);
        if (absoluteDate < 0) {
            throw new ArgumentOutOfRangeException(null);
        }
        // The time of day is added to the start of the day's ticks.
        long ticks = (absoluteDate * 864000000000L) + timeToTicks(hour, minute, second, millisecond);
        return new DateTimeTicks(ticks);
    }


    // Two-digit years are expanded by the base class; larger years are returned unchanged.
    @Override
    public int toFourDigitYear(int year) {
        if (year < 100) {
            return (super.toFourDigitYear(year));
        } else if (year > 9666) {
            throw new ArgumentOutOfRangeException("year");
        }
        return (year);
    }

    // reusable code
    private static void checkEra(int era) {
        if (era != 0 && era != CURRENT_ERA) {
            throw new ArgumentOutOfRangeException("era");
        }
    }

    private static void checkTicks(long ticks) {
        if (ticks < MIN_DATE.getTicks() || ticks > MAX_DATE.getTicks()) {
            throw new ArgumentOutOfRangeException("time");
        }
    }

    private static void checkYearMonthEra(int year, int month, int era) {
        checkYearAndEra(year, era);
        // Year 9666 is cut off after month 4.
        if (year == 9666 && month > 4) {
            throw new ArgumentOutOfRangeException("month");
        }
        if (month < 1 || month > 12) {
            throw new ArgumentOutOfRangeException("month");
        }
    }

    private static void checkYearAndEra(int year, int era) {
        checkEra(era);
        if (year < 1 || year > 9666) {
            throw new ArgumentOutOfRangeException("year");
        }
    }

    ////
    ////  Get the total number of days until the beginning of the specified year,
    ////  using 30-year cycles of 10631 days.
    /////
    private long daysBeforeYear(int year) {
        int groupStartYear = (30 * ((year - 1) / 30));
        // 227013 is the day count before year 1. Example: year 61 has groupStartYear 60, giving 60
        // × 10631 / 30 = 21262 days plus 227013, and no remaining years.
        long totalDays = (groupStartYear * 10631L) / 30L
                + 227013L;
        int remainingYears = year - groupStartYear - 1;
        // The leap pattern repeats every 30 years, so the year numbers 1 to 29 within a cycle give
        // the same answer as the absolute years.
        while (remainingYears > 0) {
            totalDays += 354 + (isLeapYear(remainingYears, 0) ? 1 : 0);
            remainingYears--;
        }
        return (totalDays);
    }

    private long getAbsoluteDate(int year, int month, int day) {
        return ((daysBeforeYear(year) + CUMULATIVE_DAYS[month - 1] + day - 1) - getHijriAdjustment());
    }

    /*
     * Returns a part of the date: 0 for the year, 1 for the day of the year,
     * 2 for the month and 3 for the day of the month.
     */
    private int getDatePart(long ticks, int part) {
        int year;
        int month;
        int day;

        checkTicks(ticks);

        // Get the absolute day number, including the Hijri adjustment.
        long numDays = (ticks / 864000000000L) + 1 + getHijriAdjustment();
        //
        // Approximation for year, corrected below
        //
        year = (int) ((numDays - 227013L) * 30L / 10631L) + 1;

        long daysUpToYear = daysBeforeYear(year);
        long numDaysInYear = getDaysInYear(year, 0);
        if (numDays < daysUpToYear) {
            daysUpToYear -= numDaysInYear;
            year--;
        } else if (numDays == daysUpToYear) {
            year--;
            numDaysInYear = getDaysInYear(year, 0);
            daysUpToYear -= numDaysInYear;
        } else {
            if (numDays > daysUpToYear + numDaysInYear) {
                daysUpToYear += numDaysInYear;
                year++;
            }
        }

        //
        // All done if they just want year part
        //
        if (part == 0) {
            return (year);
        }

        //
        // Find out how far into that year we are
        //
        long daysSinceStartOfYear = numDays - daysUpToYear;

        //
        // All done if they only wanted day-of-year
        //
        if (part == 1) {
            return ((int) daysSinceStartOfYear);
        }

        //
        // Next find the month
        //
        for (month = 1; month <= 12; month++) {
            // The loop stops at the first month whose start offset is not below the day of year,
            // and month-- steps back. Example: day 30 breaks at month 2 and gives month 1, day 30.
            // Day 355 in a leap year runs past 12 and gives month 12, day 30.
            if (daysSinceStartOfYear > CUMULATIVE_DAYS[month - 1]) {
                continue;
            } else {
                break;
            }
        }
        month--;

        //
        // All done if they only wanted month
        //
        if (part == 2) {
            return (month);
        }

        // day
        day = (int) daysSinceStartOfYear - CUMULATIVE_DAYS[month - 1];
        if (part == 3) {
            return (day);
        }

        // Reached only for a part other than 0 to 3.
        throw new InvalidOperationException("InvalidOperation_DateTimeParsing");
    }

    @Override
    public int getEraCount() {
        return 1;
    }


    @Override
    public Object deepClone() {
        HijriCalendar clone = new HijriCalendar();
        clone.setHijriAdjustment(this.getHijriAdjustment());
        clone.setTwoDigitYearMax(this.getTwoDigitYearMax());
        return clone;
    }

}

/*
 * Converts between tick-based dates and a Hijri year, month and day using a table with one row per
 * year from minYear to maxYear, where each row holds twelve month-length bits and the Gregorian
 * date on which that year starts. Reading a date goes through getDatePart and then splitDate,
 * which finds the row whose start date precedes the time and walks the month bits. Building a date
 * goes through toTicks and then toGregorianParts, which add month lengths to a row's start date
 * and turn the Gregorian result into an absolute day count. getDatePart first passes the time
 * through checkTicks, so only times between minDate and maxDate are split.
 */
package com.aspose.omr.calendar;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.DateTimeTicks;
import com.aspose.omr.System.InvalidOperationException;
import com.aspose.omr.System.SerializableAnnotation;
import com.aspose.omr.System.TimeSpan;
import com.aspose.omr.globalization.CalendarData;

/**
 *
 * \brief Lunar calendar driven by a table of year data covering the years 1318 to 1450.
 *
 *
 *
 */
@SerializableAnnotation
public class HijriCalendar3 extends CalendarBase {
    public static final int calendarType = 1;

    // Hijri calendar data
    //		    12 months from low-order bit to high-order bit
    // bits 0-11: lengths of months 1-12 (0 = 29 days, 1 = 30 days)
    // entries 1-3: Gregorian year, month and day on which the year starts
    private static final int[][] yearMonthData = CalendarData.getYearMonthData();

    /**
     * Table rows are indexed by year - minYear, so these bounds also limit which rows a lookup may
     * touch.
     */
    static final int minYear = 1318;
    static final int maxYear = 1450;

    /**
     * splitDate measures elapsed days from this date to estimate a table row, and checkTicks uses
     * it as the inclusive lower bound.
     */
    static DateTimeTicks minDate = new DateTimeTicks(1900, 4, 30);
    static DateTimeTicks maxDate;

    static {
        DateTimeTicks time = new DateTimeTicks(2029, 5, 13, 23, 59, 59, 999);
        // Adds 9999 ticks past 23:59:59.999 so that those extra ticks still pass the inclusive
        // upper bound in checkTicks.
        maxDate = new DateTimeTicks(time.getTicks() + 9999L);
    }

    @Override
    public int getEraCount() {
        return 1;
    }

    @Override
    public int[] getEras() {
        return new int[] {1};
    }

    @Override
    public DateTimeTicks getMaxDate() {
        return maxDate;
    }

    @Override
    public DateTimeTicks getMinDate() {
        return minDate;
    }

    @Override
    public int getTwoDigitYearMax() {
        // A value of -1 marks an unset limit; the first read stores 1451, so later reads and
        // deepClone see that value.
        if (twoDigitYearLimit == -1) {
            twoDigitYearLimit = 1451;
        }
        return twoDigitYearLimit;
    }

    @Override
    public void setTwoDigitYearMax(int value) {
        // Accepts 99 or a year in the table range; the range check runs before ensureMutable, so
        // an out-of-range value throws before the mutability check.
        if (value != 99 && (value < 1318 || value > 1450)) {
            throw new ArgumentOutOfRangeException("value");
        }
        super.ensureMutable();
        twoDigitYearLimit = value;
    }

    @Override
    public DateTimeTicks addMonths(DateTimeTicks time, int months) {
        // Caps the shift at 120000 months in either direction; addYears goes through this same
        // check.
        if (months < -120000 || months > 120000) {
            throw new ArgumentOutOfRangeException("months");
        }

        // Get the date in Hijri calendar.
        int day = getDatePart(time, 3);
        int m = getDatePart(time, 2);
        int y = getDatePart(time, 0);
        // i is the zero-based month count from the start of year y; the branches turn it back into
        // a 1-based month and a year offset.
        int i = m - 1 + months;

        if (i >= 0) {
            // Example: month 11 plus 3 months gives i = 13, so m = 2 and y + 1.
            m = i % 12 + 1;
            y = y + i / 12;
        } else {
            // Java division truncates toward zero, so the -11 makes the year step round down:
            // month 3 with months = -5 gives i = -3, m = 12 + (-2) % 12 = 10 and y + (-14) / 12 =
            // y - 1.
            m = 12 + (i + 1) % 12;
            y = y + (i - 11) / 12;
        }

        // Every month has at least 29 days, so only day 30 can overflow; it is clamped to the
        // length getDaysInMonth reports for the target month.
        if (day > 29) {
            int days = getDaysInMonth(y, m);
            if (day > days) {
                day = days;
            }
        }
        checkYearMonth(y, 1);
        // toTicks returns whole days, which are scaled to ticks; the original ticks modulo one day
        // are added back so the time of day is kept.
        long n = toTicks(y, m, day) * 864000000000L + time.getTicks() % 864000000000L;
        DateTimeTicks result = new DateTimeTicks(n);
        // The shifted date must also lie between getMinDate() and getMaxDate(), or this throws.
        CalendarData.checkTicksRange(result.getTicks(), getMinDate(), getMaxDate());
        return result;
    }

    @Override
    public DateTimeTicks addYears(DateTimeTicks time, int years) {
        return addMonths(time, years * 12);
    }

    @Override
    public int getDayOfMonth(DateTimeTicks time) {
        return getDatePart(time, 3);
    }

    @Override
    public int getDayOfWeek(DateTimeTicks time) {
        // Counts whole days since tick zero, adds one and takes the remainder modulo 7, so day
        // zero yields 1; unlike the other readers it does not call checkTicks.
        return (int) (time.getTicks() / 864000000000L + 1L) % 7;
    }

    @Override
    public int getDayOfYear(DateTimeTicks time) {
        return getDatePart(time, 1);
    }

    @Override
    public int getDaysInMonth(int year, int month, int era) {
        checkDate(year, month, era);
        // Bit month - 1 of the row's first entry selects the length: for month 3, bit 2 is tested;
        // a clear bit means 29 days and a set bit means 30.
        if ((yearMonthData[year - minYear][0] & (1 << (month - 1))) == 0) {
            return 29;
        }

        return 30;
    }

    @Override
    public int getDaysInYear(int year, int era) {
        checkYearMonth(year, era);
        // Year length is the sum of the twelve month lengths, from 348 to 360 depending on how
        // many bits are set.
        return sumMonthDays(year);
    }

    @Override
    public int getEra(DateTimeTicks time) {
        checkTicks(time.getTicks());
        return 1;
    }

    @Override
    public int getLeapMonth(int year, int era) {
        checkYearMonth(year, era);
        // There are no leap months, so only the year and era are validated.
        return 0;
    }

    @Override
    public int getMonth(DateTimeTicks time) {
        return getDatePart(time, 2);
    }

    @Override
    public int getMonthsInYear(int year, int era) {
        checkYearMonth(year, era);
        return 12;
    }

    @Override
    public int getYear(DateTimeTicks time) {
        return getDatePart(time, 0);
    }

    @Override
    public boolean isLeapDay(int year, int month, int day, int era) {
        // Days 1 to 29 exist in every month, so only the year and month are checked; any other day
        // needs the real month length, and that lookup also validates the year and month.
        if (day >= 1 && day <= 29) {
            checkDate(year, month, era);
            return false;
        } else {
            int days = getDaysInMonth(year, month, era);
            if (day < 1 || day > days) {
                throw new ArgumentOutOfRangeException("day");
            }
            return false;
        }
    }

    @Override
    public boolean isLeapMonth(int year, int month, int era) {
        checkDate(year, month, era);
        return false;
    }

    @Override
    public boolean isLeapYear(int year, int era) {
        checkYearMonth(year, era);
        // A year counts as leap when its months total 355 days.
        return sumMonthDays(year) == 355;
    }

    @Override
    public DateTimeTicks toDateTime(int year, int month, int day, int hour,
                               int minute, int second, int millisecond, int era) {
        // Uses the same day validation as isLeapDay before the date is converted.
        if (day >= 1 && day <= 29) {
            checkDate(year, month, era);
        } else {
            int days = getDaysInMonth(year, month, era);
            if (day < 1 || day > days) {
                throw new ArgumentOutOfRangeException("day");
            }
        }
        long n = toTicks(year, month, day);
        // toTicks yields an absolute day count; a negative count is rejected, otherwise it is
        // scaled to ticks and the time of day from timeToTicks is added.
        if (n >= 0) {
            return new DateTimeTicks(n * 864000000000L + CalendarBase.timeToTicks(hour, minute, second, millisecond));
        }

        throw new ArgumentOutOfRangeException("ArgumentOutOfRange_BadYearMonthDay");
    }

    @Override
    public int toFourDigitYear(int year) {
        // Years below 100 are handed to the base class; larger years must already lie in the table
        // range.
        if (year < 100) {
            return super.toFourDigitYear(year);
        }
        if (year < minYear || year > maxYear) {
            throw new ArgumentOutOfRangeException("year");
        }
        return year;
    }

    @Override
    public int getDefaultEra() {
        return 1;
    }


    @Override
    public Object deepClone() {
        // The copy carries only the two-digit limit; the table and date bounds are static and
        // shared by all instances.
        HijriCalendar3 clr = new HijriCalendar3();
        clr.twoDigitYearLimit = twoDigitYearLimit;
        return clr;
    }

    static void checkEra(int era) {
        // Era 0 is accepted alongside the calendar's single era 1.
        if (era < 0 || era > 1) {
            throw new ArgumentOutOfRangeException("era");
        }
    }

    static void checkTicks(long ticks) {
        // Both bounds are inclusive.
        if (maxDate.getTicks() < ticks || minDate.getTicks() > ticks) {
            throw new ArgumentOutOfRangeException("time");
        }
    }

    static void checkDate(int year, int month, int era) {
        checkYearMonth(year, era);
        if (month < 1 || month > 12) {
            throw new ArgumentOutOfRangeException("month");
        }
    }

    static void checkYearMonth(int year, int era) {
        checkEra(era);
        if (year < minYear || year > maxYear) {
            throw new ArgumentOutOfRangeException("year");
        }
    }

    // Splits a date into Hijri year, month and day
    private static void splitDate(DateTimeTicks time, int[] year, int[] month,
                                  int[] day) {
        // Elapsed days since minDate divided by 355 give a starting row; the loop increments
        // first, so the first row compared is one past that estimate, and it stops at the first
        // row whose start date is not before time.
        int i = (int) ((time.getTicks() - minDate.getTicks()) / 864000000000L) / 355;
        do {
            i++;
        } while (time.compareTo(fromDateArray(yearMonthData[i])) > 0);
        // If that row starts after time, the date belongs to the previous row; an exact match
        // keeps the row, since time is then day 1 of that year.
        if (time.compareTo(fromDateArray(yearMonthData[i])) != 0) i--;
        TimeSpan ts = time.subtract(fromDateArray(yearMonthData[i]));

        year[0] = i + minYear;
        month[0] = 1;
        day[0] = 1;

        double spanDays = ts.getTotalDays();
        int monthBits = yearMonthData[i][0];
        int days = 29 + (monthBits & 1);
        // Whole months are subtracted while enough days remain, and each shift brings the next
        // month's bit into position 0; for example, 40 days into a year whose first month has 30
        // days leaves 10, giving month 2, day 11.
        while (spanDays >= days) {
            spanDays -= days;
            monthBits >>= 1;
            days = 29 + (monthBits & 1);
            month[0]++;
        }
        // The cast drops the fractional part left by the time of day.
        day[0] += (int) spanDays;
    }

    private static void toGregorianParts(int year, int month, int day,
                                         int[] outYear, int[] outMonth, int[] outDay) {
        int i;
        // The offset from the year's first day is day - 1 plus the lengths of all earlier months;
        // for example, month 3 day 5 after months of 30 and 29 days gives 4 + 59 = 63.
        int days = day - 1;
        int y = year - minYear;
        DateTimeTicks time = fromDateArray(yearMonthData[y]);
        int monthBits = yearMonthData[y][0];

        for (i = 1; i < month; i++) {
            days += 29 + (monthBits & 1);
            monthBits >>= 1;
        }

        // Adding the offset to the row's Gregorian start date gives the Gregorian year, month and
        // day returned to the caller.
        time = time.addDays((double) days);
        outYear[0] = time.getYear();
        outMonth[0] = time.getMonth();
        outDay[0] = time.getDay();
    }

    private static long toTicks(int year, int month, int day) {
        int[] outYear = new int[1];
        int[] outMonth = new int[1];
        int[] outDay = new int[1];
        toGregorianParts(year, month, day, outYear, outMonth, outDay);
        // The value is an absolute day number from CalendarData, not ticks; callers multiply it by
        // the per-day tick count or subtract two such values.
        return CalendarData.getAbsoluteDays(outYear[0], outMonth[0], outDay[0]);
    }

    int getDatePart(DateTimeTicks time, int part) {
        int[] year = new int[1];
        int[] month = new int[1];
        int[] day = new int[1];

        checkTicks(time.getTicks());
        splitDate(time, year, month, day);
        int y = year[0];
        int m = month[0];
        // Part codes are 0 for year, 1 for day of year, 2 for month and 3 for day of month; any
        // other value throws.
        switch (part) {
            case 0:
                return y;
            case 2:
                return m;
            case 3:
                return day[0];
            default:
                if (part != 1) {
                    throw new InvalidOperationException("InvalidOperation_DateTimeParsing");
                }
                long days = toTicks(y, m, day[0]);
                // Day of year is the difference in day numbers from month 1 day 1, plus one, so
                // the first day of a year gives 1.
                return (int) (days - toTicks(y, 1, 1) + 1);
        }
    }

    // Calculate the number of days in a Hijri year
    static int sumMonthDays(int y) {
        int days = 0;
        int monthBits = yearMonthData[y - minYear][0];
        // Each month adds 29 days plus its bit, starting with the lowest bit for month 1.
        for (int m = 1; m <= 12; m++) {
            days += 29;
            days += monthBits & 1;
            monthBits >>= 1;
        }
        return days;
    }

    private static DateTimeTicks fromDateArray(int[] a) {
        return new DateTimeTicks(a[1], a[2], a[3]);
    }
}

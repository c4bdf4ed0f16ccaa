/*
 * Calendar driven by CalendarMath.getHijriTable. Row y describes year 1318 + y: element 0 is a
 * month-length bitmask, and elements 1 to 3 are the Gregorian year, month and day on which that
 * year starts. Dates between minDate and maxDate are converted by finding the row whose start
 * precedes them and walking months of 29 or 30 days. There is one era, numbered 1, and the day of
 * week comes straight from the tick count.
 */
package com.aspose.omr.internal;

public class TrailingByteHandler extends Calendar {
    private static final int[][] hijriTable;
    static DateTime minDate;
    static DateTime maxDate;

    static {
        hijriTable = CalendarMath.getHijriTable();
        TrailingByteHandler.minDate = new DateTime(1900, 4, 30);
        final DateTime time = new DateTime(2029, 5, 13, 23, 59, 59, 999);
        // Ticks are 100 ns each (864000000000 per day), so adding 9999 to 23:59:59.999 reaches the
        // last tick of 2029-05-13. The supported range therefore runs to the end of that day.
        TrailingByteHandler.maxDate = new DateTime(time.getTicks() + 9999L);
    }

    public int[] getEras() {
        return new int[] { 1 };
    }

    public DateTime getMaxDate() {
        return TrailingByteHandler.maxDate;
    }

    public DateTime getMinDate() {
        return TrailingByteHandler.minDate;
    }

    public int getTwoDigitYearMax() {
        if (this.twoDigitYearMax == -1) {
            // The default of 1451 is stored on first read. clone2 copies the field directly, so
            // the value never passes through the setter, which would reject 1451.
            this.twoDigitYearMax = 1451;
        }
        return this.twoDigitYearMax;
    }

    public void setTwoDigitYearMax(final int year) {
        // Accepts 99, or 1318 to 1450 inclusive. The range is checked before the read-only lock,
        // so a bad value throws ArgumentOutOfRangeException even on a locked calendar.
        if (year != 99 && (year < 1318 || year > 1450)) {
            throw new ArgumentOutOfRangeException("value");
        }
        super.checkReadOnly();
        this.twoDigitYearMax = year;
    }

    public int getDayOfMonth(final DateTime time) {
        return this.getPart(time, 3);
    }

    public int getDayOfWeek(final DateTime time) {
        // Takes whole days since tick 0, adds 1, and reduces modulo 7; day 0 gives 1 and day 6
        // gives 0. No range check is made here.
        return (int)(time.getTicks() / 864000000000L + 1L) % 7;
    }

    public int getEra(final DateTime time) {
        // The range check makes out-of-range dates throw; otherwise the era is always 1.
        checkRange(time.getTicks());
        return 1;
    }

    public int getMonth(final DateTime time) {
        return this.getPart(time, 2);
    }

    public int getYear(final DateTime time) {
        return this.getPart(time, 0);
    }

    public Object clone2() {
        final TrailingByteHandler hijriCalendar = new TrailingByteHandler();
        hijriCalendar.twoDigitYearMax = this.getTwoDigitYearMax();
        return hijriCalendar;
    }

    static void checkRange(final long ticks) {
        // Both bounds are inclusive.
        if (TrailingByteHandler.maxDate.getTicks() < ticks || TrailingByteHandler.minDate.getTicks() > ticks) {
            throw new ArgumentOutOfRangeException("time");
        }
    }

    private static void computeParts(final DateTime time, final int[] year, final int[] month, final int[] day) {
        // The starting row is estimated as whole days since minDate divided by 355; 720 days gives
        // 2. The loop then advances from the next row to the first year start not earlier than
        // time, and steps back one unless time falls exactly on that start.
        int y = (int)((time.getTicks() - TrailingByteHandler.minDate.getTicks()) / 864000000000L) / 355;
        while (time.compareTo(toDate(TrailingByteHandler.hijriTable[++y])) > 0) {}
        if (time.compareTo(toDate(TrailingByteHandler.hijriTable[y])) != 0) {
            --y;
        }
        final long t = time.getTicks() - toDate(TrailingByteHandler.hijriTable[y]).getTicks();
        year[0] = y + 1318;
        month[0] = 1;
        day[0] = 1;
        // Month lengths come from the row's bitmask, lowest bit first: a set bit means 30 days and
        // a clear bit 29. With bit 0 set and 35 days elapsed, month 1 uses 30 days and leaves 5,
        // so the result is month 2, day 6.
        double num = t / 864000000000.0;
        int originalNum = TrailingByteHandler.hijriTable[y][0];
        int year2 = 29 + (originalNum & 0x1);
        while (num >= year2) {
            num -= (double)year2;
            originalNum >>= 1;
            year2 = 29 + (originalNum & 0x1);
            ++month[0];
        }
        // The fraction of a day is dropped, so any time within a day gives the same day number.
        day[0] += (int)num;
    }

    private static void computeDate(final int year, final int month, final int day, final int[] outYear, final int[] outMonth, final int[] outDay) {
        // Reverse of computeParts: start at row year - 1318, add the lengths of the months before
        // month, then add day - 1 days. The year must fall within the table, or the row index is
        // out of bounds.
        int num = day - 1;
        final int v = year - 1318;
        DateTime minDay = toDate(TrailingByteHandler.hijriTable[v]);
        int i = TrailingByteHandler.hijriTable[v][0];
        int j = 1;
        while (j < month) {
            num += 29 + (i & 0x1);
            i >>= 1;
            ++j;
        }
        final DateTime t = minDay.addDays((double)num);
        outYear[0] = t.getYear();
        outMonth[0] = t.getMonth();
        outDay[0] = t.getDay();
    }

    private static long toTicks(final int year, final int month, final int day) {
        final int[] array = new int[1];
        final int[] array2 = new int[1];
        final int[] array3 = new int[1];
        computeDate(year, month, day, array, array2, array3);
        // Ticks at midnight of the converted Gregorian date.
        return CalendarMath.dateToTicks(array[0], array2[0], array3[0]);
    }

    int getPart(final DateTime time, final int part) {
        final int[] array = new int[1];
        final int[] array2 = new int[1];
        final int[] array3 = new int[1];
        checkRange(time.getTicks());
        computeParts(time, array, array2, array3);
        final int year = array[0];
        final int month = array2[0];
        final int day = array3[0];
        // Part codes are 0 for year, 2 for month and 3 for day. Code 1 takes the toTicks branch
        // below, and any other code throws InvalidStateError.
        switch (part) {
            case 0: {
                return year;
            }
            case 2: {
                return month;
            }
            case 3: {
                return day;
            }
            default: {
                if (part != 1) {
                    throw new InvalidStateError("InvalidOperation_DateTimeParsing");
                }
                return (int)(toTicks(year, month, day) - toTicks(year, 1, 1) + 1L);
            }
        }
    }

    private static DateTime toDate(final int[] arr) {
        // Elements 1 to 3 of a row are passed as the year, month and day to the DateTime
        // constructor.
        return new DateTime(arr[1], arr[2], arr[3]);
    }
}

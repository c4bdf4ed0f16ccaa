/*
 * Stores a signed tick count and derives every other view from it by dividing by fixed unit sizes.
 * Constructors and fromMilliseconds convert larger units down to ticks. parse reads text and
 * toString writes it back in the same "[-][d.]hh:mm:ss[.fffffff]" shape. Comparison, equality and
 * hashing all look only at ticks. ticks is not final, so copyTo and copyInto overwrite the target
 * in place.
 */
package com.aspose.omr.System;

/**
 * A time interval, as a count of 100-nanosecond ticks. A value type: copy and copyTo make the
 * copies.
 */
public class TimeSpan implements Comparable<TimeSpan> {

    private static final long TICKS_PER_MILLISECOND = 10000L;
    private static final long TICKS_PER_SECOND = 10000000L;
    private static final long TICKS_PER_MINUTE = 600000000L;
    private static final long TICKS_PER_HOUR = 36000000000L;
    /**
     * A day is 24 × 60 × 60 × 10,000,000 = 864,000,000,000 ticks, and the smaller units follow the
     * same scaling.
     */
    private static final long TICKS_PER_DAY = 864000000000L;

    /**
     * Zero and Empty are one shared mutable object, so it must never be the target of copyTo or
     * copyInto.
     */
    public static final TimeSpan Zero = new TimeSpan(0L);
    public static final TimeSpan Empty = Zero;

    private long ticks;

    public TimeSpan() {
    }

    public TimeSpan(long ticks) {
        this.ticks = ticks;
    }

    public TimeSpan(int hours, int minutes, int seconds) {
        this(0, hours, minutes, seconds, 0);
    }

    public TimeSpan(int days, int hours, int minutes, int seconds) {
        this(days, hours, minutes, seconds, 0);
    }

    public TimeSpan(int days, int hours, int minutes, int seconds, int milliseconds) {
        // Each int is widened to long by its long constant before the multiply. For example, 1 day
        // and 2 hours give 864,000,000,000 + 72,000,000,000 = 936,000,000,000 ticks.
        this.ticks = days * TICKS_PER_DAY + hours * TICKS_PER_HOUR + minutes * TICKS_PER_MINUTE
                + seconds * TICKS_PER_SECOND + milliseconds * TICKS_PER_MILLISECOND;
    }

    public static TimeSpan fromTicks(long ticks) {
        return new TimeSpan(ticks);
    }

    public static TimeSpan fromMilliseconds(double milliseconds) {
        // The cast truncates toward zero: 1.23456 ms is 12,345.6 ticks and becomes 12,345.
        return new TimeSpan((long) (milliseconds * TICKS_PER_MILLISECOND));
    }

    public TimeSpan copy() {
        return new TimeSpan(ticks);
    }

    public void copyTo(TimeSpan target) {
        target.ticks = ticks;
    }

    public void copyInto(TimeSpan target) {
        target.ticks = ticks;
    }

    public long getTicks() {
        return ticks;
    }

    public double getTotalDays() {
        return (double) ticks / TICKS_PER_DAY;
    }

    public double getTotalMilliseconds() {
        return (double) ticks / TICKS_PER_MILLISECOND;
    }

    public int compareTo(TimeSpan other) {
        return Long.compare(ticks, other.ticks);
    }

    public static boolean equal(TimeSpan a, TimeSpan b) {
        return a.ticks == b.ticks;
    }

    public static boolean lessThan(TimeSpan a, TimeSpan b) {
        return a.ticks < b.ticks;
    }

    public static boolean isLessThan(TimeSpan a, TimeSpan b) {
        return a.ticks < b.ticks;
    }

    public static boolean greaterThan(TimeSpan a, TimeSpan b) {
        return a.ticks > b.ticks;
    }

    public boolean equals(Object obj) {
        return obj instanceof TimeSpan && ((TimeSpan) obj).ticks == ticks;
    }

    public int hashCode() {
        // Folds the high 32 bits into the low 32, so values that differ only above bit 31 still
        // change the hash.
        return (int) (ticks ^ (ticks >>> 32));
    }

    /**
     * Parses "[-][d.]hh:mm[:ss[.fffffff]]" or a plain count of days.
     */
    public static TimeSpan parse(String s) {
        if (s == null)
            throw new ArgumentNullException("s");
        String t = s.trim();
        boolean negative = t.startsWith("-");
        if (negative)
            t = t.substring(1);
        try {
            long days = 0;
            String[] parts = t.split(":");
            if (parts.length == 1)
                return new TimeSpan((negative ? -1 : 1) * Long.parseLong(t) * TICKS_PER_DAY);
            if (parts.length > 3)
                throw new FormatException("Input string was not in a correct format.");
            String head = parts[0];
            // A dot in the first part separates days from hours, so "2.03:04" is 2 days, 3 hours
            // and 4 minutes.
            int dot = head.indexOf('.');
            if (dot >= 0) {
                days = Long.parseLong(head.substring(0, dot));
                head = head.substring(dot + 1);
            }
            long hours = Long.parseLong(head);
            long minutes = Long.parseLong(parts[1]);
            long fraction = 0;
            long seconds = 0;
            if (parts.length == 3) {
                String sec = parts[2];
                int fdot = sec.indexOf('.');
                if (fdot >= 0) {
                    // The fraction is padded or cut to seven digits, which are ticks. So ".5"
                    // becomes 5,000,000 ticks (half a second), and any digits after the seventh
                    // are dropped.
                    String f = (sec.substring(fdot + 1) + "0000000").substring(0, 7);
                    fraction = Long.parseLong(f);
                    sec = sec.substring(0, fdot);
                }
                seconds = Long.parseLong(sec);
            }
            // Days have no upper limit; only hours, minutes and seconds are range-checked.
            if (hours > 23 || minutes > 59 || seconds > 59)
                throw new ConversionException("The TimeSpan could not be parsed because at least one of the numeric components is out of range.");
            long result = days * TICKS_PER_DAY + hours * TICKS_PER_HOUR + minutes * TICKS_PER_MINUTE
                    + seconds * TICKS_PER_SECOND + fraction;
            // The sign read at the start applies to the whole interval.
            return new TimeSpan(negative ? -result : result);
        } catch (NumberFormatException e) {
            throw new FormatException("Input string was not in a correct format.", e);
        }
    }

    /** The interval as "[-][d.]hh:mm:ss[.fffffff]". */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        long t = ticks;
        if (t < 0) {
            sb.append('-');
            // Works on the magnitude so that no field below prints with a minus sign.
            t = -t;
        }
        long days = t / TICKS_PER_DAY;
        if (days != 0)
            sb.append(days).append('.');
        // For example, 937,845,000,000 ticks print as "1.02:03:04.5000000": 1 day, then 26 % 24 =
        // 2 hours, 1563 % 60 = 3 minutes and 93784 % 60 = 4 seconds.
        sb.append(String.format("%02d:%02d:%02d", t / TICKS_PER_HOUR % 24, t / TICKS_PER_MINUTE % 60, t / TICKS_PER_SECOND % 60));
        long fraction = t % TICKS_PER_SECOND;
        if (fraction != 0)
            sb.append(String.format(".%07d", fraction));
        return sb.toString();
    }
}

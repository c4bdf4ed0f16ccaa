/*
 * Holds a signed interval as a count of 100-nanosecond ticks, built from hours, minutes and
 * seconds or from milliseconds. It reports its hour and minute parts, makes copies, and compares
 * by ticks alone.
 */
package com.aspose.omr.internal;

/**
 * A time interval, such as the offset of a time zone from UTC, as a count of 100-nanosecond
 * ticks. It is a value: copy and copyTo give independent instances.
 */
public final class ZoneOffset {
    /**
     * 10,000 ticks make one millisecond, so a minute is 60,000 × 10,000 ticks and an hour is 60
     * times that.
     */
    public static final long TICKS_PER_MILLISECOND = 10000L;
    public static final long TICKS_PER_MINUTE = 600000000L;
    public static final long TICKS_PER_HOUR = 36000000000L;

    /**
     * Shared by every caller, so a copyTo with it as the target changes it for all of them.
     */
    public static final ZoneOffset zero = new ZoneOffset();

    private long ticks;

    public ZoneOffset() {
    }

    public ZoneOffset(int hours, int minutes, int seconds) {
        // Each product is a long, so large hour counts do not overflow int; (5, 30, 0) gives
        // 198,000,000,000 ticks.
        this.ticks = hours * TICKS_PER_HOUR + minutes * TICKS_PER_MINUTE + seconds * 10000000L;
    }

    private ZoneOffset(long ticks) {
        this.ticks = ticks;
    }

    public static ZoneOffset fromMilliseconds(double value) {
        if (Double.isNaN(value)) {
            throw new ArgumentException("TimeSpan does not accept floating point Not-a-Number values.");
        }
        // The cast truncates toward zero: 1.5 ms gives 15,000 ticks.
        return new ZoneOffset((long) (value * TICKS_PER_MILLISECOND));
    }

    public long getTicks() {
        return ticks;
    }

    public int getHours() {
        // Whole days are dropped and the sign is kept: an offset of -5:30 gives -5 hours and -30
        // minutes.
        return (int) (ticks / TICKS_PER_HOUR % 24);
    }

    public int getMinutes() {
        return (int) (ticks / TICKS_PER_MINUTE % 60);
    }

    public ZoneOffset copy() {
        return new ZoneOffset(ticks);
    }

    public void copyTo(ZoneOffset target) {
        target.ticks = ticks;
    }

    public static boolean areEqual(ZoneOffset a, ZoneOffset b) {
        return a.ticks == b.ticks;
    }

    public static boolean lessThan(ZoneOffset a, ZoneOffset b) {
        return a.ticks < b.ticks;
    }

    public static boolean greaterThan(ZoneOffset a, ZoneOffset b) {
        return a.ticks > b.ticks;
    }

    public boolean equals(Object obj) {
        return obj instanceof ZoneOffset && ((ZoneOffset) obj).ticks == ticks;
    }

    /**
     * Folds the high and low halves of ticks together, which agrees with equals, since both use
     * ticks alone.
     */
    public int hashCode() {
        return (int) (ticks ^ (ticks >>> 32));
    }
}

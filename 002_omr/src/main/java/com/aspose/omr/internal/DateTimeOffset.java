/*
 * Pairs a date and time with a fixed offset from UTC. Construction checks that the offset suits
 * the value's kind, is in whole minutes, stays within fourteen hours either way, and leaves the
 * resulting UTC instant inside DateTime's range. The UTC instant is derived on demand by
 * subtracting the offset and drives ordering, while equality and hashing use the stored date and
 * time and the offset as given. Formatting expands defaults and single-letter specifiers into a
 * pattern and passes it, with the offset, to DateTimeFormatter.formatWithOffset.
 */
package com.aspose.omr.internal;

import net.sf.retrotranslator.runtime.java.lang._String;

import java.util.TimeZone;

public class DateTimeOffset extends com.aspose.omr.internal.TypedSlot implements Comparable
{
    /**
     * Both limits are built in the static block at the end, each with a zero offset.
     */
    public static DateTimeOffset maxValue;
    public static DateTimeOffset minValue;

    /**
     * Holds the clock reading at the offset, not the UTC instant.
     */
    private DateTime dateTime;
    private ZoneOffset offset;

    /**
     * Both fields start as fresh instances; the offset is written in place by the other
     * constructors and copyTo, while the immutable date and time is replaced.
     */
    public DateTimeOffset()
    {
        super();
        this.dateTime = new DateTime(0);
        this.offset = new ZoneOffset();
    }

    /**
     * Picks the offset from the value's kind: kind 1 gets zero, and any other kind gets the
     * default zone's offset at that time. It then rejects values whose UTC instant falls outside
     * DateTime's range.
     */
    public DateTimeOffset(DateTime dateTime)
    {
        this();
        this.dateTime = dateTime;
        if (dateTime.getKind() == 1L)
        {
            ZoneOffset.zero.copyTo(this.offset);
        }
        else
        {
            TimeZone localZone = TimeZone.getDefault();
            ZoneOffset localOffset = TimeZoneConverter.toOffset(localZone, dateTime.copy());
            localOffset.copyTo(this.offset);
        }

        if (DateTime.lessThan(this.getUtcDateTime(), DateTime.MIN_VALUE) || DateTime.greaterThan(this.getUtcDateTime(), DateTime.MAX_VALUE))
        {
            throw new ArgumentOutOfRangeException("The UTC date and time that results from applying the offset is earlier than MinValue or later than MaxValue.");
        }
    }

    public DateTimeOffset(DateTime dateTime, ZoneOffset offset)
    {
        this();
        // The checks run in order: a kind 1 value needs a zero offset, and a kind 2 value needs
        // exactly the default zone's offset at that time.
        if (dateTime.getKind() == 1L && !ZoneOffset.areEqual(offset, ZoneOffset.zero))
        {
            throw new ArgumentOutOfRangeException("dateTime.Kind equals Utc and offset does not equal zero.");
        }

        if (dateTime.getKind() == 2L)
        {
            TimeZone localZone = TimeZone.getDefault();
            ZoneOffset localOffset = TimeZoneConverter.toOffset(localZone, dateTime.copy());
            if (!ZoneOffset.areEqual(offset, localOffset))
            {
                throw new ArgumentOutOfRangeException("dateTime.Kind equals Local and offset does not equal the offset of the system's local time zone.");
            }
        }

        // 600,000,000 ticks is one minute at the 10,000,000 ticks per second used by
        // DateTimeFormatter, so a 5:30 offset passes and one with extra seconds fails.
        if (offset.getTicks() % 600000000L != 0L)
        {
            throw new ArgumentOutOfRangeException("offset is not specified in whole minutes.");
        }

        if (ZoneOffset.lessThan(offset, new ZoneOffset(-14, 0, 0)) || ZoneOffset.greaterThan(offset, new ZoneOffset(14, 0, 0)))
        {
            throw new ArgumentOutOfRangeException("offset is less than -14 hours or greater than 14 hours.");
        }

        this.dateTime = dateTime;
        offset.copyTo(this.offset);
        // The range check runs after both fields are set, because getUtcDateTime reads them.
        if (DateTime.lessThan(this.getUtcDateTime(), DateTime.MIN_VALUE) || DateTime.greaterThan(this.getUtcDateTime(), DateTime.MAX_VALUE))
        {
            throw new ArgumentOutOfRangeException("The UtcDateTime property is earlier than MinValue or later than MaxValue.");
        }
    }

    public DateTimeOffset(long ticks, ZoneOffset offset)
    {
        this(new DateTime(ticks), offset.copy());
    }

    /**
     * Orders by UTC instant, so 10:00 at +02:00 and 08:00 at zero offset compare as 0, even though
     * equals reports them as different.
     */
    public int compareUtc(DateTimeOffset other)
    {
        DateTime utc = this.getUtcDateTime();
        DateTime otherUtc = other.getUtcDateTime().copy();
        return utc.compareTo(otherUtc);
    }

    /**
     * Combines the same two fields that equals compares, so equal objects hash alike.
     */
    public int hashCode()
    {
        int dateTimeHash = this.dateTime.hashCode();
        int offsetHash = this.offset.hashCode();
        return dateTimeHash ^ offsetHash;
    }

    public String toString()
    {
        return this.format(null, null);
    }

    public String format(String format, IFormatProvider formatProvider)
    {
        DateTimeFormatInfo info = DateTimeFormatInfo.getInstance(formatProvider);
        // With no format, the short date and long time patterns are joined by a space.
        if ((format == null) || StringUtils.areEqual(format, ""))
        {
            String shortDatePattern = info.getShortDatePattern();
            format = StringUtils.concat(new String[] { shortDatePattern, " ", info.getLongTimePattern() });
            // Makes sure the default pattern shows the full hh:mm offset. An existing zz, or else
            // z, found after the first char is widened to zzz; otherwise " zzz" is appended.
            int fullZoneIndex = format.indexOf("zzz");
            if (fullZoneIndex < 0)
            {
                int hourZoneIndex = format.indexOf("zz");
                if (hourZoneIndex > 0)
                {
                    format = _String.replace(format, "zz", "zzz");
                }
                else
                {
                    int shortZoneIndex = format.indexOf("z");
                    if (shortZoneIndex > 0)
                    {
                        format = _String.replace(format, "z", "zzz");
                    }
                    else
                    {
                        format = format + " zzz";
                    }
                }
            }
        }

        String pattern = null;
        boolean useUtc = false;
        // A one-char format is a standard specifier, expanded with forOffset true. A null result,
        // or a BaseException during the lookup, becomes FormatException.
        if (format.length() == 1)
        {
            char specifier = format.charAt(0);
            useUtc = false;
            boolean useInvariant = false;
            try
            {
                boolean[] useUtcResult = new boolean[] { useUtc };
                boolean[] useInvariantResult = new boolean[] { useInvariant };
                pattern = DateTimeFormatter.formatSpecifierUniversal(specifier, info, useUtcResult, useInvariantResult, true);
                useUtc = useUtcResult[0];
                useInvariant = useInvariantResult[0];
            }
            catch (com.aspose.omr.internal.BaseException ex)
            {
                pattern = null;
            }

            if (pattern == null)
            {
                throw new FormatException("format is not one of the format specifier characters defined for DateTimeFormatInfo");
            }

            format = pattern;
        }

        // When the specifier asks for UTC (r, R or u), the UTC instant is printed with a zero
        // offset; otherwise the stored date and time is printed with its own offset.
        String result = (useUtc) ? DateTimeFormatter.formatWithOffset(this.getUtcDateTime().copy(), ZoneOffset.zero.copy(), format, info) : DateTimeFormatter.formatWithOffset(this.getDateTime().copy(), this.getOffset().copy(), format, info);
        return result;
    }

    /**
     * Returns the stored reading marked as kind 0, whatever kind it was built with.
     */
    public DateTime getDateTime()
    {
        DateTime value = this.dateTime.copy();
        return DateTime.specifyKind(value, 0L);
    }

    /**
     * Returns the stored instance itself, unlike the date-time getters.
     */
    public ZoneOffset getOffset()
    {
        return this.offset;
    }

    /**
     * Subtracts the offset from the stored reading and marks the result as kind 1; 10:00 at +02:00
     * gives 08:00.
     */
    public DateTime getUtcDateTime()
    {
        DateTime local = this.dateTime;
        ZoneOffset localOffset = this.offset;
        DateTime utc = DateTime.subtract(local, localOffset);
        DateTime utcCopy = utc.copy();
        return DateTime.specifyKind(utcCopy, 1L);
    }

    /**
     * Writes into the target's existing offset instance and shares the immutable date and time.
     */
    public void copyTo(DateTimeOffset target)
    {
        target.dateTime = this.dateTime;
        this.offset.copyTo(target.offset);
    }

    public DateTimeOffset copy()
    {
        DateTimeOffset result = new DateTimeOffset();
        this.copyTo(result);
        return result;
    }

    public Object clone()
    {
        return this.copy();
    }

    private boolean valueEquals(DateTimeOffset other)
    {
        boolean dateTimeEqual = ObjectHelper.objectsEqual(other.dateTime, this.dateTime);
        // Both the date and time and the offset must match, so the same instant at two different
        // offsets is not equal.
        return (!dateTimeEqual) ? false : (ObjectHelper.objectsEqual(other.offset, this.offset)) ? true : false;
    }

    public boolean equals(Object obj)
    {
        assert (obj != null);
        boolean isNull = ObjectHelper.referenceEquals(null, obj);
        if (isNull)
        {
            return false;
        }

        boolean isSame = ObjectHelper.referenceEquals(this, obj);
        if (isSame)
        {
            return true;
        }

        if (!(obj instanceof DateTimeOffset))
        {
            return false;
        }

        return this.valueEquals((DateTimeOffset)obj);
    }

    public Object produce()
    {
        return this.copy();
    }

    /**
     * Casts its argument, so any argument that is not a DateTimeOffset raises ClassCastException.
     */
    public int compareTo(Object other)
    {
        return this.compareUtc((DateTimeOffset)other);
    }

    static
    {
        maxValue = new DateTimeOffset(DateTime.MAX_VALUE.copy(), ZoneOffset.zero.copy());
        minValue = new DateTimeOffset(DateTime.MIN_VALUE.copy(), ZoneOffset.zero.copy());
    }
}

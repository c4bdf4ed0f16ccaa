/*
 * Represents one of ten timecode rate names as an immutable value object built only through static
 * factories. Unlike AudioChannelType and SampleType, it compares by its string, so instances from
 * separate factory calls are interchangeable in equals and in hash-based collections.
 */
package com.aspose.omr.xmp.dynamicmedia;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.IEquatable;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.flags.TypeUtil;

public final class TimecodeFormat implements IEquatable<TimecodeFormat>
{

    static final String TC_24 = "24Timecode";
    static final String TC_25 = "25Timecode";
    static final String TC_2997_DROP = "2997DropTimecode";
    static final String TC_2997_NON_DROP = "2997NonDropTimecode";
    static final String TC_30 = "30Timecode";
    static final String TC_50 = "50Timecode";
    static final String TC_5994_DROP = "5994DropTimecode";
    static final String TC_5994_NON_DROP = "5994NonDropTimecode";
    static final String TC_60 = "60Timecode";
    static final String TC_23976 = "23976Timecode";

    private final String value;

    /**
     * Rejects a null or empty format with ArgumentNullException, which leaves value non-null in
     * every instance.
     */
    private TimecodeFormat(String format)
    {
        if (StringHelper.isNullOrEmpty(format))
            throw new ArgumentNullException("format");

        value = format;
    }

    @Override
    public String toString()
    {
        // This string is the value written for the format.
        return value;
    }

    /**
     * Checks for null, then identity, then compares the stored strings; reading obj2.value
     * directly works because private access in Java is per class, not per instance.
     */
    public final boolean isEqualTo(TimecodeFormat obj2)
    {
        if (ObjectHelper.referenceEquals(null, obj2))
        {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj2))
        {
            return true;
        }
        return StringHelper.equals(value, obj2.value);
    }

    @Override
    public int hashCode()
    {
        // value is never null after construction, so this is value.hashCode(), which stays
        // consistent with isEqualTo comparing that same string.
        return value != null ? value.hashCode() : 0;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Delegates to isEqualTo after the cast, so the value-string comparison is the single
        // definition of equality.
        return isEqualTo(TypeUtil.as(obj, TimecodeFormat.class));
    }

    public static TimecodeFormat timecode24()
    {
        return new TimecodeFormat(TC_24);
    }

    public static TimecodeFormat timecode25()
    {
        return new TimecodeFormat(TC_25);
    }

    /**
     * The drop and non-drop variants at the same rate hold different strings, so they never
     * compare equal.
     */
    public static TimecodeFormat dropFrame2997()
    {
        return new TimecodeFormat(TC_2997_DROP);
    }

    public static TimecodeFormat nonDrop2997()
    {
        return new TimecodeFormat(TC_2997_NON_DROP);
    }

    public static TimecodeFormat timecode30()
    {
        return new TimecodeFormat(TC_30);
    }

    public static TimecodeFormat timecode50()
    {
        return new TimecodeFormat(TC_50);
    }

    public static TimecodeFormat dropFrame5994()
    {
        return new TimecodeFormat(TC_5994_DROP);
    }

    public static TimecodeFormat nonDrop5994()
    {
        return new TimecodeFormat(TC_5994_NON_DROP);
    }

    public static TimecodeFormat timecode60()
    {
        return new TimecodeFormat(TC_60);
    }

    public static TimecodeFormat timecode23976()
    {
        return new TimecodeFormat(TC_23976);
    }
}

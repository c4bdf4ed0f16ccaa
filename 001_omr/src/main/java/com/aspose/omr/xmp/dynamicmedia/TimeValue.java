/*
 * Pairs a TimecodeFormat with a timecode string, writes them as timeFormat and value XML elements,
 * and compares instances by both fields. equals and hashCode read the mutable fields, so calling
 * either setter after storing an instance in a hashed collection changes its hash.
 */
package com.aspose.omr.xmp.dynamicmedia;

import com.aspose.omr.System.IEquatable;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Text.msStringBuilder;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.xmpnode.XmlSerializableBase;

public final class TimeValue  extends XmlSerializableBase implements IEquatable<TimeValue>
{

    private TimecodeFormat timeFormat;

    private String value;

    public TimeValue(final TimecodeFormat format, final String value)
    {
        setTimeFormat(format);
        setValue(value);
    }

    public final TimecodeFormat getTimeFormat()
    {
        return timeFormat;
    }

    public final void setTimeFormat(TimecodeFormat value)
    {
        timeFormat = value;
    }

    public final String getValue()
    {
        return value;
    }

    public final void setValue(String value)
    {
        this.value = value;
    }

    @Override
    public String toXml()
    {
        final msStringBuilder content = new msStringBuilder();
        // Needs a non-null timeFormat; a null format throws NullPointerException at toString().
        content.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DynamicMediaProperties.timeFormat, getTimeFormat().toString(), '\n'});
        content.appendFormat("<{0}>{1}</{0}>{2}", new Object[]{DynamicMediaProperties.value, getValue(), '\n'});

        return content.toString();
    }

    public final boolean isEqualTo(TimeValue obj2)
    {
        if (ObjectHelper.referenceEquals(null, obj2))
        {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj2))
        {
            return true;
        }
        // Two instances are equal when their formats match under the format's equals, which
        // compares value strings, and their timecode strings match; so two separately created
        // timecode25() formats with the same string compare equal.
        return ObjectHelper.equals(getTimeFormat(), obj2.getTimeFormat()) && StringHelper.equals(getValue(), obj2.getValue());
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj))
        {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj))
        {
            return true;
        }
        return isEqualTo(TypeUtil.as(obj, TimeValue.class));
    }

    @Override
    public int hashCode()
    {
        // Combines the two hashes as (formatHash * 397) XOR valueHash, using 0 for a null part;
        // equal objects hash alike because TimecodeFormat hashes its string.
        return ((getTimeFormat() != null ? getTimeFormat().hashCode() : 0) * 397) ^ (getValue() != null ? getValue().hashCode() : 0);
    }
}

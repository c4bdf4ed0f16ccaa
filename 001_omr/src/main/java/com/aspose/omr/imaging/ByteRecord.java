/*
 * A mutable record of a byte buffer with width, height and label, offering copy, clone and
 * equality. copyTo assigns field by field, so a copy shares the same bytes array with its source
 * and changes through either show in both. hashCode mixes the array contents, width, height and
 * label with the usual 31 multiplier.
 */
package com.aspose.omr.imaging;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;
import java.util.Arrays;

public class ByteRecord
    extends AbstractWrapper
{
    public byte[] bytes;
    public int width;
    public int height;
    public String label;

    public ByteRecord()
    {
    }

    public void copyTo(ByteRecord target)
    {
        target.bytes = this.bytes;
        target.width = this.width;
        target.height = this.height;
        target.label = this.label;
    }

    public ByteRecord copy()
    {
        ByteRecord result = new ByteRecord();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    private boolean contentEquals(ByteRecord other)
    {
        return ObjectHelper.equals(other.bytes, bytes)
            && other.width == width
            && other.height == height
            && ObjectHelper.equals(other.label, label);
    }

    @Override
    public boolean equals(Object obj)
    {
        // With assertions enabled a null argument fails here; otherwise the next check returns
        // false.
        assert obj != null;
        if (ObjectHelper.referenceEquals(null, obj))
        {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj))
        {
            return true;
        }
        if (!(obj instanceof ByteRecord))
        {
            return false;
        }
        return contentEquals((ByteRecord) obj);
    }

    public static boolean areEqual(ByteRecord a, ByteRecord b)
    {
        // a must not be null, because equals is called on it.
        return a.equals(b);
    }

    @Override
    public int hashCode()
    {
        int result;
        {
            // Arrays.hashCode hashes the contents, and a null array contributes 0.
            int tempResultValue = bytes != null ? java.util.Arrays.hashCode(bytes) : 0;
            result = tempResultValue;
        }
        result = 31 * result + width;
        result = 31 * result + height;
        result = 31 * result + (label != null ? label.hashCode() : 0);
        return result;
    }

    @Override
    public Object Clone()
    {
        return copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        copyTo((ByteRecord) target);
    }
}

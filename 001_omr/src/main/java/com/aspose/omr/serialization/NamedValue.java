/*
 * Holds a name, a NetType and a value as one entry; its fields are set only by the package-private
 * constructor or by copyTo. Every copy path (duplicate, clone, Clone and CloneTo) ends in copyTo,
 * which shares the value object rather than copying it. equals and hashCode both use all three
 * fields.
 */
package com.aspose.omr.serialization;

import com.aspose.omr.System.NetType;
import com.aspose.omr.System.ObjectHelper;

/**
 * <p>Represents a named value with type information. Used by <see cref="T:System.Runtime.Serialization.SerializationInfo" /> to provide values during serialization/deserialization.</p>
 */
public class NamedValue extends com.aspose.omr.flags.AbstractWrapper
{

    private String name;
    private NetType type;
    private Object value;

    public NamedValue()
    {
    }

    /**
     * <p>Gets the name of the value.</p>
     */
    public String getName()
    {
        return name;
    }

    /**
     * <p>Gets the type of the value.</p>
     */
    public NetType getType()
    {
        return type;
    }

    /**
     * <p>Gets the value.</p>
     */
    public Object getValue()
    {
        return value;
    }

    NamedValue(String name, NetType type, Object value)
    {
        this.name = name;
        this.type = type;
        this.value = value;
    }

    public void copyTo(NamedValue dest)
    {
        dest.name = this.name;
        dest.type = this.type;
        dest.value = this.value;
    }

    public NamedValue duplicate()
    {
        NamedValue result = new NamedValue();
        copyTo(result);
        return result;
    }

    @Override
    public Object clone()
    {
        return duplicate();
    }

    private boolean valueEquals(NamedValue obj)
    {
        return ObjectHelper.areEqual(obj.name, this.name) && ObjectHelper.areEqual(obj.type, this.type) && ObjectHelper.areEqual(obj.value, this.value);
    }

    @Override
    public boolean equals(Object obj)
    {
        // With assertions enabled, a null argument fails here with AssertionError; without them,
        // the next check returns false.
        assert obj != null;
        if (ObjectHelper.referenceEquals(null, obj))
            return false;

        if (ObjectHelper.referenceEquals(this, obj))
            return true;

        if (!(obj instanceof NamedValue))
            return false;

        return valueEquals((NamedValue) obj);
    }

    /**
     * value1 must not be null, since equals is called on it.
     */
    public static boolean areEqual(NamedValue value1, NamedValue value2)
    {
        return value1.equals(value2);
    }

    @Override
    public int hashCode()
    {
        // Combines the three field hashes with factor 31, counting null as 0: name "a" (hash 97)
        // with null type and value gives 31*(31*97) = 93217.
        int hc = 0;

        hc = 31 * hc + (name != null ? name.hashCode() : 0);
        hc = 31 * hc + (type != null ? type.hashCode() : 0);
        hc = 31 * hc + (value != null ? value.hashCode() : 0);

        return hc;
    }

    @Override
    public Object Clone()
    {
        return duplicate();
    }

    @Override
    public void CloneTo(Object dest)
    {
        copyTo((NamedValue) dest);
    }
}

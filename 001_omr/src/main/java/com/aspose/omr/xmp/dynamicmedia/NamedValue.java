/*
 * Mutable pair of a string name and an int value, both held in plain fields with no validation.
 */
package com.aspose.omr.xmp.dynamicmedia;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.xmpnode.XmlSerializableBase;

public final class NamedValue  extends XmlSerializableBase
{
    private String name;

    public final String getName()
    {
        return name;
    }

    public final void setName(String value)
    {
        name = value;
    }

    private int value;

    public final int getValue()
    {
        return value;
    }

    public final void setValue(int value)
    {
        this.value = value;
    }

    /**
     * Serializing this pair is unsupported: toXml always throws NotSupportedException.
     */
    @Override
    public String toXml()
    {
        throw new NotSupportedException();
    }
}

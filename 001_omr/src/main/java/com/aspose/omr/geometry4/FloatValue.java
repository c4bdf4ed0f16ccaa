package com.aspose.omr.geometry4;

import com.aspose.omr.System.SingleUtils;

/**
 * A {@link FloatValue} class defines a single float-point data {@link #value}
 * attached to a drawing list element.
 */
public class FloatValue extends Attribute2
{

    /**
     * Value being stored.
     */
    public float value = (float)0;

    /**
     * Constructor initialized value.
     * 
     * @param value
     *            the float value.
     */
    public FloatValue(float value)
    {
        this.value = value;
    }

    /**
     * Constructor copies data.
     * 
     * @param other
     *            the source object.
     */
    public FloatValue(FloatValue other)
    {
        this.value = other.value;
    }

    /**
     * Compares float-float values.
     * 
     * @param obj
     *            the other attribute.
     * @return Equality result.
     */
    @Override
    public boolean equals(Object obj)
    {
        // Null or any other attribute type yields false.
        FloatValue other = com.aspose.omr.flags.TypeUtil.castAs(obj, FloatValue.class);
        if(null != other)
        {
            // Primitive float comparison means NaN never equals itself, while 0.0f equals -0.0f.
            return value == other.value;
        }
        return false;
    }

    /**
     * Hashing expression.
     * 
     * @return Hashtable integer.
     */
    @Override
    public int hashCode()
    {
        return SingleUtils.getHashCode(value);
    }

}

/*
 * Holds a clamp table and the count that places sample value 0 inside it, stored either as bytes
 * or as shorts; the getters hand out the arrays themselves.
 */
package com.aspose.omr.jpeg7;

/**
 * A range-limit table for sample values: the table holds a zero run, then the values 0 to
 * count - 1 starting at index count, then a run of the largest value, so an index of
 * value + offset is clamped to the sample range. Byte samples use bytes, wider ones values.
 */
public class ComponentState
{
    private int count;
    private byte[] bytes;
    private short[] values;

    public int getCount()
    {
        return count;
    }

    public void setCount(int value)
    {
        this.count = value;
    }

    public byte[] getBytes()
    {
        return bytes;
    }

    public void setBytes(byte[] value)
    {
        this.bytes = value;
    }

    public short[] getValues()
    {
        return values;
    }

    public void setValues(short[] value)
    {
        this.values = value;
    }

    /**
     * The index of sample value 0 in the table.
     */
    public int getOffset()
    {
        // A value v is looked up at index v + count; with count 256, sample 10 sits at index 266.
        return count;
    }

    public byte[] getTable()
    {
        return bytes;
    }

    public void copyTo(ComponentState target)
    {
        target.count = count;
        // The target gets references to the same arrays, so later writes into them show in both
        // objects.
        target.bytes = bytes;
        target.values = values;
    }
}

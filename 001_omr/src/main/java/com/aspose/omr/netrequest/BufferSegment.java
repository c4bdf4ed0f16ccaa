/*
 * Describes a slice of a byte array that cannot be changed after construction.
 */
package com.aspose.omr.netrequest;

/**
 * A part of a buffer: the bytes from offset, count of them.
 */
public class BufferSegment
{
    private final byte[] array;
    private final int offset;
    private final int count;

    public BufferSegment(byte[] array, int offset, int count)
    {
        // The array is stored by reference and nothing is checked, so later writes to it show
        // through and the offset and count are taken as given.
        this.array = array;
        this.offset = offset;
        this.count = count;
    }

    public byte[] getArray()
    {
        return array;
    }

    public int getOffset()
    {
        return offset;
    }

    public int getCount()
    {
        return count;
    }
}

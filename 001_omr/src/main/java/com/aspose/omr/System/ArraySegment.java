package com.aspose.omr.System;

import com.aspose.omr.flags.AbstractWrapper;
import com.aspose.omr.flags.TypeUtil;

/**
 * Delimits a section of a one-dimensional array.
 * 
 */
public class ArraySegment<T>
    extends AbstractWrapper
{
    
    private T[] array;
    private int offset;
    private int count;
    
    /**
     * Leaves array null and offset and count zero; copy() uses this as a blank target before
     * filling it.
     */
    public ArraySegment() {
    }
    
    /// <summary>
    /// Initializes a new instance of the System.ArraySegment structure that delimits all the elements in the specified array.
    /// </summary>
    /// <param name="array">The array to wrap.</param>
    public ArraySegment(T[] array) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        
        this.array = array;
        this.offset = 0;
        // Covers the whole array; an empty array gives count 0.
        this.count = array.length;
    }
    
    /// <summary>
    /// Initializes a new instance of the System.ArraySegment structure that delimits the specified range of the elements in the specified array.
    /// </summary>
    /// <param name="array">The array to wrap.</param>
    /// <param name="offset">The zero-based index in array at which the range starts.</param>
    /// <param name="count">The number of elements in the range.</param>
    public ArraySegment(T[] array, int offset, int count) {
        if (array == null) {
            throw new ArgumentNullException("array");
        }
        
        if (offset < 0) {
            throw new ArgumentOutOfRangeException("offset", "Non-negative number required");
        }
        
        if (count < 0) {
            throw new ArgumentOutOfRangeException("count", "Non-negative number required");
        }
        
        // Subtracting instead of adding offset + count avoids int overflow. Example: length 10,
        // offset 4 allows count up to 6; offset 12 makes the left side -2, so any count throws.
        if (array.length - offset < count) {
            throw new ArgumentException("Offset and length were out of bounds for the array or count is greater than the number of elements from index to the end of the source collection");
        }
        
        this.array = array;
        this.offset = offset;
        this.count = count;
    }
    
    /**
     * Gets the original array containing the range of elements that the array segment delimits.
     */
    public T[] getArray() {
        return array;
    }
    
    /**
     * Gets the position of the first element in the range delimited by the array segment, relative to the start of the original array.
     */
    public int getOffset() {
        return offset;
    }
    
    /**
     * Gets the number of elements in the range delimited by the array segment.
     */
    public int getCount() {
        return count;
    }
    
    @Override
    public int hashCode() {
        // XOR of the array hash, offset and count; offset 2, count 3 and offset 3, count 2
        // contribute the same value, so such segments can share a hash.
        return ArrayBase.getUnderlyingValue((Object) array).hashCode() ^ offset ^ count;
    }
    
    @Override
    public boolean equals(Object o) {
        return TypeUtil.isInstance(o, ArraySegment.class) && equalsSegment((ArraySegment)o);
    }

    public boolean equalsSegment(ArraySegment<T> o) {
        // The array is compared by reference, not by contents: segments over equal but distinct
        // arrays are unequal.
        return o.array == this.array &&
               o.offset == this.offset &&
               o.count == this.count;
    }

    static public <T> boolean valueEquals(ArraySegment<T> a, ArraySegment<T> b) {
        // The copy has the same array, offset and count as b, so the result matches
        // a.equalsSegment(b).
        return a.equalsSegment(b.copy());
    }

    static public <T> boolean valueNotEquals(ArraySegment<T> a, ArraySegment<T> b) {
        return !valueEquals(a, b);
    }

    /**
     * Shares the array reference rather than copying elements; both segments then view the same
     * storage.
     */
    public void copyTo(ArraySegment destination) {
        destination.array = this.array;
        destination.offset = this.offset;
        destination.count = this.count;
    }

    public ArraySegment copy() {
        ArraySegment dest = new ArraySegment();
        copyTo(dest);
        return dest;
    }

    @Override
    public Object clone() {
        return copy();
    }

    static public boolean segmentEquals(ArraySegment seg1, ArraySegment seg2) {
        return seg1.equalsSegment(seg2);
    }

    @Override
    public Object Clone() {
        return copy();
    }
    
    @Override
    public void CloneTo(Object copy) {
        this.copyTo((ArraySegment)copy);
    }
    
}

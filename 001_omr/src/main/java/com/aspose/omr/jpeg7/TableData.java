/*
 * Holds a count with a byte array and a short array, with copy and equality operations. Copies
 * share the same array objects, and equality compares the count and then both arrays through
 * ObjectHelper.
 */
package com.aspose.omr.jpeg7;

import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

/**
 * A mutable holder; the setters keep the given arrays without copying them.
 */
public class TableData extends AbstractWrapper {
    private int count;
    public final int getCount() {
        return count;
    }
    public final void setCount(int value) {
        count = value;
    }

    private byte[] bytes;
    public final byte[] getBytes() {
        return bytes;
    }
    public final void setBytes(byte[] value) {
        bytes = value;
    }

    private short[] values;
    public final short[] getValues() {
        return values;
    }
    public final void setValues(short[] value) {
        values = value;
    }

    /**
     * Copies the count and the two array references into the target, so the source and the target
     * then share the same arrays.
     */
    public void copyTo(TableData target)
    {
        TableData dest = (target instanceof TableData) ? target : null;
        if (dest == null)
        {
            dest = new TableData();
        }

        dest.count = count;
        dest.bytes = bytes;
        dest.values = values;
    }

    public TableData copy()
    {
        TableData res = new TableData();
        copyTo(res);
        return res;
    }

    @Override
    public Object clone() {
        return copy();
    }

    /**
     * Expects a non-null argument; `equals` has already ruled out null and other types before
     * calling it.
     */
    private boolean isEqualTo(TableData other)
    {
        return
            ((other.count == count)) &&
            (ObjectHelper.areEqual(other.bytes, bytes)) &&
            (ObjectHelper.areEqual(other.values, values));
    }

    /**
     * Returns false for null, true for the same reference, and otherwise checks the type and then
     * the fields.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj)) {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj)) {
            return true;
        }

        return ((obj instanceof TableData)) && isEqualTo((TableData) obj);

    }

        /// <summary>
        /// Indicates whether two objects of the same type are equal.
        /// </summary>
        /// <param name="a">
        /// The first object to compare.
        /// </param>
        /// <param name="b">
        /// The second object to compare.
        /// </param>
    public static boolean areEqual(TableData a, TableData b) {
        // Calls `a.equals`, so a null first argument throws NullPointerException, while a null
        // second argument gives false.
        return a.equals(b);
    }

    /// <summary>
    /// Creates a new object that is a copy of the current instance.
    /// </summary>
    /// <returns>
    /// A new object that is a copy of this instance.
    /// </returns>
    @Override
    public Object Clone() {
        return copy();
    }

    @Override
    public void CloneTo(Object target)
    {
        // The cast throws ClassCastException when the target is not a TableData.
        copyTo((TableData) target);
    }
}

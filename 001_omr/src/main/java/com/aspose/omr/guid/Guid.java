/*
 * Holds a 128-bit identifier as four fields: a 32-bit int, two 16-bit shorts, and a 64-bit long
 * whose upper 16 and lower 48 bits are split apart only when the value is formatted. copy, clone
 * and Clone build a new Guid and fill it through copyFrom. CloneTo fills an existing Guid through
 * copyFrom. equals compares the four fields by value, so two separate instances with equal fields
 * are equal.
 */
package com.aspose.omr.guid;

import com.aspose.omr.System.StringHelper;
import com.aspose.omr.System.Int32Extensions;
import com.aspose.omr.System.Int16Extensions;
import com.aspose.omr.System.Int64Extensions;
import com.aspose.omr.System.ObjectHelper;
import com.aspose.omr.flags.AbstractWrapper;

public class Guid extends AbstractWrapper
{
    public Guid()
    {
    }

    /**
     * Delegates to the no-arg constructor and then sets the fields in order; the no-arg form
     * leaves all four fields at zero.
     */
    public Guid(int timeLow, short timeMid, short timeHi, long clockNode)
    {
        this();
        setTimeLow(timeLow);
        setTimeMid(timeMid);
        setTimeHi(timeHi);
        setClockNode(clockNode);
    }

    private int timeLow;

    public final int getTimeLow()
    {
        return timeLow;
    }

    public final void setTimeLow(int value)
    {
        timeLow = value;
    }

    private short timeMid;

    public final short getTimeMid()
    {
        return timeMid;
    }

    public final void setTimeMid(short value)
    {
        timeMid = value;
    }

    private short timeHi;

    public final short getTimeHi()
    {
        return timeHi;
    }

    public final void setTimeHi(short value)
    {
        timeHi = value;
    }

    private long clockNode;

    public final long getClockNode()
    {
        return clockNode;
    }

    public final void setClockNode(long value)
    {
        clockNode = value;
    }

    @Override
    public String toString()
    {
        // the upper 16 bits hold the clock sequence, the lower 48 bits the node
        short clockSeqHi = (short) (getClockNode() >> 48);
        // The mask keeps the low 48 bits. On the line above, the shift sign-extends, but the cast
        // to short keeps only 16 bits. For clockNode 0x0102030405060708 this gives clockSeqHi
        // 0x0102 and node 0x030405060708.
        long node = (getClockNode() & 0xffffffffffffL);
        // The X8, X4 and X12 specifiers give groups of 8, 4, 4, 4 and 12 hex digits, in field
        // order.
        return StringHelper.format("{{{0}-{1}-{2}-{3}-{4}}}", new Object[]{Int32Extensions.format(getTimeLow(), "X8"), Int16Extensions.format(getTimeMid(), "X4"), Int16Extensions.format(getTimeHi(), "X4"), Int16Extensions.format(clockSeqHi, "X4"), Int64Extensions.format(node, "X12")});
    }

    public void copyFrom(Guid other)
    {
        // A null source is treated as a fresh all-zero Guid, so copyFrom(null) resets this
        // instance to zeros instead of throwing.
        if (other == null)
        {
            other = new Guid();
        }

        setTimeLow(other.getTimeLow());
        setTimeMid(other.getTimeMid());
        setTimeHi(other.getTimeHi());
        setClockNode(other.getClockNode());
    }

    public Guid copy()
    {
        // Returns an independent instance; changing it afterwards does not affect this one, since
        // all four fields are primitives.
        Guid copy = new Guid();
        copy.copyFrom(this);
        return copy;
    }

    @Override
    public Object clone()
    {
        return copy();
    }

    @Override
    public Object Clone()
    {
        Guid copy = new Guid();
        copy.copyFrom(this);
        return copy;
    }

    /**
     * Writes into an existing object instead of allocating one; a target that is not a Guid throws
     * ClassCastException, and a null target throws NullPointerException.
     */
    @Override
    public void CloneTo(Object other)
    {
        ((Guid) other).copyFrom(this);
    }

    private boolean equalsGuid(Guid other)
    {
        // Requires a non-null argument; equals guarantees this by rejecting null before calling
        // it.
        return getTimeLow() == other.getTimeLow() && getTimeMid() == other.getTimeMid() && getTimeHi() == other.getTimeHi() && getClockNode() == other.getClockNode();
    }

    @Override
    public boolean equals(Object obj)
    {
        // The null check must come before the instanceof test and the cast, and the identity check
        // skips the field comparison for the same object.
        if (ObjectHelper.referenceEquals(null, obj))
        {
            return false;
        }

        if (ObjectHelper.referenceEquals(this, obj))
        {
            return true;
        }

        if (!(obj instanceof Guid))
        {
            return false;
        }

        return equalsGuid((Guid) obj);
    }

    public static boolean areEqual(Guid first, Guid second)
    {
        // A null first argument throws NullPointerException, while a null second argument returns
        // false.
        return first.equals(second);
    }
}

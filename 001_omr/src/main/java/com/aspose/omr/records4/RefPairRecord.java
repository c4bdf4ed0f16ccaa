/*
 * Pairs two rectangles with a count, an index, a mode in the raw byte and an enabled state in flag
 * bit 14. The rectangle fields are created with the record and never reassigned: setters copy into
 * them with copyTo, and getters return those same instances.
 */
package com.aspose.omr.records4;

import com.aspose.omr.bitmap.RectangleF;

/**
 Represents a pair of refs records.
 */
public class RefPairRecord extends BitFieldRecord
{

	private int count;
	private RectangleF first = new RectangleF(), second = new RectangleF();
	private int index;

	public RefPairRecord(FlaggedRecord other)
	{
		super(other);
	}

	public final boolean isEnabled()
	{
		return getFlagBit(14);
	}

	public final void setEnabled(boolean value)
	{
		setFlagBit(14, value);
	}

	public final byte getMode7()
	{
		return getRawByte();
	}

	public final void setMode(byte value)
	{
		setRawByte(value);
	}

	public final int getCount()
	{
		return this.count;
	}

	public final void setCount(int value)
	{
		this.count = value;
	}

	/**
	 * A caller changing the returned rectangle changes this record.
	 */
	public final RectangleF getFirst()
	{
		return this.first;
	}

	/**
	 * A null value throws at copyTo before the stored rectangle changes.
	 */
	public final void setFirst(RectangleF value)
	{
		value.copyTo(this.first);
	}

	public final RectangleF getSecond()
	{
		return this.second;
	}

	public final void setSecond(RectangleF value)
	{
		value.copyTo(this.second);
	}

	public final int getIndex()
	{
		return this.index;
	}

	public final void setIndex(int value)
	{
		this.index = value;
	}
}

/*
 * Holds two rectangles and an index beside the inherited flag word, and reads a count from the
 * flags' high byte. Both rectangles pass through copy() when read and when stored.
 */
package com.aspose.omr.records4;

import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.bitmap.RectangleF;

public class DualRefRecord extends IntBaseRecord
{

	private RectangleF first = new RectangleF(), second = new RectangleF();
	private int index;

	public DualRefRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 * Count comes only from the flag word's high byte, so there is no setter; it changes when the
	 * flags change.
	 */
	public final int getCount()
	{
		return TypeUtil.convertToInt(getHighByte(), 6);
	}

	public final RectangleF getFirst()
	{
		return this.first.copy();
	}

	public final void setFirst(RectangleF value)
	{
		// A null value throws NullPointerException at copy(), and the old rectangle is kept.
		this.first = value.copy();
	}

	public final RectangleF getSecond()
	{
		return this.second.copy();
	}

	public final void setSecond(RectangleF value)
	{
		this.second = value.copy();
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

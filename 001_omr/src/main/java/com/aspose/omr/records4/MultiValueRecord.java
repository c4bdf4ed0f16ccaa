/*
 * Keeps scale, count, index, limit and a pen array as plain fields, while the enabled state and
 * the mode live in the inherited flag storage. No setter checks any other field, so nothing ties
 * index or count to limit or to the pen array's length.
 */
package com.aspose.omr.records4;

import com.aspose.omr.System.ArrayBase;

public class MultiValueRecord extends BitFieldRecord
{

	private float scale;
	private int count;
	private int index;
	private int limit;
	private ArrayBase pen;

	public MultiValueRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 * Bit 14 of the flags, written by setEnabled.
	 */
	public final boolean isEnabled()
	{
		return getFlagBit(14);
	}

	public final void setEnabled(boolean value)
	{
		setFlagBit(14, value);
	}

	/**
	 * Mode is the inherited raw byte, the same storage setMode writes.
	 */
	public final byte getMode4()
	{
		return getRawByte();
	}

	public final void setMode(byte value)
	{
		setRawByte(value);
	}

	public final float getScale()
	{
		return this.scale;
	}

	public final void setScale(float value)
	{
		this.scale = value;
	}

	public final int getCount()
	{
		return this.count;
	}

	public final void setCount(int value)
	{
		this.count = value;
	}

	public final int getIndex()
	{
		return this.index;
	}

	public final void setIndex(int value)
	{
		this.index = value;
	}

	public final int getLimit()
	{
		return this.limit;
	}

	public final void setLimit(int value)
	{
		this.limit = value;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public final ArrayBase getPen()
	{
		return this.pen;
	}

	public final void setPen(ArrayBase value)
	{
		this.pen = value;
	}
}

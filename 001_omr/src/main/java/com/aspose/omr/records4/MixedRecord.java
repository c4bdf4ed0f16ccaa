package com.aspose.omr.records4;

import com.aspose.omr.System.ArrayBase;

/**
 Represents a mixed record.
 */
public class MixedRecord extends BitFieldRecord
{

	/**
	 * Scale, count and pen are plain fields that are independent of the flag bits and the raw
	 * byte.
	 */
	private float scale;
	private int count;
	private ArrayBase pen;

	public MixedRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets the mode.
	 	 */
	public final byte getMode3()
	{
		// getMode3 and setMode have different names but use the same raw byte.
		return getRawByte();
	}

	/**
	 Sets the mode.
	 	 */
	public final void setMode(byte value)
	{
		setRawByte(value);
	}

	/**
	 Gets a value indicating whether this instance is enabled.
	 	 */
	public final boolean isEnabled()
	{
		// Enabled is bit 14 and visible is bit 11 of the inherited flag word.
		return getFlagBit(14);
	}

	/**
	 Sets a value indicating whether this instance is enabled.
	 	 */
	public final void setEnabled(boolean value)
	{
		setFlagBit(14, value);
	}

	/**
	 Gets a value indicating whether this instance is visible.
	 	 */
	public final boolean isVisible()
	{
		return getFlagBit(11);
	}

	/**
	 Sets a value indicating whether this instance is visible.
	 	 */
	public final void setVisible(boolean value)
	{
		setFlagBit(11, value);
	}

	/**
	 Gets the scale value.
	 	 */
	public final float getScale()
	{
		return this.scale;
	}

	/**
	 Sets the scale value.
	 	 */
	public final void setScale(float value)
	{
		this.scale = value;
	}

	/**
	 Gets the count.
	 	 */
	public final int getCount()
	{
		return this.count;
	}

	/**
	 Sets the count.
	 	 */
	public final void setCount(int value)
	{
		this.count = value;
	}

	/**
	 Gets the pen array.
	 	 */
	public final ArrayBase getPen()
	{
		// Returns the stored array itself, so callers share it with this record.
		return this.pen;
	}

	/**
	 Sets the pen array.
	 	 */
	public final void setPen(ArrayBase value)
	{
		// Stored by reference, and null is accepted.
		this.pen = value;
	}
}

package com.aspose.omr.records4;

import com.aspose.omr.file.InvalidDataException;
import com.aspose.omr.bitmap.RectangleF;

/**
 Represents a size record.
 */
public class SizeRecord extends BitFieldRecord
{

	// Flag bit 14 set selects the 28-byte form, clear selects the 36-byte form.
	private static final int LARGE_SIZE = 36, SMALL_SIZE = 28, LARGE_LENGTH = 36, SMALL_LENGTH = 28;

	private RectangleF ref = new RectangleF();
	private float scaleX;
	private float scaleY;

	public SizeRecord(FlaggedRecord other)
	{
		super(other);
	}

	@Override
	public int getOffset()
	{
		// When bit 14 is set this returns 28, and when it is clear it returns 36, the same value
		// as getSize.
		return (isLarge() ? SMALL_SIZE : LARGE_SIZE);
	}

	@Override
	public void setOffset(int value)
	{
		// Only the value that matches the current bit 14 is accepted, and it is passed to
		// setLength. Call setLarge before this when switching form, or the call throws.
		if (isLarge() && value == SMALL_SIZE)
			super.setLength(value);
		else if (!isLarge() && value == LARGE_SIZE)
			super.setLength(value);
		else
			throw new InvalidDataException("Invalid value");
	}

	/**
	 Gets a value indicating whether this instance is large.
	 	 */
	public final boolean isLarge()
	{
		return getFlagBit(14);
	}

	/**
	 Sets a value indicating whether this instance is large.
	 	 */
	public final void setLarge(boolean value)
	{
		// getSize and getOffset follow this bit at once, and later setLength calls are checked
		// against it.
		setFlagBit(14, value);
	}

	/**
	 Gets the mode.
	 	 */
	public final byte getMode5()
	{
		// getMode5 and setMode have different names but use the same raw byte.
		return getRawByte();
	}

	/**
	 Sets the mode.
	 	 */
	public final void setMode(byte value)
	{
		setRawByte(value);
	}

	@Override
	public int getSize()
	{
		return (isLarge() ? SMALL_SIZE : LARGE_SIZE);
	}

	@Override
	public void setLength(int value)
	{
		// The length must be 28 when bit 14 is set and 36 when it is clear; any other value throws
		// InvalidDataException.
		if (isLarge() && value == SMALL_LENGTH)
			super.setLength(value);
		else if (!isLarge() && value == LARGE_LENGTH)
			super.setLength(value);
		else
			throw new InvalidDataException("Invalid value");
	}

	/**
	 Gets the scale x.
	 	 */
	public final float getScaleX()
	{
		return this.scaleX;
	}

	/**
	 Sets the scale x.
	 	 */
	public final void setScaleX(float value)
	{
		this.scaleX = value;
	}

	/**
	 Gets the scale y.
	 	 */
	public final float getScaleY()
	{
		return this.scaleY;
	}

	/**
	 Sets the scale y.
	 	 */
	public final void setScaleY(float value)
	{
		this.scaleY = value;
	}

	/**
	 Gets the reference.
	 	 */
	public final RectangleF getRef()
	{
		// Returns the held instance rather than a copy, so edits by the caller change this record.
		return this.ref;
	}

	/**
	 Sets the reference.
	 	 */
	public final void setRef(RectangleF value)
	{
		// Copies into the held rectangle, so references taken earlier from getRef see the new
		// values. A null value throws.
		value.copyTo(this.ref);
	}
}

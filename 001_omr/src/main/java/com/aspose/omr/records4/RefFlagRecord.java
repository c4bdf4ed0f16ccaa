package com.aspose.omr.records4;

import com.aspose.omr.bitmap.RectangleF;

/**
 Represents a reference flag record.
 */
public class RefFlagRecord extends BitFieldRecord
{

	/**
	 * One instance is kept for the record's whole life, because setRef copies into it instead of
	 * replacing it.
	 */
	private RectangleF ref = new RectangleF();

	public RefFlagRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets the byte value.
	 	 */
	public final byte getByteValue()
	{
		return getRawByte();
	}

	/**
	 Sets the byte value.
	 	 */
	public final void setByteValue(byte value)
	{
		setRawByte(value);
	}

	/**
	 Gets a value indicating whether this instance is flag set.
	 	 */
	public final boolean isFlagSet()
	{
		// Bit 14 of the inherited flag word, kept apart from the raw byte used by getByteValue.
		return getFlagBit(14);
	}

	/**
	 Sets a value indicating whether this instance is flag set.
	 	 */
	public final void setFlagSet(boolean value)
	{
		setFlagBit(14, value);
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
		// A null value throws NullPointerException, and the held rectangle is left unchanged.
		value.copyTo(this.ref);
	}
}

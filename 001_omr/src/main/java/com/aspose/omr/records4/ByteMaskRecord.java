package com.aspose.omr.records4;

import com.aspose.omr.flags.TypeUtil;

/**
 Represents a byte mask record.
 */
public class ByteMaskRecord extends ShortFieldRecord
{

	public ByteMaskRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets the mask.
	 	 */
	public final byte getMask()
	{
		// Read from the low byte held by ShortFieldRecord, not from a field of this class.
		return TypeUtil.convertToByte(getLowByte(), 6);
	}

	/**
	 Sets the mask.
	 	 */
	public final void setMask(byte value)
	{
		setLowByte(value);
	}
}

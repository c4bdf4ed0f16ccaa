package com.aspose.omr.records4;

import com.aspose.omr.flags.TypeUtil;

/**
 Represents a byte tag record.
 */
public class ByteTagRecord extends ShortFieldRecord
{

	public ByteTagRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets the tag.
	 	 */
	public final byte getTag()
	{
		// Read from the low byte held by ShortFieldRecord, not from a field of this class.
		return TypeUtil.convertToByte(getLowByte(), 6);
	}

	/**
	 Sets the tag.
	 	 */
	public final void setTag(byte value)
	{
		setLowByte(value);
	}
}

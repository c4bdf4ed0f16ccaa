package com.aspose.omr.records4;

import com.aspose.omr.flags.TypeUtil;

/**
 Represents a byte field record.
 */
public class ByteFieldRecord2 extends ShortFieldRecord
{

	public ByteFieldRecord2(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets the code.
	 	 */
	public final byte getCode()
	{
		// Read from the low byte held by ShortFieldRecord, not from a field of this class.
		return TypeUtil.convertToByte(getLowByte(), 6);
	}

	/**
	 Sets the code.
	 	 */
	public final void setCode(byte value)
	{
		setLowByte(value);
	}
}

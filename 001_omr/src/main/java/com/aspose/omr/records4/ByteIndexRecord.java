package com.aspose.omr.records4;

import com.aspose.omr.flags.TypeUtil;

/**
 Represents a byte index record.
 */
public class ByteIndexRecord extends ShortFieldRecord
{

	public ByteIndexRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets the byte value.
	 	 */
	public final byte getByteValue()
	{
		// Read from the low byte held by ShortFieldRecord, not from a field of this class.
		return TypeUtil.convertToByte(getLowByte(), 6);
	}

	/**
	 Sets the byte value.
	 	 */
	public final void setByteValue(byte value)
	{
		// Writes into the same low byte that the getter reads.
		setLowByte(value);
	}
}

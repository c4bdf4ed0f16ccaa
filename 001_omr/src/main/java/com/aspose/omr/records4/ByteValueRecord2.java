package com.aspose.omr.records4;

import com.aspose.omr.flags.TypeUtil;

/**
 Represents a byte value record.
 */
public class ByteValueRecord2 extends SubfieldBaseRecord
{

	public ByteValueRecord2(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets the key.
	 	 */
	public final byte getKey()
	{
		// The key is kept in the four bits that setHighNibble writes, so only values 0 to 15
		// round-trip.
		return TypeUtil.convertToByte(getHighNibble(), 6);
	}

	/**
	 Sets the key.
	 	 */
	public final void setKey(byte value)
	{
		// Only the low four bits of value are kept, so 0x1F is stored as 0xF.
		setHighNibble(value);
	}

	/**
	 Gets the level.
	 	 */
	public final byte getLevel()
	{
		return getRawByte();
	}

	/**
	 Sets the level.
	 	 */
	public final void setLevel(byte value)
	{
		setRawByte(value);
	}
}

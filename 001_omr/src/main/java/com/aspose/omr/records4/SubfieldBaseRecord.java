/*
 * Gives subclasses a four-bit field in bits 8 to 11 of the flag word.
 */
package com.aspose.omr.records4;

import com.aspose.omr.flags.TypeUtil;

/**
 Represents a subfield base record.
 */
public abstract class SubfieldBaseRecord extends FlaggedRecord
{
	protected SubfieldBaseRecord(FlaggedRecord other)
	{
		super(other);
	}

	final byte getHighNibble()
	{
		// Flags 0x0A37 give 0x0A.
		return (byte)((getFlags4() & 0x0F00) >> 8);
	}

	final void setHighNibble(byte value)
	{
		// Only the low four bits of value survive, so 0x1F stores as 0xF.
		short bits = (short)((TypeUtil.convertToInt(value, 6) & 0x0F) << 8);
		setFlags((short)(getFlags4() & ~0x0F00));
		setFlags((short)(getFlags4() | bits));
	}
}

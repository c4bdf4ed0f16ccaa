package com.aspose.omr.records4;

import com.aspose.omr.System.ArgumentOutOfRangeException;

/**
 Represents a value range record.
 */
public class ValueRangeRecord extends ShortFieldRecord
{

	public ValueRangeRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets the pulse width.
	 	 */
	public final short getPulseWidth()
	{
		// The pulse width is bits 0 to 11 of the flag word, so flags 0x3456 give 0x456.
		return (short)(getFlags4() & 0x0FFF);
	}

	/**
	 Sets the pulse width.
	 	 */
	public final void setPulseWidth(short value)
	{
		if (!((1000 <= value) && (value <= 2200)))
			throw new ArgumentOutOfRangeException("value");

		// Clear the low twelve bits first so that the OR below cannot leave old bits set.
		setFlags((short)(getFlags4() & ~0x0FFF));
		setFlags((short)(getFlags4() | value));
	}
}

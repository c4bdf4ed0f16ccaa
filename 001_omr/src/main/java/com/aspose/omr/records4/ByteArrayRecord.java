package com.aspose.omr.records4;

import com.aspose.omr.System.ArgumentOutOfRangeException;

/**
 Represents a byte array record.
 */
public class ByteArrayRecord extends FlaggedRecord
{

	private byte[] data;

	public ByteArrayRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets the data array.
	 	 */
	public final byte[] getData()
	{
		return this.data;
	}

	/**
	 Sets the data array.
	 	 */
	public final void setData(byte[] value)
	{
		this.data = value;
	}

	/**
	 * Reads straight from the base class, so only writes are restricted.
	 */
	@Override
	public short getFlags4()
	{
		return super.getFlags4();
	}

	@Override
	public void setFlags(short value)
	{
		// Only zero is accepted; any other value throws before the base class is changed.
		if ((value != 0))
			throw new ArgumentOutOfRangeException("value");

		super.setFlags(value);
	}
}

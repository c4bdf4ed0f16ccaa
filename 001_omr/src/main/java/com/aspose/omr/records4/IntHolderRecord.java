package com.aspose.omr.records4;

/**
 Represents a int holder record.
 */
public class IntHolderRecord extends BitFieldRecord
{

	private int value;

	/**
	 * The value is not taken from other and starts at zero.
	 */
	public IntHolderRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets the int value.
	 	 */
	public final int getValue()
	{
		return this.value;
	}

	/**
	 Sets the int value.
	 	 */
	public final void setValue(int value)
	{
		this.value = value;
	}
}

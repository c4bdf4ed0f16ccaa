package com.aspose.omr.records4;

/**
 Represents a int value record.
 */
public class IntValueRecord2 extends IntBaseRecord
{

	private int value;

	/**
	 * The value field is not set from other; it starts at zero until setValue is called.
	 */
	public IntValueRecord2(FlaggedRecord other)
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

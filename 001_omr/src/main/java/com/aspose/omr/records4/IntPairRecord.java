package com.aspose.omr.records4;

/**
 Represents a pair of int values.
 */
public class IntPairRecord extends ShortFieldRecord
{

	/**
	 * Both values are plain fields, kept apart from the base short field, and start at zero.
	 */
	private int first;
	private int second;

	public IntPairRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets the first value.
	 	 */
	public final int getFirst()
	{
		return this.first;
	}

	/**
	 Sets the first value.
	 	 */
	public final void setFirst(int value)
	{
		this.first = value;
	}

	/**
	 Gets the second value.
	 	 */
	public final int getSecond()
	{
		return this.second;
	}

	/**
	 Sets the second value.
	 	 */
	public final void setSecond(int value)
	{
		this.second = value;
	}
}

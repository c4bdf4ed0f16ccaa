package com.aspose.omr.records4;

/**
 Represents a int value record.
 */
public class IntSlotRecord extends IntBaseRecord
{

	private int index;

	/**
	 * The index is not taken from other and starts at zero.
	 */
	public IntSlotRecord(FlaggedRecord other)
	{
		super(other);
	}

	/**
	 Gets the index.
	 	 */
	public final int getIndex()
	{
		return this.index;
	}

	/**
	 Sets the index.
	 	 */
	public final void setIndex(int value)
	{
		this.index = value;
	}
}

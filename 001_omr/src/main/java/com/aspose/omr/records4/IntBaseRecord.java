package com.aspose.omr.records4;

/**
 Represents an int base record.
 */
public abstract class IntBaseRecord extends FlaggedRecord
{
	/**
	 * Adds nothing to FlaggedRecord and only groups the int records under one type.
	 */
	protected IntBaseRecord(FlaggedRecord other)
	{
		super(other);
	}
}

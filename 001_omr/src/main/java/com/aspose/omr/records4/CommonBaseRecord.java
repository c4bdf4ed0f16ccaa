package com.aspose.omr.records4;

/**
 Represents a common base record.
 */
public abstract class CommonBaseRecord extends FlaggedRecord
{
	/**
	 * Adds nothing to FlaggedRecord and only groups records under a shared base type.
	 */
	protected CommonBaseRecord(FlaggedRecord other)
	{
		super(other);
	}
}

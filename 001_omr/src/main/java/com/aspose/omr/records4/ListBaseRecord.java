package com.aspose.omr.records4;

/**
 Represents a list base record.
 */
public abstract class ListBaseRecord extends FlaggedRecord
{
	/**
	 * Adds nothing to FlaggedRecord and only groups the list records under one type.
	 */
	protected ListBaseRecord(FlaggedRecord other)
	{
		super(other);
	}
}

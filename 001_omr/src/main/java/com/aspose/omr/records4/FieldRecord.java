/*
 * Abstract base that only hands the source record to FlaggedRecord.
 */
package com.aspose.omr.records4;

/**
 Represents field record.
 */
public abstract class FieldRecord extends FlaggedRecord
{
	protected FieldRecord(FlaggedRecord other)
	{
		super(other);
	}
}

/*
 * Abstract base that gives each subclass instance its own PackedPair, created with the record and
 * replaceable through setPacked.
 */
package com.aspose.omr.records3;

public abstract class BaseRecord extends RecordBase
{
	protected BaseRecord()
	{
	}

	public final PackedPair getPacked()
	{
		return packed;
	}
	public final void setPacked( PackedPair value )
	{
		packed = value;
	}
	/**
	 * Each record gets a separate PackedPair, so getPacked is non-null unless setPacked was given
	 * null.
	 */
	private PackedPair packed = new PackedPair();
}

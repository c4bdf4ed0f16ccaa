/*
 * Adds to an InnerRecord a Wrapper that can be left null.
 */
package com.aspose.omr.records3;

/**
 * A record whose content is itself wrapped; the wrapper may be null.
 */
public abstract class DataRecord extends InnerRecord
{
	public final Wrapper getWrapper()
	{
		return wrapper;
	}
	public final void setWrapper( Wrapper value )
	{
		wrapper = value;
	}
	private Wrapper wrapper;
}

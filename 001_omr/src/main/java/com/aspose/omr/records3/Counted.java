/*
 * Record pairing a PayloadRecord with an int count; the two are set separately, so nothing ties
 * count to the payload.
 */
package com.aspose.omr.records3;

public final class Counted extends BaseRecord
{
	public final PayloadRecord getPayload()
	{
		return payload;
	}
	public final void setPayload( PayloadRecord value )
	{
		payload = value;
	}
	private PayloadRecord payload;

	public final int getCount()
	{
		return count;
	}
	public final void setCount( int value )
	{
		count = value;
	}
	private int count;
}

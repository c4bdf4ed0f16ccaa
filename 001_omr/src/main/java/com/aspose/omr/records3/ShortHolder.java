/*
 * Record that stores a single short value, zero until set.
 */
package com.aspose.omr.records3;

public class ShortHolder extends DataRecord
{
	public final short getShortValue()
	{
		return shortValue;
	}
	public final void setShortValue( short value )
	{
		shortValue = value;
	}
	private short shortValue;
}

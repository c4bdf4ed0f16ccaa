/*
 * Record holding a float array and a separate int count; setValues does not update count, so the
 * caller keeps them consistent.
 */
package com.aspose.omr.records3;

public class FloatData extends DataRecord
{
	public final float[] getValues()
	{
		return values;
	}
	public final void setValues( float[] value )
	{
		values = value;
	}
	private float[] values;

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

/*
 * Record holding an int array with a length and a capacity. setValues keeps length equal to the
 * array's size, while capacity is only what the caller sets.
 */
package com.aspose.omr.records3;

import com.aspose.omr.System.ArrayBase;

public final class IntList extends DataRecord
{
	public final int getCapacity()
	{
		return capacity;
	}
	public final void setCapacity( int value )
	{
		capacity = value;
	}
	private int capacity;

	public final int getLength()
	{
		return length;
	}
	public final void setLength( int value )
	{
		length = value;
	}
	private int length;

	// returns a copy of the values
	public final int[] getValues()
	{
		// A null array throws NullPointerException; the returned array is new, so writing into it
		// leaves the held values unchanged.
		int[] copy = new int[values.length];
		ArrayBase.copyPrefix(values, copy, values.length);
		return copy;
	}
	public final void setValues( int[] value )
	{
		values = value;
		// A null argument stores null and then throws NullPointerException here, leaving length at
		// its old value.
		length = values.length;
	}
	private int[] values;
}

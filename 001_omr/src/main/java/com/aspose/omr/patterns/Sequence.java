/*
 * Pairs an index and a count with an array of values; SequenceList.findIndex matches these values
 * element by element and returns the index.
 */
package com.aspose.omr.patterns;

public class Sequence
{
	public int getIndex()
	{
		return index;
	}
	private void setIndex(int value)
	{
		index = value;
	}
	private int index;
	
	public int getCount()
	{
		return count;
	}
	private void setCount(int value)
	{
		count = value;
	}
	private int count;
	
	public int[] getValues()
	{
		return values;
	}
	private void setValues(int[] value)
	{
		values = value;
	}
	private int[] values;
	
	// <summary>
	// Constructor
	// </summary>
	// <param name="index">Set index</param>
	// <param name="count">Count</param>
	// <param name="values">Set of values</param>
	public Sequence(int index, int count, int[] values)
	{
		setIndex(index);
		// Count is stored as given and is not derived from the values length.
		setCount(count);
		setValues(values);
	}
}

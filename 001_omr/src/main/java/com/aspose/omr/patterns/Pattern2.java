package com.aspose.omr.patterns;

/**
 * Index, column count and values used by PatternList lookups. There are no setters, but the values
 * array is handed out by reference.
 */
public class Pattern2
{
	/// <summary>
	/// Index
	/// </summary>
	public int getIndex()
	{
		return index;
	}
	private int index;
	
	/// <summary>
	/// Number of columns
	/// </summary>
	public int getColumns()
	{
		return columns;
	}
	private final int columns;
	
	/// <summary>
	/// Values
	/// </summary>
	public int[] getValues()
	{
		return values;
	}
	private int[] values;
	
	/// <summary>
	/// Constructor
	/// </summary>
	/// <param name="index">Index</param>
	/// <param name="columns">Number of columns</param>
	/// <param name="values">Values</param>
	public Pattern2(int index, int columns, int[] values)
	{
		// The values array is stored as given, not copied.
		this.index = index;
		this.columns = columns;
		this.values = values;
	}
}

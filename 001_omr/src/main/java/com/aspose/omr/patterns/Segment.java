/*
 * Holds an index with three int arrays of values, widths and heights, set once in the constructor
 * and only read afterwards.
 */
package com.aspose.omr.patterns;

public class Segment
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
	
	public int[] getValues()
	{
		return values;
	}
	private void setValues(int[] value)
	{
		values = value;
	}
	private int[] values;
	
	public int[] getWidths()
	{
		return widths;
	}
	private void setWidths(int[] value)
	{
		widths = value;
	}
	private int[] widths;
	
	public int[] getHeights()
	{
		return heights;
	}
	private void setHeights(int[] value)
	{
		heights = value;
	}
	private int[] heights;
	
	// <param name="index">Index</param>
	// <param name="values">Set of values</param>
	// <param name="widths">Set of widths</param>
	// <param name="heights">Set of heights</param>
	public Segment(int index, int[] values, int[] widths, int[] heights)
	{
		setIndex(index);
		// The arrays are kept as passed, so later changes made by the caller or through the
		// getters show here.
		setValues(values);
		setWidths(widths);
		setHeights(heights);
	}
	
}

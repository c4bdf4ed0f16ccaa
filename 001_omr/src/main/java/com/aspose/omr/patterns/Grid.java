/*
 * Rows-by-columns grid whose last padding cells are not usable; every setter is private, so values
 * are fixed after construction.
 */
package com.aspose.omr.patterns;

public class Grid
{
	public int getRows()
	{
		return rows;
	}
	private void setRows(int value)
	{
		rows = value;
	}
	private int rows;
	
	public int getColumns()
	{
		return columns;
	}
	private void setColumns(int value)
	{
		columns = value;
	}
	private int columns;
	
	public int getPadding()
	{
		return padding;
	}
	private void setPadding(int value)
	{
		padding = value;
	}
	private int padding;
	
	public int getCapacity()
	{
		return capacity;
	}
	private void setCapacity(int value)
	{
		capacity = value;
	}
	private int capacity;
	
	// <summary>
	// Constructor
	// </summary>
	// <param name="rows">Number of rows</param>
	// <param name="columns">Number of columns</param>
	// <param name="padding">Number of last padding cells</param>
	public Grid(int rows, int columns, int padding)
	{
		setRows(rows);
		setColumns(columns);
		setPadding(padding);
		// Capacity is derived once: 4 rows, 5 columns and padding 2 give 4 * 5 - 2 = 18 usable
		// cells.
		setCapacity(rows * columns - padding);
	}
}

/*
 * Mutable pairing of a Grid with an int array of cells, both set through public setters.
 */
package com.aspose.omr.patterns;

class GridSnapshot
{
	public Grid getGrid()
	{
		return grid;
	}
	public void setGrid(Grid value)
	{
		grid = value;
	}
	private Grid grid;
	
	public int[] getCells()
	{
		return cells;
	}
	public void setCells(int[] value)
	{
		cells = value;
	}
	private int[] cells;
}

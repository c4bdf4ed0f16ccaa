/*
 * Holds a symbol's level (0 to 8), row count (3 to 90) and column count (1 to 30); the constructor
 * turns any value outside these ranges into -1.
 */
package com.aspose.omr.barcode2;

public class MatrixConfig
{

	public int level = -1;
	public int rows  = -1;
	public int cols  = -1;
		
	public MatrixConfig(int lv, int nr, int nc)
	{
		this.level = lv;
		this.rows  = nr;
		this.cols  = nc;
		
		if (this.level < 0 || 8  < this.level )
		{
			this.level = -1;
		}
		
		if (this.rows  < 3 || 90 < this.rows  )
		{
			this.rows = -1;
		}
		
		if (this.cols  < 1 || 30 < this.cols )
		{
			this.cols = -1;
		}
	}
	
	
	public MatrixConfig(final MatrixConfig rhs)
	{
		this.level = rhs.level;
		this.rows  = rhs.rows ;
		this.cols  = rhs.cols ;
	}
	
}

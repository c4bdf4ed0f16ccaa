/*
 * Carries x and y scale factors plus an integer width and height that the tiling code uses as
 * output size; the second constructor copies all four fields from another instance.
 */
package com.aspose.omr.imageops;

public class GridSpec {
	public double scaleX = 1.0D;
	public double scaleY = 1.0D;
	public int cellWidth = 1;
	public int cellHeight = 1;
	
	public GridSpec(double sx, double sy, int x, int y) {
		scaleX = sx;
		scaleY = sy;
		cellWidth = x;
		cellHeight = y;
	}
	
	public GridSpec(GridSpec unit) {
		scaleX = unit.scaleX;
		scaleY = unit.scaleY;
		cellWidth = unit.cellWidth;
		cellHeight = unit.cellHeight;
	}
}

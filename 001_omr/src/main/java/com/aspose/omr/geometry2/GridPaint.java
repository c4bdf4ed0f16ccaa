/*
 * Union of the MarkerPaint and BarPaint tests: a pixel is a stroke when either diagonal rule
 * holds.
 */
package com.aspose.omr.geometry2;

/**
 * Hatch of crossing diagonal lines in both directions, eight pixels apart.
 */
class GridPaint extends HatchContext
{
	GridPaint(SymbolPaint symbol)
	{
		super(symbol);
	}

	boolean isStroke(int x, int y)
	{
		return mod8(x - y) == 0 || mod8(x + y) == 7;
	}
}

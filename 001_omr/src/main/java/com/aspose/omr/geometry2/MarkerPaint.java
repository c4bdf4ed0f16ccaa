/*
 * Pixels where x - y is a multiple of 8, such as (0,0) and (9,1), take the foreground.
 */
package com.aspose.omr.geometry2;

/**
 * Hatch of one-pixel lines from upper left to lower right, eight pixels apart.
 */
class MarkerPaint extends HatchContext
{
	MarkerPaint(SymbolPaint symbol)
	{
		super(symbol);
	}

	boolean isStroke(int x, int y)
	{
		return mod8(x - y) == 0;
	}
}

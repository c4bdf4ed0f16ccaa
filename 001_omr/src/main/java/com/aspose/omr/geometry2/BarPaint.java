/*
 * Pixels whose x + y leaves remainder 7 when divided by 8, such as (7,0) and (0,7), take the
 * foreground.
 */
package com.aspose.omr.geometry2;

/**
 * Hatch of one-pixel lines from upper right to lower left, eight pixels apart.
 */
class BarPaint extends HatchContext
{
	BarPaint(SymbolPaint symbol)
	{
		super(symbol);
	}

	boolean isStroke(int x, int y)
	{
		return mod8(x + y) == 7;
	}
}

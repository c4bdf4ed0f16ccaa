/*
 * Remainders 5, 6 and 7 of x + y divided by 8 are strokes, so three adjacent diagonals in every
 * eight take the foreground.
 */
package com.aspose.omr.geometry2;

/**
 * Hatch of three-pixel-wide lines from upper right to lower left, eight pixels apart.
 */
class DotPaint extends HatchContext
{
	DotPaint(SymbolPaint symbol)
	{
		super(symbol);
	}

	boolean isStroke(int x, int y)
	{
		return mod8(x + y) >= 5;
	}
}

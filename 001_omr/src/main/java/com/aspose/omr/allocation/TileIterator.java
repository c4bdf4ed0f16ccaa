/*
 * Splits a rectangular region into tiles, moving left to right along a band of rows and then down
 * to the next band. The constructor copies the source and puts the cursor at its top-left corner.
 * Each call to advance builds the next tile into currentRegion, clipped to the region's right and
 * bottom edges. advance returns false once the cursor is past the bottom.
 */
package com.aspose.omr.allocation;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.bitmap.IntRectangle;

/**
 Perform splitting of the specified region to the tiles.

*/
class TileIterator
{
	private final IntRectangle sourceRegion = new IntRectangle();
	private final int tileWidth;
	private final int tileHeight;

	private int cursorX;
	private int cursorY;
	private IntRectangle currentRegion = new IntRectangle();

	public TileIterator(IntRectangle source, int tileWidth, int tileHeight)
	{
		source.copyTo(sourceRegion);
		this.tileWidth = tileWidth;
		this.tileHeight = tileHeight;
		this.cursorX = source.getX();
		this.cursorY = source.getY();
	}

	public final boolean advance()
	{
		if (cursorX >= sourceRegion.getRight())
		{
			cursorX = sourceRegion.getX();
			int additionalY = MathHelper.min(sourceRegion.getBottom() - cursorY, tileHeight);
			cursorY += additionalY;
		}

		if (cursorY < sourceRegion.getBottom())
		{
			// For a region 10 wide with tileWidth 4, the tiles start at x 0, 4 and 8 with widths
			// 4, 4 and 2. The next call then wraps to a new band.
			int rectangleWidth = MathHelper.min(sourceRegion.getRight() - cursorX, tileWidth);
			int rectangleHeight = MathHelper.min(sourceRegion.getBottom() - cursorY, tileHeight);
			currentRegion = new IntRectangle(cursorX, cursorY, rectangleWidth, rectangleHeight);
			cursorX += rectangleWidth;

			return true;
		}
		else
		{
			return false;
		}
	}

	public final IntRectangle getCurrentRegion()
	{
		return currentRegion;
	}
}

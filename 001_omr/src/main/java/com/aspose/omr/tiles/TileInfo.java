/*
 * Names one tile to render by its bounds and index.
 */
package com.aspose.omr.tiles;

import com.aspose.omr.bitmap.IntRectangle;

public class TileInfo 
{
	public IntRectangle bounds = new IntRectangle();
	public int index;
	public TileInfo()
	{
	}
}

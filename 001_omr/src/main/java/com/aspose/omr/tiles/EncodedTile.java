/*
 * Carries one rendered tile: its bounds, raw pixel bytes and two integer fields.
 */
package com.aspose.omr.tiles;

import com.aspose.omr.bitmap.IntRectangle;

public class EncodedTile 
{
	public IntRectangle bounds = new IntRectangle();
	public int width;
	public int height;
	public byte[] data;
	public EncodedTile()
	{
	}
}

package com.aspose.omr.tiles;

import com.aspose.omr.bitmap.Size;

public class RenderedTile 
{
	/**
	 * Decoded tile pixels
	 */
	public byte[] pixels;
	public Size size = new Size();
	/**
	 * Row stride of decoded pixels (this may be negative)
	 */
	public int stride;
	/**
	 * TileRenderer.rasterizeTile stores canvas.getPixelFormat() here.
	 */
	public int rowBytes;
	public int index;
	public RenderedTile()
	{
	}
}

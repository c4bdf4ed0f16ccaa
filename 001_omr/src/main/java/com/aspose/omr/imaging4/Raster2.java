package com.aspose.omr.imaging4;

import com.aspose.omr.bitmap.IntRectangle;

/**
 * Raster with pixels
 */
class Raster2 {
	private final IntRectangle buffer = new IntRectangle();
	private final int[] pixels;
	
	public Raster2(IntRectangle rect, int[] pixels) {
		// The pixels array is kept by reference, so writes through either side are visible to the
		// other.
		rect.copyTo(this.buffer);
		this.pixels = pixels;
	}
	
	/**
	 * Gets Pixels buffer location.
	 */
	public final IntRectangle getBuffer() { 
		// Returns the internal rectangle itself, so a caller's changes alter this raster's
		// location and size.
		return buffer;	
	}
	
	/**
	 * Gets Buffer with pixels (integer array).
	 */
	public final int[] getPixels() { return pixels; }
}

/*
 * Abstract callback that receives a raster image, an area and int pixel data.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.bitmap.IntRectangle;

public abstract class RowProcessor
{
	public abstract void processRow(RasterImage2 raster, IntRectangle area, int[] data);
}

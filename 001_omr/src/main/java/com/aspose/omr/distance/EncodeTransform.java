package com.aspose.omr.distance;

import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.bitmap4.ByteBitmap;

/**
 * 
 * Binarizing transform on bitmaps.
 */
public class EncodeTransform implements Transform
{
	/**
	 * 
	 * Bitmap to binarized bitmap transform.
	 * 
	 * @param source ByteBitmap 
	 * 
	 * @return ByteBitmap Binarized bitmap.
	 */
	@Override
	public ByteBitmap transform(ByteBitmap source)
	{
		// Otsu picks one global threshold from the histogram, so the whole bitmap is cut at a
		// single level.
		return Thresholder.otsuBinarize(source);
	}
}

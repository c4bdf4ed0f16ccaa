package com.aspose.omr.distance;

import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.bitmap4.ByteBitmap;

/**
 * 
 * Defines the thresholding transform on bitmaps.
 */
public class DecodeTransform implements Transform
{
	/**
	 * 
	 * Bitmap to thresholded bitmap transform.
	 * 
	 * @param source ByteBitmap 
	 * 
	 * @return ByteBitmap Thresholded bitmap.
	 */
	@Override
	public ByteBitmap transform(ByteBitmap source)
	{
		// Sauvola compares each pixel with its local mean and deviation, so the cut level varies
		// across the bitmap.
		return Thresholder.sauvolaThreshold(source);
		
	}

}

package com.aspose.omr.distance;

import com.aspose.omr.bitmap4.ByteBitmap;

/**
 * 
 * Bitmap transform.
 */
public interface Transform
{
	/**
	 * 
	 * Bitmap to bitmap transform.
	 * 
	 * @param source ByteBitmap 
	 * 
	 * @return ByteBitmap Transformed bitmap.
	 */
	ByteBitmap transform(ByteBitmap source);

}

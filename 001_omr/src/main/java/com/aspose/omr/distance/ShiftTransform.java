package com.aspose.omr.distance;

import com.aspose.omr.binarize2.Thresholder;
import com.aspose.omr.bitmap4.ByteBitmap;

class ShiftTransform implements Transform
{
	/**
	 * Threshold level.
	 */
	protected byte shift = (byte)-1;
	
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
		// Thresholds the source at the level given to the constructor.
		return Thresholder.thresholdAtOrBelow(source, shift);
	}
	/**
	 * Constructor
	 * 
	 * @param shift Threshold level.
	 */
	public ShiftTransform(byte shift)
	{
		// This is the only constructor, so the -1 field default is always replaced before
		// transform runs.
		this.shift = shift;
	}

}

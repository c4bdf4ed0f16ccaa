/*
 * Specializes ShortSampleDecoder by routing each 16-bit sample through ColorMath.unpack16C;
 * reading and placing the samples stays with the base class.
 */
package com.aspose.omr.raster2;

import com.aspose.omr.drawing.ColorMath;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.bitmap3.LockInfo;

/**
 * Handles decoding operations for 16-bit samples
 * 
 * 
 */
@Deprecated
public class ShortSampleDecoderC extends ShortSampleDecoder
{
	public ShortSampleDecoderC(Bitmap bitmap, LockInfo lockInfo, LockedBitmap lockedBitmap)
	{
		super(bitmap, lockInfo, lockedBitmap);
	}

	@Override
	protected int convertSample(int sample)
	{
		return ColorMath.unpack16C(sample);
	}
}

/*
 * Specializes ShortSampleDecoder for 16-bit grayscale samples, but convertSample always throws
 * UnsupportedOperationException, so any base-class path that converts a sample fails.
 */
package com.aspose.omr.raster2;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.bitmap3.LockInfo;

/**
 * Handles decoding operations for 16BPP-Grayscale per sample
 * 
 * 
 */
@Deprecated
public class ShortSampleDecoderD extends ShortSampleDecoder
{
	protected ShortSampleDecoderD(Bitmap bitmap, LockInfo lockInfo, LockedBitmap lockedBitmap)
	{
		super(bitmap, lockInfo, lockedBitmap);
	}

	@Override
	protected int convertSample(int sample)
	{
		throw new UnsupportedOperationException("Operation converting Grayscale to RGB is not supported");
	}
}

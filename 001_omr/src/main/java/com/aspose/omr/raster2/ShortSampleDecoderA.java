/*
 * Plugs ColorMath.unpack16A into ShortSampleDecoder's per-pixel hook, so only writeToImage output
 * depends on this class. The inherited writeToRaster still stores the raw 16-bit samples.
 */
package com.aspose.omr.raster2;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.drawing.ColorMath;
import com.aspose.omr.metafile.LockedBitmap;

/**
 * Converts each 16-bit sample with ColorMath.unpack16A.
 */
@Deprecated
public class ShortSampleDecoderA extends ShortSampleDecoder
{

	public ShortSampleDecoderA(Bitmap bitmap, LockInfo lockInfo, LockedBitmap kit)
    {
		super(bitmap, lockInfo, kit);
    }

	@Override
	protected int convertSample(int value)
	{
		return ColorMath.unpack16A(value);
	}

}

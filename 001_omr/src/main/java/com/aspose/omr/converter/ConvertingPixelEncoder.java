/*
 * Replaces each value that AbstractWordReader reads with the result of ColorMath.unpack16A; the
 * constructor only forwards the bitmap, the lock info and the locked bitmap to the base class.
 */
package com.aspose.omr.converter;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;
import com.aspose.omr.drawing.ColorMath;
import com.aspose.omr.metafile.LockedBitmap;

/**
 * Maps every value through {@link ColorMath#unpack16A(int)}.
 */
public class ConvertingPixelEncoder
	extends AbstractWordReader
{
	public ConvertingPixelEncoder(Bitmap bitmap, LockInfo lockInfo, LockedBitmap lockedBitmap)
	{
		super(bitmap, lockInfo, lockedBitmap);
	}

	@Override
	protected int mapValue(int value)
	{
		return ColorMath.unpack16A(value);
	}
}

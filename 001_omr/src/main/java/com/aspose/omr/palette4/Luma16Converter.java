/*
 * Supplies the per-pixel conversion for Pixel16Converter's ARGB path by delegating to
 * ColorMath.toLuma16, and the constructor is protected.
 */
package com.aspose.omr.palette4;

import com.aspose.omr.drawing.ColorMath;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;

@Deprecated
public class Luma16Converter extends Pixel16Converter {

	protected Luma16Converter(Bitmap lockToEdit, LockInfo locked) {
		super(lockToEdit, locked);
	}

	@Override
	protected int convert16(int argbSource) {
		return ColorMath.toLuma16(argbSource);
	}
}

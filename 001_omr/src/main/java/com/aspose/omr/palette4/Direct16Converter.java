/*
 * Supplies the per-pixel conversion for Pixel16Converter's ARGB path by delegating to
 * ColorMath.toDirect16, and inherits the direct copy unchanged.
 */
package com.aspose.omr.palette4;

import com.aspose.omr.drawing.ColorMath;
import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap3.LockInfo;

@Deprecated
public class Direct16Converter extends Pixel16Converter {
	public Direct16Converter(Bitmap lockToEdit, LockInfo locked) {
		super(lockToEdit, locked);
	}

	@Override
	protected int convert16(int argbSource) {
		return ColorMath.toDirect16(argbSource);
	}
}

/*
 * Maps each ARGB pixel to a 16-bit value from ColorTables.grayTable, indexed by the rounded
 * average of red, green and blue.
 */
package com.aspose.omr.palette4;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.imaging.ColorTables;
import com.aspose.omr.bitmap3.LockInfo;

@Deprecated
public class GrayTable16Converter extends Pixel16Converter {
	public GrayTable16Converter(Bitmap lockToEdit, LockInfo locked) {
		super(lockToEdit, locked);
	}

	@Override
	protected int convert16(int argbSource) {
		int alpha = (argbSource >> 24) & 0xFF;
		// Rounding keeps the index within 0 to 255. For example, 10, 11 and 11 average to 10.67,
		// which indexes entry 11.
		int gray = Math.round((((argbSource >> 16) & 0xFF) +
				((argbSource >> 8) & 0xFF) +
				(argbSource & 0xFF)) / 3.0f);

		return ColorTables.grayTable[gray];
	}
}

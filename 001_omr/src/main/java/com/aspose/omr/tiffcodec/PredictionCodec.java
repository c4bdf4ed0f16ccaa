package com.aspose.omr.tiffcodec;

import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.file.ByteBuffer2;
import com.aspose.omr.imaging4.LoadOptions;

/**
 * Converts decoded pixels in place with the ICC profile of the image.
 */
public interface PredictionCodec {
	/**
	 * Converts the pixels of the area.
	 * 
	 * @param pixels
	 *            buffer of pixels.
	 * @param area
	 *            location of the pixels in the full image.
	 * @param iccProfile
	 *            ICC profile data of the image.
	 * @param loadOptions
	 *            Decoder context.
	 */
	void decode(int[] pixels, IntRectangle area, ByteBuffer2 iccProfile, LoadOptions loadOptions);
}

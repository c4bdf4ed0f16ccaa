package com.aspose.omr.decode;

import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.bitmap.IntRectangle;
import com.aspose.omr.filter3.ImageSink;
import com.aspose.omr.imaging4.LoadOptions;
import com.aspose.omr.tiffcodec.PredictionCodec;
import com.aspose.omr.pixel4.CmykPredictionCodec;
import com.aspose.omr.tiff8.TiffOptions;

/**
 * Consumer of decoded parts of the image.
 */
public abstract class ImageDecoder implements ImageSink {
	/**
	 * Consumes part of the image.
	 * 
	 * @param area
	 *            position of the pixels in the full image.
	 */
	@Override
	public abstract void consume(IntRectangle area);

	/**
	 * Converts the pixels with the ICC profile of the image, if there is one.
	 * 
	 * @param options
	 *            Decoder context.
	 * @param pixels
	 *            buffer of pixels.
	 * @param area
	 *            location of the pixels in the full image.
	 * @param loadOptions
	 *            Decoder context.
	 */
	public final void decodeInts(TiffOptions options, int[] pixels, IntRectangle area, LoadOptions loadOptions) {
		// Without options or ICC profile data the pixels are left as they are.
		if (options != null && options.getIccProfileData() != null) {
			PredictionCodec codec = null;

			// 5: separated (CMYK) photometric interpretation
			if (options.getPhotometric() == 5 && options.getInkNames() == null) {
				codec = new CmykPredictionCodec();
			} else if (options.getPhotometric() == 2) {
			}

			// Only a separated image without ink names gets a codec, so every other photometric
			// value leaves the pixels unchanged.
			if (codec != null) {
				codec.decode(pixels, area.copy(), options.getIccProfileData(), loadOptions);
			}
		}
	}

	/**
	 * Not supported.
	 * 
	 * @param options
	 *            Decoder context.
	 * @param pixels
	 *            buffer of pixels.
	 * @param area
	 *            location of the pixels in the full image.
	 * @param loadOptions
	 *            Decoder context.
	 * @throws NotSupportedException
	 *             always.
	 */
	public final void decodeLongs(TiffOptions options, long[] pixels, IntRectangle area, LoadOptions loadOptions) {
		// Throws for any arguments, including null ones.
		throw new NotSupportedException();
	}
}

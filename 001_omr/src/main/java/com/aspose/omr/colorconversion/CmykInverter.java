/*
 * Converts RGB pixels to four bytes each, through an ICC transform followed by a luma and chroma
 * mix, and declares the YCCK pixel format to the base encoder. The constructor always builds the
 * transform. It falls back to the built-in sRGB or CMYK profile when a supplied profile has an
 * invalid tag. For each pixel, C, M and Y are first turned into 255 minus their ink amount and
 * then mixed with luma and chroma weights. Each of the four results, including K, is then stored
 * as 255 minus its clamped value.
 */
package com.aspose.omr.colorconversion;

import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.ColorProfiles;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.jpeg6.BaseJpegEncoder;
import com.aspose.omr.exceptions.InvalidLengthException;
import com.aspose.omr.errors.InvalidTagException;
import com.aspose.omr.icc.ColorTransform;

/**
 * 
 * Converter from RGB to YCCK [RGB to CMYK through an ICC transform, with
 * inverted channels]
 * 
 */
public class CmykInverter extends BaseJpegEncoder {
	/**
	 * Color space transformation.
	 */
	private final ColorTransform transform;

	private static final int SCALE_BITS = 16;

	private static final int CR_BLUE_OFFSET = 1280;

	private static final int CB_GREEN_OFFSET = 1792;

	private static final int Y_BLUE_OFFSET = 512;

	private static final int CHROMA_BIAS = 0x800000;

	private static final int CR_GREEN_OFFSET = 1024;

	private static final int CB_RED_OFFSET = 1536;

	private static final int Y_GREEN_OFFSET = 256;

	private static final int ROUNDING_HALF = (1 << (SCALE_BITS - 1));

	private static final int CR_RED_OFFSET = 768;

	private static final int CR_BLUE_OFFSET_ALT = 1280;

	private static final int Y_RED_OFFSET = 0;

	private static final int CB_BLUE_OFFSET = 2048;

	public CmykInverter(ByteTransform target, ByteStream emfStream,
			ByteStream srgbProfile) {
		super.delegate = target;
		super.parameters = PixelFormat.getYcck();

		// The transform is built without checking the streams for null, so what a null stream does
		// is left to addProfile.
		transform = new ColorTransform();
		// transform from the given RGB profile to the given CMYK profile
		try {
			// The input profile falls back to built-in sRGB when its tags are invalid.
			transform.addProfile(emfStream);
		} catch (InvalidTagException ex) {
			// color space profile is invalid, use default RGB
			transform.addProfile(ColorProfiles.getSrgbProfile()
					.getTarget());
		}

		try {
			// The output profile falls back to the built-in CMYK profile when its tags are
			// invalid.
			transform.addProfile(srgbProfile);
		} catch (InvalidTagException ex) {
			// color space profile is invalid, use default CMYK
			transform.addProfile(ColorProfiles.getCmykProfile()
					.getTarget());
		}
	}

	@Override
	protected void writeBlock(byte[] sourceBuffer, byte[] targetBuffer) {
		int j = 0;
		// InvalidLengthException is thrown only when the source length is not a multiple of three
		// and the target length is also not a multiple of four.
		if (sourceBuffer.length % 3 == 0 || targetBuffer.length % 4 == 0) {
			double[] rgb = new double[3];
			double[] cmyk = new double[4];
			for (int i = 0; i < sourceBuffer.length; i += 3) {
				rgb[0] = (sourceBuffer[i] & 0xFF) / 255.0;
				rgb[1] = (sourceBuffer[i + 1] & 0xFF) / 255.0;
				rgb[2] = (sourceBuffer[i + 2] & 0xFF) / 255.0;
				transform.transform(rgb, cmyk);
				// The transform output is treated as 0..1 per channel and scaled here to 0..255.
				double c = cmyk[0] * 255;
				double m = cmyk[1] * 255;
				double y = cmyk[2] * 255;
				double k = cmyk[3] * 255;

				// Only C, M and Y are flipped to 255 minus ink before the mix. K stays as an ink
				// amount until it is written.
				c = 255 - clamp(c, 0, 255);
				m = 255 - clamp(m, 0, 255);
				y = 255 - clamp(y, 0, 255);

				// For example, c = m = y = 255 (no ink) gives yy = 255, cb = 128 and cr = 128.
				// These are stored as 0, 127 and 127 before byte conversion.
				double yy = c * 0.299 + m * 0.587 + y * 0.114;
				double cb = 128 - c * (0.16874) - m * (0.33126) + y * (0.5);
				double cr = 128 + c * (0.5) - m * (0.41869) - y * (0.08131);

				targetBuffer[j + 0] = TypeUtil.toByte(Double.valueOf(255 - clamp(yy, 0, 255)), 14);
				targetBuffer[j + 1] = TypeUtil.toByte(Double.valueOf(255 - clamp(cb, 0, 255)), 14);
				targetBuffer[j + 2] = TypeUtil.toByte(Double.valueOf(255 - clamp(cr, 0, 255)), 14);
				// K is stored as 255 minus its clamped value, so full black ink becomes 0.
				targetBuffer[j + 3] = TypeUtil.toByte(Double.valueOf(255 - clamp(k, 0, 255)), 14);

				// Each pixel takes four target bytes, written at offsets j to j + 3.
				j += 4;
			}
		} else {
			throw new InvalidLengthException();
		}
	}

	@Override
	protected byte[] toBytes(int[] sourceBuffer) {
		int j = 0;
		byte[] targetBuffer = new byte[sourceBuffer.length * 4];
		double[] cmyk = new double[4];
		for (int i = 0; i < sourceBuffer.length; i++) {
			int pixel = sourceBuffer[i];
			// A new rgb array is allocated for each pixel here, while cmyk is shared across the
			// loop.
			double[] rgb = { ((byte) ((pixel >> 16) & 0xFF) & 0xFF) / 255.0,
					((byte) ((pixel >> 8) & 0xFF) & 0xFF) / 255.0,
					((byte) (pixel & 0xFF) & 0xFF) / 255.0 };
			transform.transform(rgb, cmyk);
			double c = cmyk[0] * 255;
			double m = cmyk[1] * 255;
			double y = cmyk[2] * 255;
			double k = cmyk[3] * 255;

			c = 255 - clamp(c, 0, 255);
			m = 255 - clamp(m, 0, 255);
			y = 255 - clamp(y, 0, 255);

			double yy = c * 0.299 + m * 0.587 + y * 0.114;
			double cb = 128 - c * (0.16874) - m * (0.33126) + y * (0.5);
			double cr = 128 + c * (0.5) - m * (0.41869) - y * (0.08131);

			targetBuffer[j + 0] = TypeUtil.toByte(Double.valueOf(255 - clamp(yy, 0, 255)), 14);
			targetBuffer[j + 1] = TypeUtil.toByte(Double.valueOf(255 - clamp(cb, 0, 255)), 14);
			targetBuffer[j + 2] = TypeUtil.toByte(Double.valueOf(255 - clamp(cr, 0, 255)), 14);
			targetBuffer[j + 3] = TypeUtil.toByte(Double.valueOf(255 - clamp(k, 0, 255)), 14);

			j += 4;
		}
		return targetBuffer;
	}

	/**
	 * Limits a value to [min, max], and NaN passes through unchanged.
	 */
	private static double clamp(double original, double min, double max) {
		return original < min ? min : (original > max ? max : original);
	}
}

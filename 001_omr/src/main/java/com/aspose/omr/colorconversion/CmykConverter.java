/*
 * Encodes RGB pixels as four CMYK bytes per pixel for the JPEG encoder base class, and declares
 * the CMYK pixel format to that base. Both the block path and the int-pixel path choose on each
 * call between an ICC transform and a closed-form RGB-to-CMYK formula. The block path takes packed
 * three-byte RGB, and the int-pixel path takes 0xRRGGBB words. The ICC transform is built once in
 * the constructor, and only when both profile streams are non-null. Every output channel is stored
 * inverted, as 255 times one minus the ink amount, clamped to 0..255.
 */
package com.aspose.omr.colorconversion;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.file.ByteStream;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.imaging4.ColorProfiles;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.jpeg6.BaseJpegEncoder;
import com.aspose.omr.exceptions.InvalidLengthException;
import com.aspose.omr.errors.InvalidTagException;
import com.aspose.omr.icc.ColorTransform;
import com.aspose.omr.flags.TypeUtil;

public class CmykConverter extends BaseJpegEncoder {
	/**
	 * Color space transformation.
	 */
	private ColorTransform colorTransform;

	public CmykConverter(ByteTransform target, ByteStream emfStream,
			ByteStream srgbProfile) {
		super.delegate = target;
		// The pixel format tells the base encoder to expect the four-byte-per-pixel layout that
		// every converter below writes.
		super.parameters = PixelFormat.getCmyk();

		// If either stream is null, no transform is built and colorTransform stays null, so both
		// conversion methods use the formula path instead.
		if (emfStream == null || srgbProfile == null) {
			// without both profiles the colors are converted by formula
		} else {
			// transform from the given RGB profile to the given CMYK profile
			colorTransform = new ColorTransform();
			try {
				// The first profile added is the RGB input side. An InvalidTagException swaps in
				// the built-in sRGB profile so the transform still gets an input profile. Other
				// exceptions leave the constructor.
				colorTransform.addProfile(emfStream);
			} catch (InvalidTagException ex) {
				// color space profile is invalid, use default RGB
				colorTransform.addProfile(ColorProfiles.getSrgbProfile()
						.getTarget());
			}

			try {
				// The second profile is the CMYK output side. On an InvalidTagException the
				// built-in CMYK profile takes its place.
				colorTransform.addProfile(srgbProfile);
			} catch (InvalidTagException ex) {
				// color space profile is invalid, use default CMYK
				colorTransform.addProfile(ColorProfiles.getCmykProfile()
						.getTarget());
			}
		}
	}

	@Override
	protected void writeBlock(byte[] sourceBuffer, byte[] targetBuffer) {
		if (colorTransform != null) {
			// do transformation
			convertWithTransform(sourceBuffer, targetBuffer, colorTransform);
		} else {
			// convert by the plain RGB to CMYK formula
			convertWithoutTransform(sourceBuffer, targetBuffer);
		}
	}

	@Override
	protected byte[] toBytes(int[] sourceBuffer) {
		byte[] bytes;
		if (colorTransform != null) {
			// do transformation
			bytes = convertWithTransform(sourceBuffer, colorTransform);
		} else {
			// convert by the plain RGB to CMYK formula
			bytes = convertWithoutTransform(sourceBuffer);
		}
		return bytes;
	}

	/**
	 * Converts packed RGB triplets to CMYK quadruplets through the profile transform, so
	 * targetBuffer must hold four bytes for every three source bytes. InvalidLengthException is
	 * thrown only when the source length is not a multiple of three and the target length is also
	 * not a multiple of four.
	 */
	private void convertWithTransform(byte[] sourceBuffer, byte[] targetBuffer,
			ColorTransform colorTransform) {
		int j = 0;
		if (sourceBuffer.length % 3 == 0 || targetBuffer.length % 4 == 0) {
			// These scratch arrays are reused for every pixel, and transform fills cmyk in place
			// each time.
			double[] rgb = new double[3];
			double[] cmyk = new double[4];
			for (int i = 0; i < sourceBuffer.length; i += 3) {
				// Masking turns the signed byte into 0..255, and dividing by 255 gives the 0..1
				// range the transform is fed.
				rgb[0] = (sourceBuffer[i] & 0xFF) / 255.0;
				rgb[1] = (sourceBuffer[i + 1] & 0xFF) / 255.0;
				rgb[2] = (sourceBuffer[i + 2] & 0xFF) / 255.0;
				colorTransform.transform(rgb, cmyk);
				double c = cmyk[0];
				double m = cmyk[1];
				double y = cmyk[2];
				double k = cmyk[3];

				// For example, c = 0.2 gives 255 * 0.8 = 204. The clamp stops results outside
				// 0..255 from wrapping when they are narrowed to a byte.
				targetBuffer[j++] = TypeUtil.toByte(Double.valueOf(clamp(255 * (1 - c), 0, 255)), 14);
				targetBuffer[j++] = TypeUtil.toByte(Double.valueOf(clamp(255 * (1 - m), 0, 255)), 14);
				targetBuffer[j++] = TypeUtil.toByte(Double.valueOf(clamp(255 * (1 - y), 0, 255)), 14);
				targetBuffer[j++] = TypeUtil.toByte(Double.valueOf(clamp(255 * (1 - k), 0, 255)), 14);
			}
		} else {
			throw new InvalidLengthException();
		}
	}

	/**
	 * Works like the byte path, but reads each int as 0xRRGGBB, ignores bits above 24, and
	 * allocates four output bytes per int.
	 */
	private byte[] convertWithTransform(int[] sourceBuffer,
			ColorTransform colorTransform) {
		byte[] targetBuffer = new byte[sourceBuffer.length * 4];
		int j = 0;
		double[] rgb = new double[3];
		double[] cmyk = new double[4];
		for (int i = 0; i < sourceBuffer.length; i++) {
			int pixel = sourceBuffer[i];
			// The byte cast followed by & 0xFF leaves the 0..255 channel value unchanged.
			rgb[0] = ((byte) ((pixel >> 16) & 0xFF) & 0xFF) / 255.0;
			rgb[1] = ((byte) ((pixel >> 8) & 0xFF) & 0xFF) / 255.0;
			rgb[2] = ((byte) (pixel & 0xFF) & 0xFF) / 255.0;
			colorTransform.transform(rgb, cmyk);
			double c = cmyk[0];
			double m = cmyk[1];
			double y = cmyk[2];
			double k = cmyk[3];

			targetBuffer[j++] = TypeUtil.toByte(Double.valueOf(clamp(255 * (1 - c), 0, 255)), 14);
			targetBuffer[j++] = TypeUtil.toByte(Double.valueOf(clamp(255 * (1 - m), 0, 255)), 14);
			targetBuffer[j++] = TypeUtil.toByte(Double.valueOf(clamp(255 * (1 - y), 0, 255)), 14);
			targetBuffer[j++] = TypeUtil.toByte(Double.valueOf(clamp(255 * (1 - k), 0, 255)), 14);
		}
		return targetBuffer;
	}

	/**
	 * Formula path: K is 1 minus the brightest channel, and C, M and Y are each channel's
	 * shortfall from 1 - K, divided by 1 - K.
	 */
	private void convertWithoutTransform(byte[] sourceBuffer,
			byte[] targetBuffer) {
		int j = 0;
		for (int i = 0; i < sourceBuffer.length; i += 3) {
			double r = (sourceBuffer[i] & 0xFF) / 255.0;
			double g = (sourceBuffer[i + 1] & 0xFF) / 255.0;
			double b = (sourceBuffer[i + 2] & 0xFF) / 255.0;

			// For example, r = 1, g = 0.5, b = 0 gives k = 0, c = 0, m = 0.5 and y = 1. These are
			// written as 255, 127.5, 0 and 255 before byte conversion.
			double k = 1 - MathHelper.max(b, MathHelper.max(r, g));
			double c = 0;
			double m = 0;
			double y = 0;

			// Near-black pixels, where k is within 0.001 of 1, get zero C, M and Y, which avoids
			// dividing by a 1 - k at or near zero.
			if (MathHelper.abs(k - 1) < 0.001) {
				c = 0;
				m = 0;
				y = 0;
			} else {
				c = (1 - r - k) / (1 - k);
				m = (1 - g - k) / (1 - k);
				y = (1 - b - k) / (1 - k);
			}

			targetBuffer[j++] = TypeUtil.toByte(Double.valueOf(clamp(255 * (1 - c), 0, 255)), 14);
			targetBuffer[j++] = TypeUtil.toByte(Double.valueOf(clamp(255 * (1 - m), 0, 255)), 14);
			targetBuffer[j++] = TypeUtil.toByte(Double.valueOf(clamp(255 * (1 - y), 0, 255)), 14);
			targetBuffer[j++] = TypeUtil.toByte(Double.valueOf(clamp(255 * (1 - k), 0, 255)), 14);
		}
	}

	/**
	 * Int-pixel version of the formula path, writing four bytes for each 0xRRGGBB input.
	 */
	private byte[] convertWithoutTransform(int[] sourceBuffer) {
		int j = 0;
		byte[] targetBuffer = new byte[sourceBuffer.length * 4];
		for (int i = 0; i < sourceBuffer.length; i++) {
			int pixel = sourceBuffer[i];
			double r = ((byte) ((pixel >> 16) & 0xFF) & 0xFF) / 255.0;
			double g = ((byte) ((pixel >> 8) & 0xFF) & 0xFF) / 255.0;
			double b = ((byte) (pixel & 0xFF) & 0xFF) / 255.0;

			double k = 1 - MathHelper.max(b, MathHelper.max(r, g));
			double c = 0;
			double m = 0;
			double y = 0;

			if (MathHelper.abs(k - 1) < 0.001) {
				c = 0;
				m = 0;
				y = 0;
			} else {
				c = (1 - r - k) / (1 - k);
				m = (1 - g - k) / (1 - k);
				y = (1 - b - k) / (1 - k);
			}

			targetBuffer[j++] = TypeUtil.toByte(Double.valueOf(clamp(255 * (1 - c), 0, 255)), 14);
			targetBuffer[j++] = TypeUtil.toByte(Double.valueOf(clamp(255 * (1 - m), 0, 255)), 14);
			targetBuffer[j++] = TypeUtil.toByte(Double.valueOf(clamp(255 * (1 - y), 0, 255)), 14);
			targetBuffer[j++] = TypeUtil.toByte(Double.valueOf(clamp(255 * (1 - k), 0, 255)), 14);
		}
		return targetBuffer;
	}

	/**
	 * Limits a value to [min, max]. NaN passes through unchanged, because both comparisons are
	 * false for it.
	 */
	private static double clamp(double original, double min, double max) {
		return original < min ? min : (original > max ? max : original);
	}
}

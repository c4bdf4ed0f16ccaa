/*
 * Converts RGB pixels to three-byte YCbCr using a precomputed fixed-point table, and declares
 * YCbCr as the pixel format. The table has nine 256-entry slices, one for each output and input
 * channel pair. Each entry is the input value times a weight scaled by 65536. The chroma midpoint
 * 128 is folded into the blue slices of Cb and Cr. Each output is the sum of three lookups shifted
 * right by 16 and clamped to 0..255. The table is filled once when the class initializes, and both
 * conversion paths only read it.
 */
package com.aspose.omr.colorconversion;

import com.aspose.omr.errors.ImagingException;
import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.jpeg6.BaseJpegEncoder;

/**
 * Converter from RGB [ Red, Green, Blue] to YCbCr [Y, Cb, Cr]
 * 
 */
public class RgbToYccConverter extends BaseJpegEncoder {

	public static final double RED_WEIGHT = 0.299;

	public static final double GREEN_WEIGHT = 0.587;

	public static final double BLUE_WEIGHT = 0.114;

	/**
	 * Channels are 8 bits wide, so each slice has CHANNEL_RANGE = 256 entries.
	 */
	private static final int SCALE_BITS = 8;

	private static final int CHANNEL_RANGE = 1 << SCALE_BITS;

	/**
	 * There are 16 fractional bits, so a weight of 1.0 is stored as 65536.
	 */
	protected static final int TABLE_SHIFT = 16;

	protected static final int Y_RED_OFFSET = 0;

	/**
	 * The slices sit back to back: Y at 0, 256 and 512, Cr at 768, 1024 and 1280, and Cb at 1536,
	 * 1792 and 2048, giving TABLE_SIZE = 2304.
	 */
	protected static final int Y_GREEN_OFFSET = Y_RED_OFFSET + CHANNEL_RANGE;

	protected static final int Y_BLUE_OFFSET = Y_GREEN_OFFSET + CHANNEL_RANGE;

	protected static final int CR_RED_OFFSET = Y_BLUE_OFFSET + CHANNEL_RANGE;

	protected static final int CR_GREEN_OFFSET = CR_RED_OFFSET + CHANNEL_RANGE;

	protected static final int CR_BLUE_OFFSET = CR_GREEN_OFFSET
			+ CHANNEL_RANGE;

	protected static final int CB_RED_OFFSET = CR_BLUE_OFFSET + CHANNEL_RANGE;

	protected static final int CB_GREEN_OFFSET = CB_RED_OFFSET + CHANNEL_RANGE;

	protected static final int CB_BLUE_OFFSET = CB_GREEN_OFFSET + CHANNEL_RANGE;

	private static final int TABLE_SIZE = CB_BLUE_OFFSET + CHANNEL_RANGE;

	/**
	 * 128 is the chroma midpoint. Multiplied by FIXED_POINT_ONE, it becomes 128 in table units
	 * before the final shift.
	 */
	private static final int CHROMA_CENTER = 1 << (SCALE_BITS - 1);

	private static final int FIXED_POINT_ONE = 1 << TABLE_SHIFT;

	protected static final double redCoefficient = RED_WEIGHT;

	protected static final double greenCoefficient = GREEN_WEIGHT;

	protected static final double blueCoefficient = BLUE_WEIGHT;

	/**
	 * Filled once during class initialization and shared by every instance and both conversion
	 * methods.
	 */
	protected static final int[] lookupTable = buildLookupTable();

	public RgbToYccConverter(ByteTransform target) {
		super.delegate = target;
		super.parameters = PixelFormat.getYCbCr();
	}

	private static int[] buildLookupTable() {
		double redCoefficient = RED_WEIGHT;
		double greenCoefficient = GREEN_WEIGHT;
		double blueCoefficient = BLUE_WEIGHT;

		// Chroma weights kept at full precision, with signs applied when the slices are filled.
		// The red and green Cb weights add up to cbBlue, and the green and blue Cr weights add up
		// to crRed, so a gray pixel gets chroma near zero before the 128 offset.
		double cbRed = 0.16873589164785552;
		double cbGreen = 0.3312641083521444;
		double cbBlue = 0.5;

		double crRed = 0.5;
		double crGreen = 0.41868758915834514;
		double crBlue = 0.08131241084165478;

		int[] lookupTable = new int[TABLE_SIZE];

		// Slice entry v holds v times the scaled weight, so a pixel needs only three additions per
		// output and no multiplication.
		for (int i = 0; i < CHANNEL_RANGE; i++) {
			int value = i;
			// R => Y
			lookupTable[Y_RED_OFFSET + value] = toFixedPoint(redCoefficient)
					* value;
			// G => Y
			lookupTable[Y_GREEN_OFFSET + value] = toFixedPoint(greenCoefficient)
					* value;
			// B => Y
			lookupTable[Y_BLUE_OFFSET + value] = toFixedPoint(blueCoefficient)
					* value;

			// B => Cb
			lookupTable[CB_BLUE_OFFSET + value] = toFixedPoint(cbBlue) * value
					+ FIXED_POINT_ONE * CHROMA_CENTER;
			// G => Cb
			lookupTable[CB_GREEN_OFFSET + value] = -toFixedPoint(cbGreen)
					* value;
			// R => Cb
			lookupTable[CB_RED_OFFSET + value] = -toFixedPoint(cbRed) * value;

			// B => Cr
			lookupTable[CR_BLUE_OFFSET + value] = -toFixedPoint(crBlue) * value
					+ FIXED_POINT_ONE * CHROMA_CENTER;
			// G => Cr
			lookupTable[CR_GREEN_OFFSET + value] = -toFixedPoint(crGreen)
					* value;
			// R => Cr
			lookupTable[CR_RED_OFFSET + value] = toFixedPoint(crRed) * value;
		}
		return lookupTable;
	}

	/**
	 * Scales a weight by 65536 and adds 0.5 before TypeUtil.roundToInt, so 0.5 reaches it as
	 * 32768.5.
	 */
	private static int toFixedPoint(double x) {
		double coeff = 1 << TABLE_SHIFT;
		return TypeUtil.roundToInt(x * coeff + 0.5, 14);
	}

	/**
	 * Converts [R, G, B] data buffer to [Y, Cb, Cr] data buffer
	 */
	@Override
	protected void writeBlock(byte[] sourceBuffer, byte[] targetBuffer) {
		final int minValue = 0;
		final int maxValue = 255;

		// Output is three bytes per pixel, like the input, so equal lengths are required. The loop
		// also expects the length to be a multiple of three.
		if (sourceBuffer.length != targetBuffer.length) {
			throw new ImagingException("Cannot convert colors.");
		}

		for (int i = 0; i < sourceBuffer.length; i += 3) {
			int red = sourceBuffer[i] & 0xFF;
			int green = sourceBuffer[i + 1] & 0xFF;
			int blue = sourceBuffer[i + 2] & 0xFF;

			// The >> is an arithmetic shift, so a negative chroma sum stays negative and is
			// clamped to 0 below.
			int y = (lookupTable[Y_RED_OFFSET + red]
					+ lookupTable[Y_GREEN_OFFSET + green] + lookupTable[Y_BLUE_OFFSET
					+ blue]) >> TABLE_SHIFT;
			int cb = (lookupTable[CB_RED_OFFSET + red]
					+ lookupTable[CB_GREEN_OFFSET + green] + lookupTable[CB_BLUE_OFFSET
					+ blue]) >> TABLE_SHIFT;
			int cr = (lookupTable[CR_RED_OFFSET + red]
					+ lookupTable[CR_GREEN_OFFSET + green] + lookupTable[CR_BLUE_OFFSET
					+ blue]) >> TABLE_SHIFT;

			// For example, gray 100,100,100 gives Y near 100 and Cb and Cr near 128. The clamps
			// catch sums that rounding pushes just past 0 or 255.
			if (y < minValue) {
				y = minValue;
			} else if (y > maxValue) {
				y = maxValue;
			}

			if (cb < minValue) {
				cb = minValue;
			} else if (cb > maxValue) {
				cb = maxValue;
			}

			if (cr < minValue) {
				cr = minValue;
			} else if (cr > maxValue) {
				cr = maxValue;
			}

			targetBuffer[i] = (byte) y;
			targetBuffer[i + 1] = (byte) cb;
			targetBuffer[i + 2] = (byte) cr;
		}
	}

	@Override
	protected byte[] toBytes(int[] sourceBuffer) {
		final int minValue = 0;
		final int maxValue = 255;
		byte[] targetBuffer = new byte[sourceBuffer.length * 3];
		int j = 0;
		int pixel;
		int red;
		int green;
		int blue;
		int y;
		int cb;
		int cr;
		// Keeps a local reference to the shared static table for the loop.
		final int[] lookup = lookupTable;

		for (int i = 0; i < sourceBuffer.length; i++) {
			pixel = sourceBuffer[i];
			// Bits 16 to 23, 8 to 15 and 0 to 7 hold red, green and blue. The byte cast and mask
			// keep each one in 0..255.
			red = (byte) ((pixel >> 16) & 0xFF) & 0xFF;
			green = (byte) ((pixel >> 8) & 0xFF) & 0xFF;
			blue = (byte) (pixel & 0xFF) & 0xFF;
			y = (lookup[red + Y_RED_OFFSET] + lookup[green + Y_GREEN_OFFSET] + lookup[blue
					+ Y_BLUE_OFFSET]) >> TABLE_SHIFT;

			cb = (lookup[red + CB_RED_OFFSET] + lookup[green + CB_GREEN_OFFSET] + lookup[blue
					+ CB_BLUE_OFFSET]) >> TABLE_SHIFT;
			cr = (lookup[red + CR_RED_OFFSET] + lookup[green + CR_GREEN_OFFSET] + lookup[blue
					+ CR_BLUE_OFFSET]) >> TABLE_SHIFT;

			if (y < minValue) {
				y = minValue;
			} else if (y > maxValue) {
				y = maxValue;
			}

			if (cb < minValue) {
				cb = minValue;
			} else if (cb > maxValue) {
				cb = maxValue;
			}

			if (cr < minValue) {
				cr = minValue;
			} else if (cr > maxValue) {
				cr = maxValue;
			}

			targetBuffer[j++] = (byte) y;
			targetBuffer[j++] = (byte) cb;
			targetBuffer[j++] = (byte) cr;
		}
		return targetBuffer;
	}
}

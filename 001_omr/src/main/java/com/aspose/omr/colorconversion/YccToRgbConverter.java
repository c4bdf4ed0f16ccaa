/*
 * Reduces RGB pixels to one grayscale luma byte each, and declares grayscale as the pixel format.
 * Luma is 0.299 R + 0.587 G + 0.114 B. It is computed by adding three entries of a fixed-point
 * table scaled by 65536 and shifting right by 16, with half a unit stored in the blue slice so the
 * shift rounds to nearest. The table also holds chroma slices built the same way, but both
 * conversions read only the three luma slices.
 */
package com.aspose.omr.colorconversion;

import com.aspose.omr.filter3.ByteTransform;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.imaging4.PixelFormat;
import com.aspose.omr.jpeg6.BaseJpegEncoder;

/**
 * Converter from RGB [Red, Green, Blue] to grayscale luma [Y]
 * 
 */
public class YccToRgbConverter extends BaseJpegEncoder {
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

	private static final int Y_RED_OFFSET = 0;

	private static final int CB_BLUE_OFFSET = 2048;

	private static final int[] lookupTable = buildLookupTable();

	public YccToRgbConverter(ByteTransform target) {
		super.delegate = target;
		super.parameters = PixelFormat.getGrayscale();
	}

	private static int[] buildLookupTable() {
		// Sized 2048 so it ends at CB_BLUE_OFFSET, holding eight 256-entry slices at offsets 0
		// through 1792.
		int[] lookup = new int[CB_BLUE_OFFSET];
		for (int i = 0; i <= 255; i++) {
			lookup[i + Y_RED_OFFSET] = toFixedPoint(0.299) * i;
			lookup[i + Y_GREEN_OFFSET] = toFixedPoint(0.587) * i;
			// ROUNDING_HALF (32768) appears in this slice only, so every luma sum carries exactly
			// one half unit into the shift.
			lookup[i + Y_BLUE_OFFSET] = toFixedPoint(0.114) * i + ROUNDING_HALF;
			lookup[i + CR_RED_OFFSET] = -toFixedPoint(0.16874) * i;
			lookup[i + CR_GREEN_OFFSET] = -toFixedPoint(0.33126) * i;
			lookup[i + CR_BLUE_OFFSET] = toFixedPoint(0.5) * i
					+ CHROMA_BIAS + ROUNDING_HALF - 1;
			lookup[i + CB_RED_OFFSET] = -toFixedPoint(0.41869) * i;
			lookup[i + CB_GREEN_OFFSET] = -toFixedPoint(0.08131) * i;
		}
		return lookup;
	}

	private static int toFixedPoint(double x) {
		final int fixedPointScale = 1 << SCALE_BITS;
		return TypeUtil.roundToInt(x * fixedPointScale + 0.5, 14);
	}

	@Override
	protected void writeBlock(byte[] sourceBuffer, byte[] targetBuffer) {
		int j = 0;
		final int[] lookup = lookupTable;
		// Reads three source bytes per pixel and writes one target byte, so targetBuffer needs a
		// third of the source length. For example, white 255,255,255 sums to about 255 * 65536 +
		// 32768, which shifts to 255.
		for (int i = 0; i < sourceBuffer.length; i += 3) {
			byte y = sourceBuffer[i];
			byte cb = sourceBuffer[i + 1];
			byte cr = sourceBuffer[i + 2];

			targetBuffer[j++] = (byte) ((lookup[(y & 0xFF) + Y_RED_OFFSET]
					+ lookup[(cb & 0xFF) + Y_GREEN_OFFSET] + lookup[(cr & 0xFF)
					+ Y_BLUE_OFFSET]) >> SCALE_BITS);
		}
	}

	@Override
	protected byte[] toBytes(int[] sourceBuffer) {
		int j = 0;
		// Writes one output byte for each int pixel.
		byte[] targetBuffer = new byte[sourceBuffer.length];
		final int[] lookup = lookupTable;
		for (int i = 0; i < sourceBuffer.length; i++) {
			int pixel = sourceBuffer[i];
			byte r = (byte) ((pixel >> 16) & 0xFF);
			byte g = (byte) ((pixel >> 8) & 0xFF);
			byte b = (byte) (pixel & 0xFF);

			targetBuffer[j++] = (byte) ((lookup[(r & 0xFF) + Y_RED_OFFSET]
					+ lookup[(g & 0xFF) + Y_GREEN_OFFSET] + lookup[(b & 0xFF)
					+ Y_BLUE_OFFSET]) >> SCALE_BITS);
		}
		return targetBuffer;
	}
}

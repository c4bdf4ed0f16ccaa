/*
 * Converts packed RGB pixels to three bytes each, Y, Cb and Cr, using the same fixed-point lookup
 * scheme as the gray converter with the chroma rows added.
 */
package com.aspose.omr.colorconv;

import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.jpeg.ImageWriter2;
import com.aspose.omr.palette.ByteRenderer;

public class RgbToYccConverter extends ImageWriter2 {
	private static final int SHIFT_BITS = 16;
	private static final int CR_R_OFFSET = 5 * 256;
	private static final int CR_B_OFFSET = 7 * 256;
	private static final int Y_B_OFFSET = 2 * 256;
	/**
	 * Equals 128 << 16, which biases chroma so the signed sums stay non-negative and centre on
	 * 128.
	 */
	private static final int CHROMA_OFFSET = 256 * 256 * 128;
	private static final int CB_G_OFFSET = 4 * 256;
	private static final int CR_G_OFFSET = 6 * 256;
	private static final int Y_G_OFFSET = 256;
	private static final int ROUNDING = (1 << (SHIFT_BITS - 1));
	private static final int CB_R_OFFSET = 3 * 256;
	private static final int CB_B_OFFSET = 5 * 256;
	private static final int Y_R_OFFSET = 0;
	private static final int TABLE_SIZE = 8 * 256;

	private final int[] lookupTable;

	public RgbToYccConverter(ByteRenderer sink) {
		this.sink = sink;

		buffer = PixelFormat.yCbCr();

		/* Allocate and fill in the conversion tables. */
		lookupTable = new int[TABLE_SIZE];

		for (int i = 0; i <= 0xff; i++) {
			lookupTable[Y_R_OFFSET + i] = (toFixedPoint(0.299) * i);

			lookupTable[Y_G_OFFSET + i] = (toFixedPoint(0.587) * i);

			lookupTable[Y_B_OFFSET + i] = (toFixedPoint(0.114) * i + ROUNDING);

			lookupTable[CB_R_OFFSET + i] = (-toFixedPoint(0.168740) * i);

			lookupTable[CB_G_OFFSET + i] = (-toFixedPoint(0.331260) * i);

			/* Shared by Cb (blue) and Cr (red): the 0.5 coefficient plus chroma bias and rounding. */
			lookupTable[CB_B_OFFSET + i] = (toFixedPoint(0.5) * i + CHROMA_OFFSET + ROUNDING - 1);

			lookupTable[CR_G_OFFSET + i] = (-toFixedPoint(0.41869) * i);

			lookupTable[CR_B_OFFSET + i] = (-toFixedPoint(0.08131) * i);
		}
	}

	@Override
	protected void packRows(int[] colors, byte[] buffer) {
		// The caller must size buffer at exactly three bytes per color; any other length throws
		// before anything is written.
		if ((colors.length * 3) != buffer.length) {
			throw new IllegalArgumentException("Cannot convert colors.");
		}

		int idx = 0;
		for (int col = 0; col < colors.length; col += 1) {
			int rgb = colors[col];
			byte red = (byte) ((rgb & 0x00ff0000) >> 16), green = (byte) ((rgb & 0x0000ff00) >> 8), blue = (byte) (rgb & 0x000000ff);

			buffer[idx++] = (byte) ((lookupTable[Y_R_OFFSET + (red & 0xff)] //
					+ lookupTable[Y_G_OFFSET + (green & 0xff)] //
					+ lookupTable[Y_B_OFFSET + (blue & 0xff)]) >> SHIFT_BITS);

			// The chroma weights cancel for grays, so white gives Cb = (8388608 + 32767) >> 16 =
			// 128 and packs as 255, 128, 128. Pure red gives a Cb of 85.
			buffer[idx++] = (byte) ((lookupTable[CB_R_OFFSET + (red & 0xff)] //
					+ lookupTable[CB_G_OFFSET + (green & 0xff)] //
					+ lookupTable[CB_B_OFFSET + (blue & 0xff)]) >> SHIFT_BITS);

			buffer[idx++] = (byte) ((lookupTable[CR_R_OFFSET + (red & 0xff)] //
					+ lookupTable[CR_G_OFFSET + (green & 0xff)] //
					+ lookupTable[CR_B_OFFSET + (blue & 0xff)]) >> SHIFT_BITS);
		}
	}

	private static int toFixedPoint(double x) {
		return (int) (x * (1 << SHIFT_BITS) + 0.5);
	}
}

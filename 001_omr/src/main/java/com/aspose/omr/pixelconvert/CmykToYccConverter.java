/*
 * Converts CMYK pixels first to 8-bit RGB and then to 3-byte Y, Cb, Cr pixels, using integer
 * arithmetic with 16 fractional bits. The constructor fills one 2048-entry table with each
 * coefficient's product for every input 0..255, so convertRow only sums three lookups per output
 * byte and shifts right by 16.
 */
package com.aspose.omr.pixelconvert;

import com.aspose.omr.System.MathHelper;
import com.aspose.omr.imaging.PixelFormat;
import com.aspose.omr.imaging.Rectangle2;

public class CmykToYccConverter extends PixelConverter
{
	private static final int FIXED_POINT_SHIFT = 16;

	/**
	 * Eight 256-entry segments share combinedTable: the R, G and B terms of Y at 0, 256 and 512;
	 * the R and G terms of Cb at 768 and 1024; the shared 0.5 term at 1280; and the G and B terms
	 * of Cr at 1536 and 1792.
	 */
	private static final int TABLE_OFFSET_C = 1024 + 256;

	private static final int TABLE_OFFSET_F = TABLE_OFFSET_C + 256 + 256;

	private static final int TABLE_OFFSET_B = 256 + 256;

	/**
	 * 128 in 16.16 fixed point; it centres Cb and Cr on 128.
	 */
	private static final int CHROMA_BIAS = 0x800000;

	private static final int TABLE_OFFSET_E = 1024;

	private static final int TABLE_OFFSET_G = TABLE_OFFSET_C + 256;

	private static final int TABLE_OFFSET_A = 0 + 256;

	/**
	 * One half in fixed point, added once per output so the final shift rounds instead of
	 * truncating.
	 */
	private static final int HALF_FIXED_POINT = 32768;

	private static final int TABLE_OFFSET_D = 256 + 512;

	private static final int TABLE_OFFSET_C_ALT = 1024 + 256;

	private static final int ZERO_OFFSET = 0;

	private static final int TABLE_SIZE = 1536 + 256 + 256;

	private final int[] combinedTable;

	public CmykToYccConverter(int firstByteIndex, int lastByteIndex, int lastDestByteIndex,
			com.aspose.omr.imaging.PixelFormat pixelFormat, Rectangle2 rowsRect, PixelFormat destPixelFormat, int destBpp)
	{
		super(firstByteIndex, lastByteIndex, lastDestByteIndex, pixelFormat, rowsRect.getBounds(), destPixelFormat, destBpp);

		combinedTable = new int[TABLE_SIZE];
		for (int i = 0; i <= 0xff; i++)
		{
			// White shows the Y scale: 19595 + 38470 + 7471 = 65536, so 255 in each channel sums
			// to 16711680, plus 32768, which shifts down to 255.
			combinedTable[i + ZERO_OFFSET] = toFixedPoint(0.29900) * i; // red =>
																		// y
																		// part
																		// of
																		// y
			combinedTable[TABLE_OFFSET_A + i] = toFixedPoint(0.58700) * i; // green
																			// =>
																			// y
																			// part
																			// of
																			// y
			combinedTable[TABLE_OFFSET_B + i] = toFixedPoint(0.11400) * i + HALF_FIXED_POINT; // blue
																								// =>
																								// y
																								// part
																								// of
																								// y
			combinedTable[TABLE_OFFSET_D + i] = -toFixedPoint(0.16874) * i; // red
																			// =>
																			// cb
																			// part
																			// of
																			// cb
			combinedTable[TABLE_OFFSET_E + i] = -toFixedPoint(0.33126) * i; // green
																			// =>
																			// cb
																			// part
																			// of
																			// cb
			// blue => cb part of cb, also used for red => cr part of cr
			combinedTable[TABLE_OFFSET_C_ALT + i] = (toFixedPoint(0.50000) * i) + CHROMA_BIAS + HALF_FIXED_POINT - 1;

			combinedTable[TABLE_OFFSET_G + i] = -toFixedPoint(0.41869) * i; // green
																			// =>
																			// cr
																			// part
																			// of
																			// cr
			combinedTable[TABLE_OFFSET_F + i] = -toFixedPoint(0.08131) * i; // blue
																			// =>
																			// cr
																			// part
																			// of
																			// cr
		}
	}

	@Override
	protected void convertRow(byte[] src, int srcOffset, int srcBitOffset, int width, int height, byte[] dest,
			int destOffset, int destStride)
	{
		int destPtr;
		int srcPtr;
		int srcLinePtr;

		for (int line = 0; line < height; line++)
		{
			srcLinePtr = srcOffset + line * srcLineSize;
			destPtr = destOffset + line * destStride;
			for (int x = 0; x < width; x++)
			{
				srcPtr = srcLinePtr + x * (this.srcColorSpace.getBitsPerPixel() / 8);
				double c = 1.0 - (src[srcPtr++] & 0xff) / 255.0;
				double m = 1.0 - (src[srcPtr++] & 0xff) / 255.0;
				double y = 1.0 - (src[srcPtr++] & 0xff) / 255.0;
				double k = 1.0 - (src[srcPtr++] & 0xff) / 255.0;

				// Storing the channels as bytes and masking with 0xff below turns values above 127
				// back into table indexes in 0..255.
				byte r = (byte) (int) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - c) * (1 - k))));
				byte g = (byte) (int) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - m) * (1 - k))));
				byte b = (byte) (int) (MathHelper.max(0, MathHelper.min(255, 255 * (1 - y) * (1 - k))));

				dest[destPtr++] = (byte) ((combinedTable[ZERO_OFFSET + (r & 0xff)]
						+ combinedTable[TABLE_OFFSET_A + (g & 0xff)] + combinedTable[TABLE_OFFSET_B + (b & 0xff)]) >> FIXED_POINT_SHIFT);
				// The -1 in the 0.5 segment keeps chroma within a byte: pure blue gives 8355840 +
				// 8388608 + 32767 = 16777215, which shifts to 255 where 256 would wrap to 0.
				// Yellow (255, 255, 0) bottoms out at 65535, which shifts to 0.
				dest[destPtr++] = (byte) ((combinedTable[TABLE_OFFSET_D + (r & 0xff)]
						+ combinedTable[TABLE_OFFSET_E + (g & 0xff)] + combinedTable[TABLE_OFFSET_C_ALT + (b & 0xff)]) >> FIXED_POINT_SHIFT);
				dest[destPtr++] = (byte) ((combinedTable[TABLE_OFFSET_C_ALT + (r & 0xff)]
						+ combinedTable[TABLE_OFFSET_G + (g & 0xff)] + combinedTable[TABLE_OFFSET_F + (b & 0xff)]) >> FIXED_POINT_SHIFT);
			}
		}
	}

	private static int toFixedPoint(double x)
	{
		// Rounds half up; only positive coefficients are passed in, with negation applied by the
		// caller, so 0.299 becomes 19595.26 + 0.5, truncated to 19595.
		return (int) (x * (1 << FIXED_POINT_SHIFT) + 0.5);
	}
}

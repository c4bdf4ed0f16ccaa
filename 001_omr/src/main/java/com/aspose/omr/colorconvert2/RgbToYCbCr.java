package com.aspose.omr.colorconvert2;

import com.aspose.omr.flags.TypeUtil;

/**
 Converts RGB to YCbCr color space.
*/

public  class RgbToYCbCr extends com.aspose.omr.colorconvert2.ColorConverter
{

	// ITU-R BT.601 for 8-bit values:
	// Y  =  0.299 R + 0.587 G + 0.114 B
	// Cb = -0.16874 R - 0.33126 G + 0.5 B + 128
	// Cr =  0.5 R - 0.41869 G - 0.08131 B + 128

	// The coefficients are premultiplied by 2^16 and the products for every channel value
	// are kept in a lookup table, so each component is three table reads, two additions and a shift.
	// The Y rounding (2^15) is stored with the blue term; the 0.5 section is shared by Cb (blue)
	// and Cr (red) and carries the 128 offset (2^23) and the rounding.

	private static final int Y_R_OFFSET = 0;
	private static final int Y_G_OFFSET = 256;
	private static final int Y_B_OFFSET = 512;
	private static final int CB_R_OFFSET = 768;
	private static final int CB_G_OFFSET = 1024;
	private static final int CR_OFFSET_A = 1280;
	private static final int CR_OFFSET_B = 1280;
	private static final int CR_R_OFFSET = 1536;
	private static final int CR_G_OFFSET = 1792;

	private static final int SHIFT_BITS = 16;
	/**
	 * Eight 256-entry sections, 2048 ints. The shared 0.5 section makes CR_OFFSET_A and
	 * CR_OFFSET_B equal.
	 */
	private static final int TABLE_SIZE = 8 * 256;
	private static final int ROUNDING_BIAS = 8388608;
	private static final int HALF_BIAS = 32768;

	/**
	 Precalculated fixed-point products (coefficient * 2^16 * value) for every channel value
	 in the range [0; 255], in eight sections of 256 entries.
	*/

	private int[] lookupTable;

	/**
	 Builds the lookup table.
	*/
	@Override
	protected void afterInit()
	{
		lookupTable = new int[TABLE_SIZE];

		for (int i = 0; i <= 255; i++)
		{
			lookupTable[i + Y_R_OFFSET] = toFixedPoint(0.299) * i;
			lookupTable[i + Y_G_OFFSET] = toFixedPoint(0.587) * i;
			// The Y rounding half is stored here, so Y needs no separate addition.
			lookupTable[i + Y_B_OFFSET] = toFixedPoint(0.114) * i + HALF_BIAS;

			lookupTable[i + CB_R_OFFSET] = -toFixedPoint(0.16874) * i;
			lookupTable[i + CB_G_OFFSET] = -toFixedPoint(0.33126) * i;
			// Adds 128 as 128 << 16 plus the rounding half. This keeps Cb and Cr sums non-negative
			// before the arithmetic shift.
			lookupTable[i + CR_OFFSET_A] = toFixedPoint(0.5) * i + (128 << 8) * (1 << 8) + HALF_BIAS - 1;

			lookupTable[i + CR_R_OFFSET] = -toFixedPoint(0.41869) * i;
			lookupTable[i + CR_G_OFFSET] = -toFixedPoint(0.08131) * i;
		}
	}

	/**
	 Converts [height] rows of [width] pixels to YCbCr.

	 @param srcOffset Offset of first byte of first row to process in [source].
	 @param width Number of columns to process.
	 @param height Number of rows to process.
	 @param target  [dstStride] X [height] bytes where result pixel information needs to be written to.
	 @param dstOffset Offset in [target] where to write results to.
	*/
	@Override
	protected void convertRow(byte[] source, int srcOffset, int srcBitOffset, int width, int height, byte[] target, int dstOffset, int dstStride) {
		for (int y = 0; y < height; y++)
		{
			int srcIndex = srcOffset + srcLineSize * y;

			int i = srcIndex;
			int dstIndex = y * dstStride + dstOffset;

			for (int x = 0; x < width; x++)
			{
				// Reads three bytes per pixel as R, G, B and writes Y, Cb, Cr.
				byte r = source[i++];
				byte g = source[i++];
				byte b = source[i++];

				// For white, the sum is about 255 * 65536 + 32768, which shifts to 255. The byte
				// cast keeps the low 8 bits as an unsigned value.
				target[dstIndex++] = (byte)((this.lookupTable[((int)r & 0xff) + Y_R_OFFSET] + this.lookupTable[((int)g & 0xff) + Y_G_OFFSET] + this.lookupTable[((int)b & 0xff) + Y_B_OFFSET]) >> SHIFT_BITS);
				// Cb uses the shared 0.5 section for blue. Gray 128 gives roughly -0.5*128 +
				// 0.5*128 + 128 = 128.
				target[dstIndex++] = (byte)((this.lookupTable[((int)r & 0xff) + CB_R_OFFSET] + this.lookupTable[((int)g & 0xff) + CB_G_OFFSET] + this.lookupTable[((int)b & 0xff) + CR_OFFSET_B]) >> SHIFT_BITS);
				// Cr uses the shared 0.5 section for red, then the green and blue products stored
				// at CR_R_OFFSET and CR_G_OFFSET.
				target[dstIndex++] = (byte)((this.lookupTable[((int)r & 0xff) + CR_OFFSET_A] + this.lookupTable[((int)g & 0xff) + CR_R_OFFSET] + this.lookupTable[((int)b & 0xff) + CR_G_OFFSET]) >> SHIFT_BITS);
			}
		}
	}

	private static int toFixedPoint(double value)
	{
		// Scales by 65536 and adds 0.5 before the cast. For example, 0.5 becomes 32768.5.
		return TypeUtil.castToInt(value * (1 << SHIFT_BITS) + 0.5, 14);
	}

}

/*
 * Static lookup helpers: a mask table filled once at class load and two mappings to JpegColorSpace
 * values.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.jpeg.JpegColorSpace;

/**
 * Bit masks for packing codes of up to 32 bits, and the JPEG color space that a TIFF photometric
 * interpretation stores.
 */
public final class ColorModels
{
	/**
	 * BIT_MASKS[n] keeps the low n bits of a value: 0, 1, 3, 7, ... 0xFFFFFFFF.
	 */
	public static final int[] BIT_MASKS = new int[33];

	static
	{
		for (int n = 0; n < 32; n++)
		{
			// (1 << n) - 1 holds up to n = 31. n = 32 needs its own entry, because Java masks int
			// shift counts to 5 bits, which makes 1 << 32 equal 1 and the mask 0.
			BIT_MASKS[n] = (1 << n) - 1;
		}
		BIT_MASKS[32] = -1;
	}

	/**
	 * Maps a TIFF photometric interpretation to a {@link JpegColorSpace} value: 0 and 1 (white or
	 * black is zero) give grayscale, 2 RGB, 5 (separated) CMYK, and 6 and any other value YCbCr.
	 */
	public static int fromPhotometric(int photometric)
	{
		switch (photometric)
		{
			case 0:
			case 1:
				return JpegColorSpace.GRAYSCALE;
			case 2:
				return JpegColorSpace.RGB;
			case 5:
				return JpegColorSpace.CMYK;
			default:
				return JpegColorSpace.YCBCR;
		}
	}

	/**
	 * Maps the bits of a pixel to a {@link JpegColorSpace} value: 8 or less gives grayscale, 32
	 * CMYK, and any other value YCbCr.
	 */
	public static int forBitDepth(int bitsPerPixel)
	{
		if (bitsPerPixel <= 8)
		{
			return JpegColorSpace.GRAYSCALE;
		}
		// Only exactly 32 bits gives CMYK; 16 or 24 give YCbCr.
		return bitsPerPixel == 32 ? JpegColorSpace.CMYK : JpegColorSpace.YCBCR;
	}

	private ColorModels()
	{
	}
}

/*
 * Unpacks one-bit-per-pixel rows from the locked bitmap's bytes, most significant bit first, with
 * each row starting on a fresh byte after the row padding. readSamples is shared: writeToRaster
 * stores the raw 0/1 values in band 0 of the raster, and writeToImage first maps them to opaque
 * black or white ARGB.
 */
package com.aspose.omr.raster2;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.bitmap3.LockInfo;

import java.awt.image.WritableRaster;

/**
 * Handles decoding operations for 1bit per pixel samples
 */

@Deprecated
public class Bit1Decoder extends ImageDecoder
 {

	private static final int BLACK_ARGB = BrushColor.fromArgb(255, 0, 0, 0).toArgb();

	private static final int WHITE_ARGB = BrushColor.fromArgb(255, 255, 255, 255).toArgb();

	Bit1Decoder(Bitmap bitmap, LockInfo lockInfo, LockedBitmap lockedBitmap)
	{
		super(bitmap, lockInfo, lockedBitmap);
	}

	@Override
	protected void writeToRaster()
	{
		WritableRaster raster = getRaster2();
		int[] samples = readSamples(false);
		raster.setSamples(offsetX, offsetY, lockedWidth, lockedHeight, 0, samples);
	}

	@Override
	protected void writeToImage()
	{
		int[] samples = readSamples(true);
		getBitmap().setRGB(offsetX, offsetY, lockedWidth, lockedHeight, samples, 0, lockedWidth);
	}

	/**
	 * 
	 * @return array of retrieved pixels
	 */
	private int[] readSamples(boolean convert)
	{
		final byte[] bytes = getBytes();
		int src = 0;
		int shift = 7;

		int[] samples = new int[lockedWidth * lockedHeight];
		for (int i = 0; i < samples.length; i++)
		{
			// Example: with lockedWidth 3, a row reads bits 7, 6 and 5 of byte 0, then src skips
			// the rest of that byte plus lockedRowPadding.
			int sample = bytes[src] >> shift & 1;

			samples[i] = convert ? bitToArgb(sample) : sample;

			shift--;

			// The row-end check runs before the byte-end check, so a width that is a multiple of 8
			// advances src once, not twice.
			if ((i + 1) % lockedWidth == 0)
			{
				shift = 7;
				src += lockedRowPadding + 1;
			}
			else if (shift == -1)
			{
				shift = 7;
				src++;
			}
		}

		return samples;

	}

	/**
	 * 
	 * @param bit
	 * @return Color black or white depending of bit value
	 */
	private int bitToArgb(int bit)
	{
		return bit == 0 ? BLACK_ARGB : WHITE_ARGB;
	}

}

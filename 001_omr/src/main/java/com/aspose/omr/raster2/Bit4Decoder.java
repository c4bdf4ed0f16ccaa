/*
 * Unpacks four-bit palette indexes from the locked bitmap's bytes, two per byte, each row starting
 * on a new byte after the row padding. writeToRaster stores the raw indexes, while writeToImage
 * looks each one up in ColorTables.nibbleTable and sets the ARGB values at the lock offset.
 */
package com.aspose.omr.raster2;

import com.aspose.omr.bitmap.Bitmap;
import com.aspose.omr.metafile.LockedBitmap;
import com.aspose.omr.imaging.ColorTables;
import com.aspose.omr.bitmap3.LockInfo;

import java.awt.image.WritableRaster;

/**
 * Handles decoding operations for 4bits per pixel samples
 * 
 * 
 */
@Deprecated
public class Bit4Decoder extends ImageDecoder
{
	public Bit4Decoder(Bitmap bitmap, LockInfo lockInfo, LockedBitmap lockedBitmap)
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
		int shift = 4;

		int[] samples = new int[lockedWidth * lockedHeight];
		for (int i = 0; i < samples.length; i++)
		{
			// shift alternates 4 then 0, so the high nibble is the earlier pixel; byte 0xA3 yields
			// index 10, then 3.
			int idx = bytes[src] >> shift & 0xF;

			samples[i] = convert ? indexToArgb(idx) : idx;

			// At a row end, an odd width leaves a half-used byte, which is skipped along with the
			// padding.
			if ((i + 1) % lockedWidth == 0)
			{
				shift = 4;
				src += lockedRowPadding + 1;
			}
			else if (shift == 0)
			{
				shift = 4;
				src++;
			}
			else if (shift == 4)
			{
				shift = 0;
			}
		}

		return samples;

	}

	/**
	 * 
	 * @param index
	 * @return the palette color for the index
	 */
	private int indexToArgb(int index)
	{
		return ColorTables.nibbleTable[index];
	}
}

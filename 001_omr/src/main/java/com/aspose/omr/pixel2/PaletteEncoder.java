/*
 * Turns ARGB pixels into one palette index byte each. An exact match from the palette's own index
 * lookup is taken when there is one. Otherwise a linear search picks the entry with the smallest
 * squared distance summed over all four 8-bit channels, alpha included.
 */
package com.aspose.omr.pixel2;

import com.aspose.omr.palette.ByteRenderer;
import com.aspose.omr.palette.ColorTable;

/**
 * One byte per pixel: the index of the pixel's color in the palette, or of the closest palette
 * color when the color is not in it.
 */
public class PaletteEncoder extends PixelEncoder
{
	private final ColorTable palette;

	public PaletteEncoder(ByteRenderer renderer, ColorTable palette)
	{
		super(renderer);
		this.palette = palette;
	}

	@Override
	protected byte[] encodePixels(int[] argbBuffer)
	{
		byte[] buffer = new byte[argbBuffer.length];
		for (int i = 0; i < argbBuffer.length; i++)
		{
			int index = palette.indexOfValue(argbBuffer[i]);
			// Indices above 127 wrap in the cast: index 200 is stored as byte -56 and reads back
			// as 200 with & 0xff.
			buffer[i] = (byte) (index >= 0 ? index : closest(argbBuffer[i]));
		}
		return buffer;
	}

	/**
	 * Ties keep the earlier entry because only a strictly smaller distance replaces best; an empty
	 * palette returns 0.
	 */
	private int closest(int argb)
	{
		int[] values = palette.getValues();
		int best = 0;
		long bestDistance = Long.MAX_VALUE;
		for (int i = 0; i < palette.getCount(); i++)
		{
			long distance = 0;
			for (int shift = 0; shift <= 24; shift += 8)
			{
				int d = ((argb >> shift) & 0xff) - ((values[i] >> shift) & 0xff);
				distance += d * d;
			}
			if (distance < bestDistance)
			{
				bestDistance = distance;
				best = i;
			}
		}
		return best;
	}
}

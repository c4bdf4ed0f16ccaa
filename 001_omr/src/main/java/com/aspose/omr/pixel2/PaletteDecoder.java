/*
 * Maps one palette index byte per pixel to the ARGB value held in the palette, and the
 * transparency-aware path also deals with indices the palette does not cover.
 */
package com.aspose.omr.pixel2;

import com.aspose.omr.imaging.ColorSettings;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette.ScanlineWriter;
import com.aspose.omr.png.PngHeader;

public class PaletteDecoder extends PixelDecoder
{
	private final ColorTable palette;

	public PaletteDecoder(ScanlineWriter sink, ColorTable palette, PngHeader header)
	{
		super(sink, header);
		this.palette = palette;
	}

	@Override
	protected int[] decodePixels(byte[] bytes)
	{
		int[] argbBuffer = new int[bytes.length];
		for (int i = 0; i < bytes.length; i++)
		{
			// The index is read unsigned, so byte 0xff looks up entry 255.
			argbBuffer[i] = palette.getValue(bytes[i] & 0xff);
		}

		return argbBuffer;
	}

	@Override
	protected int[] decodePixelsWithTransparency(byte[] bytes, ColorSettings colorSettings)
	{
		int[] argbBuffer = new int[bytes.length];
		// A zero background color counts as unset, and palette entry 0 is used in its place.
		int transparentColor = colorSettings.getBackgroundColor() != 0 ? colorSettings.getBackgroundColor() : palette.getValue(0);
		int paletteSize = palette.getCount();
		// For any other color setting value no loop runs, and every pixel stays 0.
		switch (colorSettings.getColor())
		{
			case 1:
				// stops at the first index outside the palette
				for (int i = 0; i < bytes.length; i++)
				{
					if ((bytes[i] & 0xff) >= paletteSize)
					{
						// Pixels from here to the end of the row keep the array's default value of
						// 0.
						break;
					}
					argbBuffer[i] = palette.getValue(bytes[i] & 0xff);
				}
				break;
			case 2:
				// indices outside the palette get the transparent color
				for (int i = 0; i < bytes.length; i++)
				{
					if ((bytes[i] & 0xff) >= paletteSize)
					{
						argbBuffer[i] = transparentColor;
					}
					else
					{
						argbBuffer[i] = palette.getValue(bytes[i] & 0xff);
					}
				}
				break;
		}

		return argbBuffer;
	}
}

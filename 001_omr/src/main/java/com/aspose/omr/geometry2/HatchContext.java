/*
 * Java2D PaintContext base shared by the hatch brushes: getRaster asks the subclass's isStroke
 * about every device pixel and writes one of two ARGB colors. The tests use absolute device
 * coordinates, so adjacent rasters line up.
 */
package com.aspose.omr.geometry2;

import java.awt.PaintContext;
import java.awt.image.ColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

/**
 * Paints a hatch pattern of a symbol brush in device pixels: the foreground color where the
 * pattern has a stroke, the background color elsewhere.
 */
abstract class HatchContext implements PaintContext
{
	private final int foreground;
	private final int background;

	HatchContext(SymbolPaint symbol)
	{
		// Both colors are read once, as ARGB ints.
		foreground = symbol.getForeground().toArgb();
		background = symbol.getBackground().toArgb();
	}

	/**
	 * Whether the device pixel (x, y) belongs to a stroke of the pattern.
	 */
	abstract boolean isStroke(int x, int y);

	public void dispose()
	{
	}

	public ColorModel getColorModel()
	{
		return ColorModel.getRGBdefault();
	}

	public Raster getRaster(int x, int y, int w, int h)
	{
		// A new raster is allocated on every call, matching the requested size.
		WritableRaster raster = getColorModel().createCompatibleWritableRaster(w, h);
		int[] pixel = new int[1];
		for (int j = 0; j < h; j++)
		{
			for (int i = 0; i < w; i++)
			{
				pixel[0] = isStroke(x + i, y + j) ? foreground : background;
				raster.setDataElements(i, j, pixel);
			}
		}
		return raster;
	}

	static int mod8(int v)
	{
		// Keeps the remainder in 0..7 for negative input: -3 gives 5.
		return ((v % 8) + 8) % 8;
	}
}

package com.aspose.omr.palette3;

import com.aspose.omr.System.ArgumentException;
import com.aspose.omr.System.IDisposable;
import com.aspose.omr.internal.NotSupportedException;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.collections5.KeyValuePair;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.flags.TypeUtil;

import java.util.Iterator;

/// <summary>
/// Base abstract class for image color quantization
/// </summary>
abstract class PaletteQuantizer
{
	/// <summary>
	/// Color table index
	/// </summary>
	private ByteKeyedMap<Integer, ColorEntry> colorMap;

	public final ByteKeyedMap<Integer, ColorEntry> getColorMap()
	{
		if (colorMap == null)
		{
			colorMap = new ByteKeyedMap<Integer, ColorEntry>();
		}

		return colorMap;
	}

	private int index;
	protected final int getIndex()
	{
		return index;
	}
	protected final void setIndex(int value)
	{
		index = value;
	}
	/**
	 * Distance function ID used by nearestColor; colorDistance accepts only 0.
	 */
	private int level;
	protected final int getLevel()
	{
		return level;
	}
	protected final void setLevel(int value)
	{
		level = value;
	}

	/// <summary>
	/// PaletteQuantizer constructor
	/// </summary>
	public PaletteQuantizer()
	{
		colorMap = new ByteKeyedMap<Integer, ColorEntry>();
	}

	/// <summary>
	/// Instantiate appropriate PaletteQuantizer for quantlib
	/// </summary>
	/// <param name="quantlib">Library ID</param>
	/// <returns>Quantization algorithm implementation</returns>
	public static PaletteQuantizer createMapper(int quantlib)
	{
		switch (quantlib)
		{
			case 0:
				return null;
			case 1:
				return new com.aspose.omr.palette3.ColorBoxPalette();
			default:
				throw new ArgumentException("Not supported");
		}
	}

	/// <summary>
	/// Check if palette is 2^N color items (N = 1..8)
	/// </summary>
	/// <param name="table">Palette that should be checked</param>
	/// <returns>True if palette is valid hi-pal image palette, otherwise false</returns>
	public static boolean isPowerOfTwoSize(ColorTable table)
	{
		int colorCount = table.getEntries().length;

		// For example, 16 & 15 == 0 passes, while 12 & 11 != 0 fails; 1 is excluded by the lower
		// bound.
		return colorCount >= 2 && colorCount <= 256 && (colorCount & (colorCount - 1)) == 0;
	}

	/// <summary>
	/// Quantize picture to palette
	/// </summary>
	/// <param name="pixels">Pixel array</param>
	/// <param name="colorCount">Maximum number of colors in palette</param>
	/// <returns>Palette of colors included in pixels</returns>
	public abstract ColorTable quantize(int[] pixels, int colorCount);

	/// <summary>
	/// Build color table entries for picture
	/// </summary>
	/// <param name="colors">Picture color component</param>
	public void addColors(int[] colors)
	{
		registerColors(colors, true);
	}

	/// <summary>
	/// Calculate palette with colorCount colors
	/// </summary>
	/// <param name="colorCount">Colors number in palette</param>
	/// <returns>Palette that calculated for internal colors histogram</returns>
	public abstract ColorTable buildPalette(int colorCount);

	/// <summary>
	/// Map every registered color to its nearest palette color
	/// </summary>
	/// <param name="palette">Palette that should be mapped</param>
	public final void mapToPalette(ColorTable palette)
	{
		// Entries are overwritten in place. Repeating with the same palette leaves them unchanged,
		// because a palette color is its own nearest color.
		if (colorMap != null)
		{
			Iterator<KeyValuePair<Integer, ColorEntry>> iterator = colorMap.entryIterator();
			try
			{
				while (iterator.hasNext())
				{
					KeyValuePair<Integer, ColorEntry> pair = iterator.next();
					pair.getValue().setValue(nearestColor(pair.getValue().getValue(), palette));
				}
			}
			finally
			{
				if (TypeUtil.isOfType(iterator, IDisposable.class)) {
					((IDisposable)iterator).dispose();
				}
			}
		}
	}

	/// <summary>
	/// Get nearest from palette color for given
	/// </summary>
	/// <param name="color">Image pixel</param>
	/// <param name="pal">Palette</param>
	/// <returns>Nearest from palette color for given</returns>
	public final int nearestColor(int color, ColorTable pal)
	{
		int res = color;
		int minDelta = Integer.MAX_VALUE;

		for (int palColor : pal.getValues())
		{
			int dst = colorDistance(color, palColor, getLevel());
			if (dst == 0)
			{
				// An exact match ends the search early. With an empty palette the input color is
				// returned.
				return color;
			}
			// The strict comparison keeps the earliest palette entry on ties.
			if (dst < minDelta)
			{
				minDelta = dst;
				res = palColor;
			}
		}

		return res;
	}

	/// <summary>
	/// Translate old pixel color to new one, according to builded palette
	/// </summary>
	/// <param name="old_color">Old pixel color</param>
	/// <returns>New pixel color, or old itself if adjust color doesn't exists</returns>
	public final int mapColor(int old_color)
	{
		// Colors never registered pass through unchanged.
		if (colorMap.containsKey(old_color))
		{
			return colorMap.get(old_color).getValue();
		}
		else
		{
			return old_color;
		}
	}

	/// <summary>
	/// Replace pixels with their nearest palette colors
	/// </summary>
	/// <param name="pixels">Pixel array that should be changed</param>
	/// <param name="pal">Palette</param>
	/// <param name="level">Distance function ID</param>
	public final int[] remapPixels(int[] pixels, ColorTable pal, int level)
	{
		// Registers colors only when the map is empty; after addColors, colors not seen before
		// pass through unmapped.
		registerColors(pixels, false);
		Iterator<KeyValuePair<Integer, ColorEntry>> iterator = colorMap.entryIterator();
		try
		{
			while (iterator.hasNext())
			{
				KeyValuePair<Integer, ColorEntry> colr = iterator.next();
				colr.getValue().setValue(nearestColor(colr.getValue().getValue(), pal));
			}
		}
		finally
		{
			if (TypeUtil.isOfType(iterator, IDisposable.class)) {
				((IDisposable)iterator).dispose();
			}
		}
		// The level set here applies to later nearestColor calls; the loop above uses the level
		// already stored.
		this.setLevel(level);

		for (int i = 0; i < pixels.length; i++)
		{
			pixels[i] = mapColor(pixels[i]);
		}

		return pixels;
	}

	/**
	 * Only looks up the map; mapToPalette must have filled it for this palette first.
	 */
	public final int[] remapWithLevel(int[] pixels, ColorTable pal, int level)
	{
		this.setLevel(level);

		for (int i = 0; i < pixels.length; i++)
		{
			pixels[i] = mapColor(pixels[i]);
		}

		return pixels;
	}

	/// <summary>
	/// Fill colormap for image with pixel
	/// </summary>
	/// <param name="colors">Image pixels</param>
	/// <param name="newColorMap">Register colors even when the map is not empty</param>
	protected final void registerColors(int[] colors, boolean newColorMap)
	{
		// Duplicate colors are skipped, so an existing entry and its mapping are kept.
		if (colorMap.size() == 0 || newColorMap)
		{
			for (int i = 0; i < colors.length; i++)
			{
				if (!colorMap.containsKey(colors[i]))
				{
					colorMap.put(colors[i], new ColorEntry(colors[i]));
				}
			}
		}
	}

	/// <summary>
	/// Get distance between two colors
	/// </summary>
	/// <param name="color1">The alpha, red, green, blue components of first color</param>
	/// <param name="color2">The alpha, red, green, blue components of second color</param>
	/// <param name="dst_func">Distance function ID</param>
	/// <returns>Distance between two colors</returns>
	private static int colorDistance(int color1, int color2, int dst_func)
	{
		int c1a = ((byte)(color1 >> 24)) & 255, c1r = ((byte)(color1 >> 16 & 255)) & 255, c1g = ((byte)(color1 >>
				8 & 255)) & 255, c1b = ((byte)(color1 & 255)) & 255;
		int c2a = ((byte)(color2 >> 24)) & 255, c2r = ((byte)(color2 >> 16 & 255)) & 255, c2g = ((byte)(color2 >>
				8 & 255)) & 255, c2b = ((byte)(color2 & 255)) & 255;

		switch (dst_func)
		{
			case 0:
				int da = c1a - c2a, dr = c1r - c2r, dg = c1g - c2g, db = c1b - c2b;
				// Squared distance over ARGB; the maximum is 4 * 255 * 255 = 260100, well within
				// int.
				return da * da + dr * dr + dg * dg + db * db;
			default:
				throw new NotSupportedException();
		}
	}
}

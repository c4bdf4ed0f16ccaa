/*
 * Wraps an array of BrushColor entries together with flag bits. The factories build a palette from
 * given entries or from blank entries, and getBitDepth sizes an index.
 */
package com.aspose.omr.metafile;

import com.aspose.omr.bitmap.BrushColor;

/**
 * The colors of an indexed image and its flags: 1 has alpha, 2 grayscale, 4 halftone.
 */
public final class ColorPalette
{
	private final int flags;
	private BrushColor[] entries;

	private ColorPalette(int flags, BrushColor[] entries)
	{
		this.flags = flags;
		this.entries = entries;
	}

	public static ColorPalette create(int flags, BrushColor[] entries)
	{
		return new ColorPalette(flags, entries);
	}

	/**
	 * A palette of the given number of empty entries.
	 */
	public static ColorPalette withSize(int count)
	{
		BrushColor[] entries = new BrushColor[count];
		for (int i = 0; i < count; i++)
		{
			// Each slot gets its own BrushColor, so entries never start null.
			entries[i] = new BrushColor();
		}
		// Blank palettes always carry flags 0.
		return new ColorPalette(0, entries);
	}

	public static ColorPalette empty()
	{
		return withSize(0);
	}

	public int getFlags()
	{
		return flags;
	}

	/**
	 * The palette's own array; changes to it change the palette.
	 */
	public BrushColor[] getEntries()
	{
		return entries;
	}

	/**
	 * The bits needed for an index into the palette: 1 for 2 entries, 4 for 16, 8 for 256.
	 */
	public int getBitDepth()
	{
		int bits = 1;
		// Doubles the capacity until it covers the count, so 17 entries need 5 bits. Zero, one or
		// two entries still give 1.
		while ((1 << bits) < entries.length)
		{
			bits++;
		}
		return bits;
	}
}

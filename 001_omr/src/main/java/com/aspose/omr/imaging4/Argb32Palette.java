/*
 * Holds a palette as packed ARGB ints and answers value, color and index lookups for the
 * ColorTable interface. Values and colors are read straight from the array, and getValues hands
 * back a copy of it. Nearest-color searches go to a NearestColorFinder that is built on the first
 * indexOf or indexOfValue call and reused after that. The transparency flag is fixed at
 * construction.
 */
package com.aspose.omr.imaging4;

import com.aspose.omr.System.ArgumentNullException;
import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.filter3.ColorTable;
import com.aspose.omr.flags.TypeUtil;

/** 
 Represents the ARGB 32-bits per pixel image color table.
*/
public final class Argb32Palette implements ColorTable
{
	private final int[] entries;

	/**
	 * Null until the first nearest lookup, when ensureFinder builds it once and keeps it.
	 */
	private NearestColorFinder finder;

	private final boolean transparent;

	public Argb32Palette(int[] argb32Entries, boolean transparent)
	{
		if (argb32Entries == null)
		{
			throw new ArgumentNullException("argb32Entries");
		}

		// The array is kept by reference, not copied. Later changes by the caller show up in
		// getValue, but not in nearest lookups once the finder has been built from the earlier
		// contents.
		this.entries = argb32Entries;
		this.finder = null;
		this.transparent = transparent;
	}

	public Argb32Palette(int[] argb32Entries)
	{
		this(argb32Entries, false);
	}

	public Argb32Palette(BrushColor[] entries, boolean transparent)
	{
		this(ColorUtils.toArgbArray(entries), transparent);
	}

	public Argb32Palette(BrushColor[] entries)
	{
		this(entries, false);
	}

	@Override
	public final int getCount()
	{
		return entries.length;
	}

	@Override
	public final int[] getValues()
	{
		int[] result = new int[entries.length];
		System.arraycopy(entries, 0, result, 0, entries.length);
		return result;
	}


	@Override
	public final BrushColor[] getEntries()
	{
		// Each slot receives the color decoded from the packed ARGB value at the same position.
		BrushColor[] result = ((BrushColor[])ArrayBase.unboxing(ArrayBase.createInstance(TypeUtil.typeOf(BrushColor.class), entries.length)));
		for (int i = 0; i < result.length; i++)
		{
			BrushColor.fromArgb(entries[i]).copyTo(result[i]);
		}
		return result;
	}

	@Override
	public final boolean isTransparent()
	{
		return transparent;
	}

	public static Argb32Palette fromPalette(ColorTable palette, boolean transparent)
	{
		Argb32Palette result = null;
		if (palette != null)
		{
			// The values go into a new array, so the resulting palette owns its own storage and
			// does not share it with the source table.
			int[] entries = new int[palette.getCount()];
			ArrayBase.toArrayAt(palette.getValues()).copyTo(ArrayBase.toArrayAt(entries), 0);
			result = new Argb32Palette(entries, transparent);
		}

		return result;
	}

	public static Argb32Palette fromPalette(ColorTable palette)
	{
		// A null palette yields null, and otherwise the transparency is inherited from the
		// source's isTransparent.
		return fromPalette(palette, (palette != null) ? palette.isTransparent() : false);
	}

	@Override
	public final int indexOfValue(int argb)
	{
		// An empty entries array is accepted by the constructors, but it makes the
		// NearestColorFinder constructor throw here on the first lookup.
		ensureFinder();
		return finder.nearestIndex(argb);
	}

	@Override
	public final int indexOf(BrushColor color)
	{
		ensureFinder();
		// The finder compares only the red, green and blue bits, so the alpha of the given color
		// has no effect on the index chosen.
		return finder.nearestIndex(color.getArgb());
	}

	private void ensureFinder()
	{
		if (finder != null)
		{
			return;
		}

		finder = new NearestColorFinder(entries);
	}

	@Override
	public final int getValue(int index)
	{
		// Valid indexes run from 0 to count minus 1; with 16 entries, index 16 or -1 throws
		// ArgumentOutOfRangeException.
		if (index < entries.length && index >= 0)
		{
			return entries[index];
		}
		throw new ArgumentOutOfRangeException("index", "The specified index lies out of the entries length.");
	}

	@Override
	public final BrushColor getEntryAt(int index)
	{
		// Goes through getValue, so the same range check applies.
		return BrushColor.fromArgb(getValue(index));
	}
}

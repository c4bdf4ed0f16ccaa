package com.aspose.omr.imaging;

import com.aspose.omr.System.ArgumentOutOfRangeException;
import com.aspose.omr.System.ArrayBase;
import com.aspose.omr.arrays.IntArrays;
import com.aspose.omr.bitmap.BrushColor;
import com.aspose.omr.palette.ColorTable;
import com.aspose.omr.palette2.NearestColorMapper;

/**
 The indexed colors palette for images that support palette usage.

 */
public final class IndexedPalette implements ColorTable {

	/**
	 * ARGB values of the palette colors.
	 */
	private int[] entries;
	/**
	 * Lookup instance that provides search of nearest color.
	 */
	private PaletteLookup lookup;

	/**
	 * True when pixel values are palette indices; isIndexed reports it, and from(table) copies it
	 * from the source table.
	 */
	private boolean exact;

	/**
	 Creates a new instance of <see cref="IndexedPalette"/> using the specified array of ARGB colors.
	 */
	public IndexedPalette(int[] entries, boolean exact) {
		// The caller's array is kept by reference, not copied, so the caller and this palette
		// share it.
		setEntries(entries, exact);
	}

	/**
	 * Defaults to a palette that is not exact.
	 */
	public IndexedPalette(int[] entries) {
		this(entries, false);
	}

	public IndexedPalette(BrushColor[] colors) {
		int[] entries = new int[colors.length];
		for (int i = 0; i < colors.length; i++) {
			entries[i] = colors[i].getArgb();
		}
		setEntries(entries, false);
	}

	/**
	 * Clears the cached lookup so the next search rebuilds it from the new entries.
	 */
	private void setEntries(int[] value, boolean isExact) {
		lookup = null;
		this.entries = value;
		this.exact = isExact;
	}

	/**
	 Gets the actual number of ARGB values stored in this palette.
	 */
	@Override
	public int getCount() {
		return entries.length;
	}

	/**
	 An array containing the ARGB values of colors used in this palette.

	 */
	@Override
	public int[] getValues() {
		// Returns a copy, so callers cannot change the stored entries through it.
		int[] result = IntArrays.createIntArray(entries.length);
		System.arraycopy(entries, 0, result, 0, entries.length);
		return result;
	}

	/**
	 An array containing the color information of this palette.

	 */
	@Override
	public BrushColor[] getColors() {
		BrushColor[] result = new BrushColor[entries.length];
		for (int i = 0; i < entries.length; i++) {
			result[i] = BrushColor.fromArgb(entries[i]);
		}
		return result;
	}

	/**
	 A value indicating whether the palette has exact entries for pixel values.

	 */
	@Override
	public boolean isIndexed() {
		return exact;
	}

	/**
	 Creates a new instance of <see cref="IndexedPalette"></see> based on the <see cref="ColorTable"/>.
	 <param name="table">The other table instance.</param>
	 <param name="exact">if set to <c>true</c> - the palette is exact and supports using palette indices in bitmaps.</param>
	 <returns>Palette instance, or null if the table is null.</returns>
	 */
	public static IndexedPalette from(ColorTable table, boolean exact) {
		IndexedPalette palette = null;
		if (table != null) {
			// The new array is sized by getCount and filled from getValues, so the palette does
			// not share the table's array.
			int[] values = IntArrays.createIntArray(table.getCount());
			ArrayBase.of(table.getValues()).copyTo(ArrayBase.of(values), 0);
			palette = new IndexedPalette(values, exact);
		}
		return palette;
	}

	/**
	 * A null table yields null; otherwise exactness follows the table's isIndexed.
	 */
	public static IndexedPalette from(ColorTable table) {
		return from(table, table != null ? table.isIndexed() : false);
	}

	/**
	 Returns the index of nearest color to the specified one.
	 <param name="value">The ARGB value of color.</param>
	 <returns>An Int32 value which is actually an index of color in palette.</returns>
	 */
	@Override
	public int indexOfValue(int value) {
		ensureLookup();
		return lookup.findNearest(value);
	}

	/**
	 Returns the index of nearest color to the specified one.
	 <param name="color">The BrushColor.</param>
	 <returns>An Int32 value which is actually an index of color in palette.</returns>
	 */
	@Override
	public int indexOfColor(BrushColor color) {
		return indexOfValue(color.getArgb());
	}

	/**
	 Gets the ARGB color value of pixel specified by it's index.
	 <param name="index">A byte pixel index.</param>
	 <returns>A color corresponding given pixel index.</returns>
	 */
	@Override
	public int getValue(int index) {
		// Negative and too-large indices throw ArgumentOutOfRangeException rather than an array
		// index error.
		if (index >= entries.length || index < 0) {
			throw new ArgumentOutOfRangeException("index",
					"The specified index lies out of the entries length.");
		}

		return entries[index];
	}

	/**
	 Gets a BrushColor object, which represents a color value of pixel specified by it's index.
	 <param name="index">A byte pixel index.</param>
	 <returns>A BrushColor corresponding given pixel index.</returns>
	 */
	@Override
	public BrushColor getColor(int index) {
		return BrushColor.fromArgb(getValue(index));
	}

	/**
	 Ensures the lookup instance is created.
	 */
	private void ensureLookup() {
		// The lookup is built on the first search and reused until setEntries runs again.
		if (lookup != null) {
			return;
		}

		boolean isOpaque = true;
		for (int value : entries) {
			// The shift keeps the sign, so the mask is needed: 0xFF000000 >> 24 is -1, and masked
			// it is 255.
			if (((value >> 24) & 0xFF) != 0xFF) {
				isOpaque = false;
				break;
			}
		}

		// A fully opaque palette uses the RGB-only tree, and any translucent entry selects
		// NearestColorMapper. An empty palette counts as opaque, so PaletteLookup throws on it.
		lookup = isOpaque ? new PaletteLookup(entries) : new NearestColorMapper(
				entries);
	}
}

package com.aspose.omr.palette;

import com.aspose.omr.bitmap.BrushColor;

/**
 * Represents a color table, for indexed formats
 */
public interface ColorTable {
	/**
	 * Truly used (and defined) values in palette
	 */
	int getCount();
	/**
	 * All values in palette, including empty values
	 */
	int[] getValues();
	/**
	 * All values in palette, including empty values
	 */
	BrushColor[] getColors();
	/**
	 * getCount can be smaller than the length of getValues() or getColors(), because both arrays
	 * also hold empty entries.
	 */
	boolean isIndexed();
	/**
	 * Returns an index of a given palette entry, that uses the supplied value
	 */
	int indexOfValue(int value);
	/**
	 * Returns an index of a given palette entry, that uses the supplied value
	 */
	int indexOfColor(final BrushColor color);
	/**
	 * Returns colors at the specified index
	 */
	int getValue(int index);
	/**
	 * Returns colors at the specified index
	 */
	BrushColor getColor(int index);
}

/*
 * Converts between palette sizes that are powers of two from 2 to 256 and the bits per index they
 * need, via two fixed lookup maps.
 */
package com.aspose.omr.palette3;

import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.filter3.ColorTable;

class BitCountTable
{
	/**
	 * Size to bits: 32 entries need 5 bits.
	 */
	private static final ByteKeyedMap<Integer, Integer> bitsByCount;
	static
	{
		bitsByCount = new ByteKeyedMap<Integer, Integer>();
		bitsByCount.put(2, 1);
		bitsByCount.put(4, 2);
		bitsByCount.put(8, 3);
		bitsByCount.put(16, 4);
		bitsByCount.put(32, 5);
		bitsByCount.put(64, 6);
		bitsByCount.put(128, 7);
		bitsByCount.put(256, 8);
	}

	/**
	 * Bits to size: 3 bits give 8 colors.
	 */
	private static final ByteKeyedMap<Integer, Integer> countByBits;
	static
	{
		countByBits = new ByteKeyedMap<Integer, Integer>();
		countByBits.put(1, 2);
		countByBits.put(2, 4);
		countByBits.put(3, 8);
		countByBits.put(4, 16);
		countByBits.put(5, 32);
		countByBits.put(6, 64);
		countByBits.put(7, 128);
		countByBits.put(8, 256);
	}

	public static int bitsForPalette(ColorTable table)
	{
		// A null table yields 0 instead of a lookup.
		return table != null ? bitsByCount.get(table.getCount()) : 0;
	}

	public static int sizeForBits(int colorDepth)
	{
		return countByBits.get(colorDepth);
	}
}

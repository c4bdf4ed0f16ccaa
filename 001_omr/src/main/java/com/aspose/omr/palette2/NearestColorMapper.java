/*
 * Maps a packed ARGB color to the index of its closest palette entry, storing each answer in a map
 * keyed by the input color so repeat lookups skip the scan.
 */
package com.aspose.omr.palette2;

import com.aspose.omr.imaging.PaletteLookup;

import java.util.HashMap;
import java.util.Map;

public class NearestColorMapper extends PaletteLookup {

	private final int[] palette;
	private final Map<Integer, Integer> cache = new HashMap<Integer, Integer>();

	public NearestColorMapper(int[] palette) {
		super(palette);
		this.palette = palette;
	}

	@Override
	public int findNearest(int color) {
		Integer nearest = cache.get(color);
		if (nearest == null) {
			nearest = findNearest2(color);
			cache.put(color, nearest);
		}

		return nearest;
	}

	/**
	 * An exact match returns at once; otherwise the smallest sum of squared channel gaps wins,
	 * ties keep the earlier index, and an empty palette gives 0.
	 */
	private int findNearest2(int color) {
		int colorA = (color >> 24) & 0xFF;
		int colorR = (color >> 16) & 0xFF;
		int colorG = (color >> 8) & 0xFF;
		int colorB = (color) & 0xFF;
		int minDiff = Integer.MAX_VALUE;
		int nearest = 0;

		int index = 0;
		for (int color2 : palette) {
			if (color2 == color) {
				return index;
			}
			int diff;
			int diffR = ((color2 >> 16) & 0xFF) - colorR;
			// Later channels are skipped once the partial sum reaches minDiff, as added squares
			// never lower it; with minDiff 50, a red gap of 10 gives 100 and the entry is dropped.
			diff = diffR * diffR;
			if (diff < minDiff) {
				int diffG = ((color2 >> 8) & 0xFF) - colorG;
				diff += diffG * diffG;
				if (diff < minDiff) {
					int diffB = ((color2) & 0xFF) - colorB;
					diff += diffB * diffB;
					if (diff < minDiff) {
						// The unsigned shift gives 0 to 255, the same range as colorA.
						int diffA = (color2 >>> 24) - colorA;
						diff += diffA * diffA;
						if (diff < minDiff) {
							minDiff = diff;
							nearest = index;
						}
					}
				}
			}
			++index;
		}

		return nearest;
	}
}

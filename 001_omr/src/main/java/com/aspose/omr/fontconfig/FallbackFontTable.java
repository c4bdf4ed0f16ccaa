/*
 * Returns one shared FontFace for each generic font code, creating it on first request and keeping
 * it in a static map. Codes 0 and 1 each map to their own named face, and every other code maps to
 * a third.
 */
package com.aspose.omr.fontconfig;

import com.aspose.omr.bitmap.FontFace;
import com.aspose.omr.fonts.FontFactory;

import java.util.HashMap;

public class FallbackFontTable {

	private static HashMap<Integer, FontFace> cache = new HashMap<Integer, FontFace>(3);

	public static FontFace getFallbackFont(int generalFont) {
		if (!cache.containsKey(generalFont)) {
			cache.put(generalFont, createFallbackFont(generalFont));
		}
		return cache.get(generalFont);
	}

	private static FontFace createFallbackFont(int generalFont) {
		switch (generalFont) {
			case 0:
				return FontFactory.create("Times New Roman");
			case 1:
				return FontFactory.create("Microsoft Sans Serif");
			default:
				return FontFactory.create("Courier New");
		}
	}
}

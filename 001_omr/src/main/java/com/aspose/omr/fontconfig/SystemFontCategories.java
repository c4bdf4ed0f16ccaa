/*
 * Picks one installed font for each of three categories by reading PANOSE data from each font's
 * first face, and keeps the choices in a static map. getFontForCategory runs the load when the
 * requested key is missing. A load fills keys 0, 1 and 2, storing null for any category that no
 * font fits, so later requests for those keys do not load again.
 */
package com.aspose.omr.fontconfig;

import com.aspose.omr.bitmap.FontFace;
import com.aspose.omr.font.DefaultFontCache;
import com.aspose.omr.font2.FontFace2;
import com.aspose.omr.font2.FontSourceRegistry;
import com.aspose.omr.font2.LoadedFont;
import com.aspose.omr.panose.PanoseInfo;

import java.util.HashMap;

public class SystemFontCategories {

	private static HashMap<Integer, FontFace> fontsByCategory = new HashMap<Integer, FontFace>(3);

	public static FontFace getFontForCategory(Integer category) {
		if (!fontsByCategory.containsKey(category)) {
			loadCategories();
		}
		return fontsByCategory.get(category);
	}

	private static void loadCategories() {
		DefaultFontCache cache = new DefaultFontCache();
		int catCount = 0;
		for (FontFace font : cache.getFonts()) {
			FontFace2 family = FontSourceRegistry.getInstance().getFamily(font.getName());
			// Fonts with no registered family or no cached face are skipped.
			LoadedFont defaultFont = family == null ? null : cache.getCache().getFace(family.getFace(0, false).getFileName(), 0);
			if (defaultFont != null) {
				PanoseInfo pi = new PanoseInfo(defaultFont.getData());
				// Proportion 9 places a font in category 2, and only the first such font is kept.
				if (pi.getProportion() == 9
						&& !fontsByCategory.containsKey(2)) {
					fontsByCategory.put(2, font);
					catCount++;
				}

				// Serif styles 11 to 13 give category 1, and any other style except 1 gives
				// category 0; in each case the first fitting font is kept.
				if (pi.getSerifStyle() == 11
						|| pi.getSerifStyle() == 12
						|| pi.getSerifStyle() == 13) {
					if (!fontsByCategory.containsKey(1)) {
						fontsByCategory.put(1, font);
						catCount++;
					}
				} else if (pi.getSerifStyle() != 1
						&& !fontsByCategory.containsKey(0)) {
					fontsByCategory.put(0, font);
					catCount++;
				}
			}
			// catCount grows only when a new key is stored, so reaching 3 means every category has
			// a font.
			if (catCount >= 3)
				break;
		}
		if (catCount < 3) {// store null for the categories not found
			if (!fontsByCategory.containsKey(2)) {
				fontsByCategory.put(2, null);
			}
			if (!fontsByCategory.containsKey(1)) {
				fontsByCategory.put(1, null);
			}
			if (!fontsByCategory.containsKey(0)) {
				fontsByCategory.put(0, null);
			}
		}
	}
}

/*
 * Indexes fonts from a set of font entries and serves font families and faces by name. At
 * construction, each entry is parsed once, and one InstalledFont is kept per family key, compared
 * case-insensitively. Families are built lazily on first request from every installed font whose
 * face name matches, and are then cached. registerFonts adds fonts later and drops cached families
 * that the new names touch. getFont retries with a substitute family name when the requested one
 * yields no face.
 */
package com.aspose.omr.font2;

import com.aspose.omr.System.IDisposable;
import com.aspose.omr.System.StringComparer;
import com.aspose.omr.System.StringHelper;
import com.aspose.omr.collections2.Lock;
import com.aspose.omr.collections2.ObjectCollection;
import com.aspose.omr.collections5.ByteKeyedMap;
import com.aspose.omr.flags.StringSwitchMap;
import com.aspose.omr.flags.TypeUtil;
import com.aspose.omr.format.NameMatcher;
import com.aspose.omr.format.PaintFactory;
import com.aspose.omr.format.StringUtil;

import java.util.HashSet;
import java.util.Iterator;

@SuppressWarnings({"JavaDoc", "StringEquality"})
public class FontRegistry {
	// Guards family loading in getFamily, so that two threads missing the cache do not both load
	// and store the same family.
	private final Object lock = new Object();
	private final ByteKeyedMap<String, InstalledFont> fontsByName;
	private final ObjectCollection familyCache = PaintFactory.createBrush();

	public FontRegistry(FontEntry[] fontEntries) {
		this.fontsByName = loadFonts(fontEntries);
	}

	private static ByteKeyedMap<String, InstalledFont> loadFonts(FontEntry[] fontEntries) {
		// Keys compare case-insensitively, so "Arial" and "ARIAL" share one slot.
		ByteKeyedMap<String, InstalledFont> fontsByName = new ByteKeyedMap<String, InstalledFont>(StringComparer.getOrdinalIgnoreCase());

		FontFileParser parser = new FontFileParser();

		for (FontEntry entry : fontEntries) {
			try {
				// An entry whose parsing throws is skipped, so the remaining entries still load.
				InstalledFont[] regFonts = parser.listFonts(entry);
				if (regFonts != null) {
					for (InstalledFont regFont : regFonts) {
						InstalledFont[] currentFont = new InstalledFont[1];

						fontsByName.tryGetValue(regFont.getFamilyKey(), currentFont);
						// The first font for a key is kept unless a later one is marked preferred;
						// among several preferred fonts, the last one read wins.
						if (currentFont[0] == null || regFont.isPreferred())
							fontsByName.set(regFont.getFamilyKey(), regFont);
					}
				}
			} catch (RuntimeException ex) {
			}
		}
		return fontsByName;
	}

	void registerFonts(FontEntry entry) {

		// Collects the face names of fonts actually stored by this call; only these can invalidate
		// cached families.
		HashSet aliases = new HashSet<>();
		HashSet invalidatedFamilies = new HashSet<>();

		FontFileParser parser = new FontFileParser();
		try {
			InstalledFont[] regFonts = parser.listFonts(entry);
			if (regFonts != null) {
				for (InstalledFont regFont : regFonts) {
					InstalledFont[] currentFont = new InstalledFont[1];

					fontsByName.tryGetValue(regFont.getFamilyKey(), currentFont);
					if (currentFont[0] == null || regFont.isPreferred()) {
						fontsByName.set(regFont.getFamilyKey(), regFont);
						aliases.add(regFont.getFaceName());
					}
				}
			}

			// Collect cached families affected by the newly registered fonts.
			Iterator iterator = familyCache.iterator();
			// For each cached family and each new face name, the face name is queued if it matches
			// the family key. Otherwise, any alias of the family's first face that matches the key
			// is queued.
			while (iterator.hasNext()) {
				Lock family = (Lock) iterator.next();
				for (String fontName : (HashSet<String>) aliases) {
					String familyName = (String) family.getKey();
					if (StringHelper.matches(familyName, fontName)) {
						invalidatedFamilies.add(fontName);
					} else {
						FontFace2 font2 = (FontFace2) family.getValue();
						if (font2.getFaceCount() == 0)
							continue;

						FontFace font = font2.getFace(0, false);
						if (font == null) continue;

						for (String localAlias : font.getAliases())
							if (StringHelper.matches(familyName, localAlias))
								invalidatedFamilies.add(localAlias);
					}

				}
			}
			// Queued names are removed only after the scan, so the cache is not changed while it
			// is being iterated.
			for (String name : (HashSet<String>) invalidatedFamilies)
				this.familyCache.remove(name);
		} catch (RuntimeException ex) {
		}
	}


	// Family names with a fixed substitute; the index returned here selects the case in getFont.
	private static final StringSwitchMap FALLBACK_FAMILIES = new StringSwitchMap("Helvetica", "Khmer", "Lao", "Meiryo", "Segoe");

	public static final String DEFAULT_FAMILY = "Times New Roman";

	public final FontFace getFont(String family, int style) {
		FontFace f = findFont(family, style);
		if (f == null) {
			// Fall back to a substitute family name.
			String defaultFamily = null;
			// For example, "Helvetica" is index 0 and is retried as "Arial". Any other name goes
			// through tryResolveFamily, and the resolved name is used only if it is not empty.
			switch (FALLBACK_FAMILIES.indexOf(family)) {
				case 0:
					defaultFamily = "Arial";
					break;
				case 1:
					defaultFamily = "Khmer UI";
					break;
				case 2:
					defaultFamily = "Lao UI";
					break;
				case 3:
					defaultFamily = "Meiryo UI";
					break;
				case 4:
					defaultFamily = "Segoe UI";
					break;
				default:
					String[] temp = new String[] {defaultFamily};

					tryResolveFamily(family, temp);
					defaultFamily = temp[0];
					break;
			}

			if (StringUtil.isNotEmpty(defaultFamily))
				f = findFont(defaultFamily, style);
		}

		return f;
	}

	// Takes the name that the bitmap FontFace resolves the family to. Any runtime exception leaves
	// null in the slot and returns false.
	private static boolean tryResolveFamily(final String family, String[] defaultFamily) {
		try {
			defaultFamily[0] = (new com.aspose.omr.bitmap.FontFace(family)).getName();
			return true;
		} catch (RuntimeException invalidFontArgumentException) {
			defaultFamily[0] = null;
			return false;
		}
	}

	// Returns null when no Times New Roman face is installed for this style.
	public final FontFace getDefaultFont(int style) {
		return findFont(DEFAULT_FAMILY, style);
	}

	public final FontFace getAnyInstalledFont() {
		// Returns the first installed font, in map iteration order, whose face name yields a
		// family with a style-0 face, or null if none does.
		Iterator<InstalledFont> enu = fontsByName.getValues().getEnumerator();
		try {
			while (enu.hasNext()) {
				FontFace f = findFont((enu.next()).getFaceName(), 0);
				if (f != null)
					return f;
			}

		} finally {
			// The enumerator is disposed if it supports it, even when findFont throws.
			if (TypeUtil.isInstanceOf(enu, IDisposable.class))
				((IDisposable) enu).dispose();
		}
		return null;
	}

	private FontFace findFont(final String family, int style) {
		FontFace2 fm = getFamily(family);
		return (fm == null) ? null : fm.getFace(style, false);
	}

	public FontFace2 getFamily(final String family) {
		// The unlocked read serves cached families cheaply. The second read under the lock picks
		// up a family stored by another thread in the meantime. If loadFamily throws, nothing is
		// cached and null is returned, so a later call tries again.
		FontFace2 fm = (FontFace2) this.familyCache.get(family);

		if (fm == null)
			synchronized (lock) {
				fm = (FontFace2) this.familyCache.get(family);
				if (fm == null) {
					try {
						fm = loadFamily(family);
						this.familyCache.put(family, fm);
					} catch (RuntimeException ex) {
					}
				}
			}

		return fm;
	}

	private FontFace2 loadFamily(final String family) {
		FontFace2 family2 = new FontFace2(family);

		Iterator<InstalledFont> enu = this.fontsByName.getValues().getEnumerator();
		try {
			while (enu.hasNext()) {
				InstalledFont next = enu.next();
				// A font joins the family only if its face name matches and the parsed face also
				// lists the family as an alias; the result may hold no faces.
				if (!NameMatcher.matches(family, next.getFaceName()))
					continue;

				FontFace font = new FontFileParser().loadFont(next.getSource(), next.getFamilyKey());

				if (font.hasAlias(family))
					family2.addFace(font);
			}
		} finally {
			if (TypeUtil.isInstanceOf(enu, IDisposable.class))
				((IDisposable) enu).dispose();
		}
		return family2;
	}

	// Returns the map field itself, so changes made by registerFonts are visible through it.
	public ByteKeyedMap<String, InstalledFont> getFontsByName() {
		return fontsByName;
	}
}

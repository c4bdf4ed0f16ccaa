/*
 * Gathers the font families of one manager and the providers it registers, and reads single faces
 * out of font files on demand. A non-null source makes getFonts start from the installed families,
 * with added fonts after them; release empties providers and fonts but keeps the source.
 */
package com.aspose.omr.fontcache;

import com.aspose.omr.bitmap.FontFace;
import com.aspose.omr.font2.FontEntry;
import com.aspose.omr.font2.FontFileParser;
import com.aspose.omr.font2.FontProvider;
import com.aspose.omr.font2.LoadedFont;
import com.aspose.omr.font2.NamedFontSource;

import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The fonts of a font manager: the installed fonts when the source names font directories, plus
 * the fonts added to it, and the font providers registered under their keys.
 */
public class FontCache {
	private final String[] source;
	private final Map<String, FontProvider> providers = new HashMap<String, FontProvider>();
	private final List<Font> fonts = new ArrayList<Font>();

	public FontCache(String[] source) {
		this.source = source;
	}

	public final String[] getSource() {
		return source;
	}

	public final void register(String key, FontProvider provider) {
		providers.put(key, provider);
	}

	public final void addFont(Font font) {
		fonts.add(font);
	}

	/**
	 * The families of the cache, each once: the installed families first for a system source.
	 */
	public final FontFace[] getFonts() {
		// A LinkedHashSet keeps first-seen order and drops repeats, so a family both installed and
		// added appears once, at its installed position.
		Set<String> families = new LinkedHashSet<String>();
		// Only null skips the installed families; an empty directory array still lists them.
		if (source != null)
			for (String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames())
				families.add(family);
		for (Font font : fonts)
			families.add(font.getFamily());
		List<FontFace> result = new ArrayList<FontFace>();
		for (String family : families)
			result.add(new FontFace(family));
		return result.toArray(new FontFace[0]);
	}

	/**
	 * Reads a face of a font file; null when the file is missing or is no font.
	 */
	public final LoadedFont getFace(String fileName, int faceIndex) {
		if (fileName == null)
			return null;
		try {
			FontEntry[] faces = new FontFileParser().parse(new NamedFontSource(fileName));
			// An index outside the parsed faces, or a face reported unavailable, gives null rather
			// than an exception; index 1 of a single-face file is null.
			if (faceIndex < 0 || faceIndex >= faces.length || !faces[faceIndex].isAvailable())
				return null;
			return new LoadedFont(FontFileParser.readAll(faces[faceIndex]), faceIndex);
		} catch (RuntimeException ex) {
			return null;
		}
	}

	public final void release() {
		providers.clear();
		fonts.clear();
	}
}

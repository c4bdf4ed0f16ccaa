/*
 * Builds, once per process, a FontSet over every font file found by walking the default font
 * directories and all their subdirectories. getInstance drives the walk: getFontDirectories
 * supplies the roots, collect recurses and adds one NamedFontSource per matching file, and the
 * list becomes the set's array. The result lives in a static field shared by every caller.
 */
package com.aspose.omr.font2;

import com.aspose.omr.format.FontDirectories;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The shared font provider over the font files of the system font directories, made on first use.
 */
public final class FontSourceRegistry {
	private static FontSet instance;

	private FontSourceRegistry() {
	}

	public static synchronized FontSet getInstance() {
		// The check and the build both run under the class lock, so concurrent first calls scan
		// the disk only once; files installed afterwards are not seen, because the cached set is
		// returned from then on.
		if (instance == null) {
			List<FontEntry> entries = new ArrayList<FontEntry>();
			for (String dir : getFontDirectories())
				collect(new File(dir), entries);
			instance = new FontSet(entries.toArray(new FontEntry[0]));
		}
		return instance;
	}

	/**
	 * The directories searched for font files.
	 */
	public static String[] getFontDirectories() {
		String[] dirs = FontDirectories.getDefault().getAliases();
		// A null alias list becomes an empty array, so callers can loop without a null check.
		return dirs == null ? new String[0] : dirs;
	}

	private static void collect(File dir, List<FontEntry> entries) {
		File[] files = dir.listFiles();
		// listFiles gives null for a path that is not a readable directory; such a root is skipped
		// instead of failing the whole scan.
		if (files == null)
			return;
		for (File f : files) {
			if (f.isDirectory()) {
				collect(f, entries);
				continue;
			}
			// Lowercasing with Locale.ROOT keeps the extension test the same under any default
			// locale, so "ARIAL.TTF" and "arial.ttf" both match.
			String name = f.getName().toLowerCase(Locale.ROOT);
			if (name.endsWith(".ttf") || name.endsWith(".otf") || name.endsWith(".ttc"))
				entries.add(new NamedFontSource(f.getAbsolutePath()));
		}
	}
}

/*
 * Returns the font directory list, which is never null, so a FontCache built on it also lists the
 * installed families.
 */
package com.aspose.omr.fontcache;

import com.aspose.omr.font2.FontSourceRegistry;

/**
 * Makes cache sources.
 */
public final class FontCacheFactory {
	private FontCacheFactory() {
	}

	/**
	 * A source over the system font directories; its cache also lists the installed fonts.
	 */
	public static String[] createSystemSource() {
		return FontSourceRegistry.getFontDirectories();
	}
}

/*
 * Supplies the null source of a cache without installed fonts and the string keys for providers.
 */
package com.aspose.omr.fontcache;

/**
 * Builds the keys under which font managers register their providers in a cache.
 */
public final class FontCacheKeyBuilder {
	private FontCacheKeyBuilder() {
	}

	/**
	 * A source with no font directories: its cache holds only fonts added to it.
	 */
	public static String[] createEmptySource() {
		return null;
	}

	/**
	 * The key of an owner over a source: the source directories and the owner's identity.
	 */
	public static String buildKey(String[] source, Object owner) {
		StringBuilder sb = new StringBuilder();
		if (source != null)
			for (String dir : source)
				sb.append(dir).append(';');
		// Directories come first, each followed by ';', then '#' and the owner's identity hash in
		// hex: source {"a", "b"} gives "a;b;#" plus those digits, and a null source gives '#' plus
		// them.
		return sb.append('#').append(Integer.toHexString(System.identityHashCode(owner))).toString();
	}
}

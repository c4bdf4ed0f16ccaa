/*
 * Reduces a string to the characters that occur in an allowed set, keeping their order, with an
 * optional cap on how many are kept.
 */
package com.aspose.omr.text;

/**
 * Keeps the characters of a text that belong to an alphabet.
 */
public final class CharFilter {
	public static final String DIGITS = "0123456789";

	private CharFilter() {
	}

	/**
	 * The characters of text found in allowed, in their order; null gives an empty string.
	 */
	public static String filterChars(String text, String allowed) {
		return filterCharsMax(text, allowed, Integer.MAX_VALUE);
	}

	/**
	 * At most max of the characters of text found in allowed, in their order.
	 */
	public static String filterCharsMax(String text, String allowed, int max) {
		StringBuilder result = new StringBuilder();
		if (text != null) {
			// Stops as soon as max characters are kept; for example, text a1b2c3 with DIGITS and
			// max 2 gives 12.
			for (int i = 0; i < text.length() && result.length() < max; i++) {
				// allowed must not be null; each character is looked up in it by linear search.
				if (allowed.indexOf(text.charAt(i)) >= 0) {
					result.append(text.charAt(i));
				}
			}
		}
		return result.toString();
	}
}

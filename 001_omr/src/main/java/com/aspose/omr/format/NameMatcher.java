/*
 * Compares two family names, first directly and then with all spaces removed, both ignoring case.
 */
package com.aspose.omr.format;

/**
 * Matches font family names: case is ignored, and so are spaces, so "TimesNewRoman" matches
 * "Times New Roman".
 */
public final class NameMatcher {
	private NameMatcher() {
	}

	public static boolean matches(String requested, String name) {
		if (requested == null || name == null)
			return requested == name;
		return requested.equalsIgnoreCase(name)
				|| requested.replace(" ", "").equalsIgnoreCase(name.replace(" ", ""));
	}
}

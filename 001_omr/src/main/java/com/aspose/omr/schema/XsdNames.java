/*
 * Turns type names into schema type names.
 */
package com.aspose.omr.schema;

/**
 * Forms schema type names from type names.
 */
final class XsdNames {

	private XsdNames() {
	}

	/**
	 * Pascal-cases a name: a name of one or two characters is upper-cased, a longer one gets its
	 * first letter upper-cased; "int" gives "Int", "id" gives "ID".
	 */
	static String toXsdName(String name) {
		// An empty name comes back empty, and a null name throws NullPointerException.
		if (name.length() <= 2) {
			return name.toUpperCase(java.util.Locale.ROOT);
		}
		// A name starting with an upper-case letter, a digit or a symbol is returned unchanged, so
		// "Name" stays "Name".
		if (Character.isLowerCase(name.charAt(0))) {
			return Character.toUpperCase(name.charAt(0)) + name.substring(1);
		}
		return name;
	}
}

/*
 * Holds the wildcard characters asterisk and question mark in a package-private array.
 */
package com.aspose.omr.file;

class WildcardChars {
	static char[] wildcards = new char[] { '*', '?' };
}

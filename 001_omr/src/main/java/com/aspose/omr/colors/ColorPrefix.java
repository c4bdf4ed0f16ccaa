/*
 * Holds the namespace prefix that ColorBase hands to XmpBase.
 */
package com.aspose.omr.colors;

class ColorPrefix {
	public static final String prefix = "xmpG";
}

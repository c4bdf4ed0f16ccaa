package com.aspose.omr.fonts;

/**
 * The Font prefix.
 */
class FontPrefix {
	/**
	 * Must stay equal to the "stFnt" literal repeated in FontProperties.
	 */
	public static final String prefix = "stFnt";
}
